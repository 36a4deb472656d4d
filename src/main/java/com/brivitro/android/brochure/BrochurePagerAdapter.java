/*
 * Supplies a ViewPager with one zoomable page view per PdfBrochurePage, building each view only
 * when the pager asks for that position. Each page is wrapped in an Entry, and that Entry is the
 * pager's key object. instantiateItem stores the new view on the Entry and returns the Entry,
 * isViewFromObject matches a view against it, and destroyItem detaches the view and clears it.
 * getItemPosition looks up keys by identity in the current list, so after updateEntries every
 * older key maps to POSITION_NONE and its page gets rebuilt. All page views share the same
 * listeners, clickout visibility stream and toaster.
 */
package com.brivitro.android.brochure;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.brivitro.android.widget.FitCenterWithPaddingScaleType;
import com.sybelix.misc.Toaster;
import com.sybelix.misc.utils.CommonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BrochurePagerAdapter extends PagerAdapter {
    private final BrochurePageLayout.OnClickoutClickListener clickoutClickListener;
    private final OnImageLoadedListener imageLoadedListener;
    private final BrochurePageView.OnZoomListener onZoomListener;
    private final Observable<Boolean> clickoutVisibility;
    private final Toaster toaster;
    /**
     * The index in this list is the adapter position. Each Entry holds the view now shown for it,
     * or null while that position is not instantiated.
     */
    private final List<Entry> entries = new ArrayList<>();
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    public BrochurePagerAdapter(List<PdfBrochurePage> pages, Observable<Boolean> clickoutVisibility,
                         BrochurePageLayout.OnClickoutClickListener clickoutClickListener,
                         BrochurePageView.OnZoomListener onZoomListener,
                         OnImageLoadedListener imageLoadedListener,
                         View.OnClickListener clickListener,
                         View.OnLongClickListener longClickListener,
                         Toaster toaster
    ) {
        this.clickoutVisibility = clickoutVisibility;
        this.clickoutClickListener = clickoutClickListener;
        this.onZoomListener = onZoomListener;
        this.imageLoadedListener = imageLoadedListener;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.toaster = toaster;

        for (PdfBrochurePage pdfBrochurePage : pages) {
            entries.add(new Entry(pdfBrochurePage));
        }
    }

    /**
     * Wraps every page in a fresh Entry, including pages already on screen, so no old key object
     * stays in the list. The pager only sees the change through notifyDataSetChanged, which is not
     * called here.
     */
    void updateEntries(List<PdfBrochurePage> pages) {
        entries.clear();
        for (PdfBrochurePage pdfBrochurePage : pages) {
            entries.add(new Entry(pdfBrochurePage));
        }
    }

    public PdfBrochurePage getPageForAdapterPosition(int position) {
        return entries.get(position).page;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // if object is in data set → return it to stay
        // else return POSITION_NONE to destroy it
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);

            // This is reference equality, so a page with the same content but wrapped in a new
            // Entry still counts as removed.
            if (entry == object) {
                return i;
            }
        }

        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        Entry entry = (Entry) o;
        return view == entry.view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Entry entry = entries.get(position);
        // A new view is built on every call and replaces any earlier reference on the Entry.
        entry.view = instantiateBrochurePage(container, entry.page);
        container.addView(entry.view);
        return entry;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Entry entry = (Entry) object;
        container.removeView(entry.view);
        // Clearing the reference stops isViewFromObject from matching the detached view and lets
        // that view be released.
        entry.view = null;
    }

    private View instantiateBrochurePage(ViewGroup container, PdfBrochurePage page) {
        // The load callback ignores its own page and scale arguments and reports the captured
        // PdfBrochurePage, so the listener receives the adapter's page model. A null
        // imageLoadedListener is skipped.
        BrochurePageView brochurePageView = new BrochurePageView(
                container.getContext(),
                page.getPage(),
                clickoutVisibility,
                clickoutClickListener,
                onZoomListener,
                toaster,
                clickListener,
                longClickListener,
                (brochurePage, scale) -> {
                    if (imageLoadedListener != null) {
                        imageLoadedListener.onImageLoaded(page);
                    }
                });

        Resources resources = container.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Top padding is the status bar height plus 64dp in pixels. For example, a 24px status bar
        // at density 2.0 gives 24 + 128 = 152px, so the fit-center scaling keeps the image below
        // that band.
        int paddingTop = CommonUtils.getStatusbarHeight(resources) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, metrics);
        // Zero dp is 0px at any density, so the image may reach the bottom edge.
        int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics);
        final FitCenterWithPaddingScaleType scaleType = new FitCenterWithPaddingScaleType(0, paddingTop, 0, paddingBottom);
        brochurePageView.setScaleType(scaleType);

        return brochurePageView;
    }

    /**
     * Adapter positions and page positions are identical, so both conversions return their
     * argument unchanged.
     */
    public int getAdapterPositionForPagePosition(int pagePosition) {
        return pagePosition;
    }

    public int getPagePositionForAdapterPosition(int adapterPosition) {
        return adapterPosition;
    }

    /**
     * page is fixed at creation, while view is set in instantiateItem and set back to null in
     * destroyItem.
     */
    private static class Entry {
        public final PdfBrochurePage page;
        public View view;

        public Entry(PdfBrochurePage page) {
            this.page = page;
        }
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(PdfBrochurePage pdfBrochurePage);
    }
}

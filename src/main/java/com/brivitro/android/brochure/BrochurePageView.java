/*
 * Shows one brochure page as a Fresco image view inside a zoomable page frame. The constructor
 * inflates the layout, gives the image a fit-centre scale, a themed progress bar and a failure
 * toast, and wires the click handlers. Each attach to a window registers a pre-draw listener and
 * passes the page, the clickout visibility stream and the listeners to the frame. The first
 * pre-draw that finds a measured size loads the page image at that size. The first zoom-in
 * requests a larger image, and zoom events are then forwarded to the caller. Detaching clears the
 * disposables and removes the pre-draw listener.
 */
package com.brivitro.android.brochure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.brivitro.android.R;
import com.brivitro.android.databinding.BrochurePageViewBinding;
import com.brivitro.android.misc.Utils;
import com.sybelix.brochure.BrochureImageView;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Toaster;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

@SuppressLint("ViewConstructor")
public class BrochurePageView extends FrameLayout implements BrochurePageLayout.OnZoomListener {
    /**
     * Multiplier on the measured width and height when zooming in, so a 540x960 image view asks
     * for a 1080x1920 image.
     */
    private static final int FACTOR_HIGH_RESOLUTION = 2;

    private final Brochure.PageList.Page page;
    private final Observable<Boolean> clickoutVisibility;
    private final BrochurePageLayout.OnClickoutClickListener clickoutClickListener;
    private final OnZoomListener onZoomListener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private BrochureImageView imageView;
    private BrochurePageLayout frame;
    /**
     * Set on the first zoom-in, so the larger image is requested at most once for each instance of
     * this view.
     */
    private boolean highResLoaded = false;
    private OnPreDrawListener preDrawListener;

    public BrochurePageView(Context context, Brochure.PageList.Page page,
                            Observable<Boolean> clickoutVisibility,
                            BrochurePageLayout.OnClickoutClickListener clickoutClickListener,
                            OnZoomListener onZoomListener,
                            Toaster toaster,
                            OnClickListener clickListener,
                            OnLongClickListener longClickListener,
                            BrochureImageView.OnImageLoadedListener imageLoadedListener) {
        super(context);

        this.page = page;
        this.clickoutVisibility = clickoutVisibility;
        this.clickoutClickListener = clickoutClickListener;
        this.onZoomListener = onZoomListener;

        BrochurePageViewBinding binding = BrochurePageViewBinding.inflate(LayoutInflater.from(context), this, true);

        this.frame = binding.brochureFrame;
        this.imageView = binding.brochureImageView;

        ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable();
        // Colours are read with a null theme, so they come straight from the resources.
        progressBarDrawable.setColor(getResources().getColor(R.color.ci_primary_accent, null));
        progressBarDrawable.setBackgroundColor(getResources().getColor(R.color.white_10, null));
        progressBarDrawable.setBarWidth(getResources().getDimensionPixelSize(R.dimen.webview_progress_bar_height));

        imageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(progressBarDrawable)
                .build());

        imageView.setOnImageLoadFailedListener(e -> {
            Utils.logThrowable(e, "Failed to fetch image");
            toaster.informUserOfRequestError(e);
        });
        // The listener is optional; a null one is simply not registered.
        if (imageLoadedListener != null) imageView.addImageLoadedListener(imageLoadedListener);

        frame.setTransparentClickouts();
        // Clicks pass through Debounce before reaching the caller's listener, while long clicks go
        // straight through.
        frame.setOnClickListener(Debounce.debounce(clickListener));
        frame.setOnLongClickListener(longClickListener);
    }

    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        imageView.getHierarchy().setActualImageScaleType(scaleType);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This runs on every attach because detaching removes the pre-draw listener, so a
        // reattached view measures and loads again.
        initImageView();
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        if (preDrawListener != null) {
            ViewTreeObserver observer = getViewTreeObserver();
            // A ViewTreeObserver that is no longer alive throws when it is used, so removal
            // happens only while it is alive.
            if (observer.isAlive()) observer.removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onZoomOut() {
        if (onZoomListener != null) onZoomListener.onZoomOut();
    }

    @Override
    public void onScaleEnd() {
        if (onZoomListener != null) onZoomListener.onScaleEnd();
    }

    @Override
    public void onScale() {
        if (onZoomListener != null) onZoomListener.onScale();
    }

    @Override
    public void onZoomIn() {
        if (!highResLoaded) {
            // The flag is set before the size check, so a zoom-in that happens before layout does
            // not trigger another request on a later zoom-in.
            highResLoaded = true;

            int width = imageView.getMeasuredWidth();
            int height = imageView.getMeasuredHeight();
            if (width <= 0 || height <= 0) return;

            // The first URL is for twice the measured size and the second is for the measured size
            // itself; both use the same texture-size argument.
            imageView.loadImage(page.getImage().getUrl(width * FACTOR_HIGH_RESOLUTION, height * FACTOR_HIGH_RESOLUTION, Image.TEXTURE_SIZE_2048),
                                page.getImage().getUrl(width, height, Image.TEXTURE_SIZE_2048));
        }

        // Callers are told about every zoom-in, not only the one that loads the larger image.
        if (onZoomListener != null) onZoomListener.onZoomIn();
    }

    public String getImageUrl() {
        int w = imageView.getMeasuredWidth();
        int h = imageView.getMeasuredHeight();

        // A width or height of zero means layout has not produced a size yet, and callers treat
        // null as "not ready".
        if (w == 0 || h == 0) {
            return null;
        }

        return page.getImage().getUrl(w, h, Image.TEXTURE_SIZE_2048);
    }

    private void initImageView() {
        preDrawListener = new OnPreDrawListener();
        // The URL depends on the measured size, which exists only after layout, so loading waits
        // for the pre-draw pass.
        imageView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        frame.setOnZoomListener(this);
        frame.setPage(page);
        frame.setClickoutVisibility(clickoutVisibility);
        frame.setClickoutClickListener(clickoutClickListener);
    }

    public interface OnZoomListener {
        void onZoomIn();
        void onZoomOut();
        void onScaleEnd();
        void onScale();
    }

    private class OnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            if (imageView == null) return true;

            String imageUrl = getImageUrl();

            if (imageUrl != null) {
                // The listener is removed only once a URL exists, so each pre-draw before layout
                // tries again and the image loads once per attach.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                imageView.loadImage(imageUrl);
            }

            // Returning true lets the current frame draw whether or not the image load has
            // started.
            return true;
        }
    }
}

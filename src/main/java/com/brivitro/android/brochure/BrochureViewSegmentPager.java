/*
 * Hosts a two-page NestedViewPager whose adapter serves the BrochurePager at position 0 and
 * RelatedBrochures at position 1. Both are created once and are replaced only by the child
 * fragment manager's restored instances. currentPage holds the wanted position across view
 * destruction and saved state, and updateCurrentPage applies it. runCurrentPageCallbacks then has
 * the enclosing BrochureFragment refresh its tab bar and take the visible child's toolbar subtitle
 * and options menu. A PdfBrochureManager, passed in or built from the KEY_BROCHURE argument, feeds
 * both children through setBrochure, and triggerScreenView reports a tracker screen view for
 * whichever page is visible once the fragment is resumed.
 */
package com.brivitro.android.brochure;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivitro.android.R;
import com.brivitro.android.misc.TaggedBrochureUtils;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.NestedViewPager;
import com.sybelix.entity.Brochure;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.BrochureBadgeType;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class BrochureViewSegmentPager extends Fragment implements BrochureFragment.MenuCallbacks, BrochureFragment.ToolbarCallbacks {
    /**
     * Argument key for the Brochure parcelable that the no-argument setBrochure() reads and
     * updateBrochurePages rewrites.
     */
    public static final String KEY_BROCHURE = "key_brochure";

    /**
     * Bundle keys; the two fragment keys pair putFragment in onSaveInstanceState with getFragment
     * in onCreate.
     */
    private static final String STATE_CURRENT_PAGE = "current_page";

    private static final String STATE_BROCHURE_PAGER = "brochure_pager";

    private static final String STATE_RELATED = "related";

    /**
     * Created in the constructor and swapped for the restored instance in onCreate; the adapter
     * built there serves this same instance as position 0.
     */
    public BrochurePager brochurePager;

    private NestedViewPager viewPager;
    private Adapter adapter;

    private OnInteractionListener interactionListener;

    private RelatedBrochures relatedBrochures;

    private PdfBrochureManager pdfBrochureManager;

    /**
     * Wanted pager position that outlives the view; updateCurrentPage applies it whenever a view
     * exists.
     */
    private int currentPage;

    /**
     * When true, the next showPager scrolls the brochure back to its first page; onPageSelected
     * decides when it is set.
     */
    private boolean resetPagerOnSwitch = false;

    /**
     * Captured in onCreateOptionsMenu, together with menuInflater, so the menu can be rebuilt for
     * whichever child is visible.
     */
    private Menu menu;

    private MenuInflater menuInflater;

    /**
     * Set to the visible child's handler whenever that child offers menu callbacks.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener;

    @Inject Tracker tracker;
    @Inject RuntimeToggles runtimeToggles;

    public BrochureViewSegmentPager() {
        brochurePager = new BrochurePager();
        relatedBrochures = new RelatedBrochures();
    }

    public static BrochureViewSegmentPager findAsParent(Fragment f) {
        // Starts with f itself, so a BrochureViewSegmentPager passed in is returned as is; returns
        // null when no ancestor matches.
        Fragment parent = f;
        while (parent != null) {
            if (parent instanceof BrochureViewSegmentPager) {
                return (BrochureViewSegmentPager)parent;
            }
            parent = parent.getParentFragment();
        }
        return null;
    }

    public void showPager() {
        currentPage = Adapter.POSITION_PAGER;

        updateCurrentPage();

        // Runs after the page switch, so a pending reset takes effect even when the switch itself
        // fired onPageSelected.
        if (resetPagerOnSwitch) {
            brochurePager.focusPage(0);
            resetPagerOnSwitch = false;
        }
    }

    public void setInteractionListener(OnInteractionListener listener) {
        this.interactionListener = listener;
        brochurePager.setInteractionListener(listener);
    }

    public void showRelated() {
        currentPage = Adapter.POSITION_RELATED;

        updateCurrentPage();
    }

    public void setBrochure(PdfBrochureManager pdfBrochureManager, int page) {
        this.pdfBrochureManager = pdfBrochureManager;
        // Pages are set first, then the related brochures, then the visible child's toolbar and
        // menu, then tracking.
        brochurePager.setBrochure(pdfBrochureManager, page);
        relatedBrochures.setBrochure(pdfBrochureManager.getBrochure());
        runCurrentPageCallbacks();
        triggerScreenView();
    }

    public void setBrochure() {

        // Returns silently when the arguments or the key are missing; otherwise the brochure
        // always opens at page 0.
        if (getArguments() == null || !getArguments().containsKey(KEY_BROCHURE)) {
            return;
        }

        this.pdfBrochureManager = new PdfBrochureManager((Brochure) requireArguments().getParcelable(KEY_BROCHURE));

        brochurePager.setBrochure(pdfBrochureManager, 0);

        relatedBrochures.setBrochure(pdfBrochureManager.getBrochure());
        runCurrentPageCallbacks();
        triggerScreenView();
    }

    public void updateBrochurePages(PdfBrochureManager pdfBrochureManager) {
        this.pdfBrochureManager = pdfBrochureManager;
        // Writes the brochure back under the same key as KEY_BROCHURE, so a later setBrochure() or
        // a recreated fragment reads the updated brochure; the related brochures are not touched.
        requireArguments().putParcelable("key_brochure", pdfBrochureManager.getBrochure());

        brochurePager.updateBrochurePages(pdfBrochureManager);
    }

    public void setUserSwipeable(boolean userSwipeable) {
        if (viewPager != null) {
            viewPager.setUserSwipeable(userSwipeable);
        }
    }

    public void setNextRelatedBrochure(Brochure next) {
        relatedBrochures.setNextRelatedBrochure(next);
    }

    public void focusPage(PdfBrochurePage item) {
        // The manager's position is decremented before use: a page at position 3 focuses index 2.
        brochurePager.focusPage(pdfBrochureManager.getPagePosition(item) - 1);
        showPager();
    }

    public void focusPage(int i) {
        brochurePager.focusPage(i);
        showPager();
    }

    public void setPreviewImageUrl(String previewImageUrl, boolean hasTransition, long brochureId) {
        brochurePager.setPreviewImageUrl(previewImageUrl, hasTransition, brochureId);
    }

    public int getCurrentBrochurePage() {
        return brochurePager.getCurrentPage();
    }

    public boolean isShowingPager() {
        // Valid only while a view exists; viewPager is null before onViewCreated and after
        // onDestroyView.
        return viewPager.getCurrentItem() == Adapter.POSITION_PAGER;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so tracker and runtimeToggles are set before any
        // later lifecycle callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation, takes the child fragments the child manager restored instead of the
        // constructor's fresh ones, so the adapter and the manager refer to the same instances.
        if (savedInstanceState != null) {
            brochurePager = (BrochurePager) getChildFragmentManager().getFragment(savedInstanceState, STATE_BROCHURE_PAGER);
            relatedBrochures = (RelatedBrochures) getChildFragmentManager().getFragment(savedInstanceState, STATE_RELATED);
        }

        adapter = new Adapter(getChildFragmentManager(), brochurePager, relatedBrochures);
        // Applied again because brochurePager may have just been replaced with a restored
        // instance.
        brochurePager.setInteractionListener(interactionListener);

        runCurrentPageCallbacks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brochure_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The inflated root is the NestedViewPager itself; swiping starts disabled and changes
        // only through setUserSwipeable.
        viewPager = (NestedViewPager) view;
        viewPager.setUserSwipeable(false);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Records whether the user dragged since the last selection, which tells swipes apart
            // from programmatic page changes.
            private boolean wasSwipe = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                wasSwipe |= state == ViewPager.SCROLL_STATE_DRAGGING;

                if (interactionListener != null) {
                    // Fires on every scroll state change, including settling and idle, not only
                    // when a drag starts.
                    interactionListener.onDrag();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                runCurrentPageCallbacks();
                if (wasSwipe && position == Adapter.POSITION_RELATED) {
                    tracker.setNextReferrerElement("brochure.relatedbrochuresswipe");
                    relatedBrochures.showAutoplay();
                }
                // A swipe into related sets the flag, a swipe back to the pager clears it, and a
                // programmatic change keeps the old value. For example, after a swipe to related,
                // showPager moves to position 0 with the flag still true and then focuses page 0.
                resetPagerOnSwitch = (wasSwipe && position == Adapter.POSITION_RELATED) || (resetPagerOnSwitch && !wasSwipe);
                wasSwipe = false;
                triggerScreenView();
            }
        });

        if (savedInstanceState != null) {
            // A missing value defaults to 0, the pager.
            currentPage = savedInstanceState.getInt(STATE_CURRENT_PAGE, 0);
        }

        updateCurrentPage();

        if (BrochureFragment.findAsParent(this).hasNextSwipe(runtimeToggles)) {
            setBrochure();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        triggerScreenView();
    }

    private void triggerScreenView() {
        // Reports only once the fragment is resumed and a manager is set; setBrochure, onResume
        // and each page selection call it.
        if (isResumed() && pdfBrochureManager != null) {

            Brochure brochure = pdfBrochureManager.getBrochure();

            if (brochure == null) return;

            if (viewPager.getCurrentItem() == Adapter.POSITION_PAGER) {

                BrochureBadgeType brochureBadgeType = BrochureFragment.findAsParent(this).brochureBadgeType;
                Long firstBrochureId = BrochureFragment.findAsParent(this).firstBrochureId;
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("brochureid", brochure.getId());
                attributes.put("companyid", brochure.getCompany().id);
                attributes.put("revenue", brochure.getPerformance());
                // The tag is added only when the brochure's id equals firstBrochureId and a badge
                // type is known.
                if (brochureBadgeType != null && firstBrochureId != null && firstBrochureId.longValue() == brochure.getId()) {
                    attributes.put("tag", TaggedBrochureUtils.INSTANCE.getBrochureTackerTagName(brochureBadgeType));
                }

                tracker.screenView("brochure", attributes);

            } else if (viewPager.getCurrentItem() == Adapter.POSITION_RELATED) {
                tracker.screenView("relatedbrochures");
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (viewPager != null) {
            // Remembered so that a view created later reopens on the same page.
            currentPage = viewPager.getCurrentItem();
        }

        // With viewPager null, the methods that depend on the view return without doing anything.
        viewPager = null;

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            // Written only while a view exists; onViewCreated reads it with a default of 0.
            outState.putInt(STATE_CURRENT_PAGE, viewPager.getCurrentItem());
        }

        getChildFragmentManager().putFragment(outState, STATE_BROCHURE_PAGER, brochurePager);
        getChildFragmentManager().putFragment(outState, STATE_RELATED, relatedBrochures);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Applies currentPage again after the views have restored their own state, so currentPage
        // decides the visible page.
        updateCurrentPage();
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // Keeps the menu and inflater so runCurrentPageCallbacks can rebuild the entries whenever
        // the visible child changes.
        this.menuInflater = inflater;
        this.menu = menu;
        runCurrentPageCallbacks();
    }

    @Override
    public boolean onOptionsMenuItemSelected(MenuItem item) {
        // Returns false while no child has provided a handler.
        return menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
    }

    @Override
    public void onSetToolbarSubtitle(BrochureFragment brochureFragment) {
        if (viewPager == null) return;

        Fragment child = adapter.getItem(viewPager.getCurrentItem());
        if (child instanceof BrochureFragment.ToolbarCallbacks) {
            ((BrochureFragment.ToolbarCallbacks) child).onSetToolbarSubtitle(brochureFragment);
        } else {
            brochureFragment.setToolbarSubtitle(null);
        }
    }

    private void updateCurrentPage() {
        if (viewPager != null) {
            // Jumps without smooth scrolling; the callbacks then run explicitly, because setting
            // the item already shown fires no onPageSelected.
            viewPager.setCurrentItem(currentPage, false);
            runCurrentPageCallbacks();
        }
    }

    private void runCurrentPageCallbacks() {
        if (viewPager == null) return;

        // Returns early until both a view and an enclosing BrochureFragment exist.
        BrochureFragment brochureFragment = BrochureFragment.findAsParent(this);
        Fragment child = adapter.getItem(viewPager.getCurrentItem());

        if (child == null || brochureFragment == null) return;

        // Order of updates: tab bar, then subtitle, then menu.
        brochureFragment.updateTabbar();

        if (child instanceof BrochureFragment.ToolbarCallbacks) {
            ((BrochureFragment.ToolbarCallbacks) child).onSetToolbarSubtitle(brochureFragment);
        } else {
            brochureFragment.setToolbarSubtitle(null);
        }

        if (menu != null) {
            // Cleared every time, so a child without menu callbacks leaves the menu empty.
            menu.clear();
            if (child instanceof BrochureFragment.MenuCallbacks) {
                BrochureFragment.MenuCallbacks menuCallbacks = (BrochureFragment.MenuCallbacks) child;
                menuCallbacks.onCreateOptionsMenu(menuInflater, menu);
                menuItemClickListener = menuCallbacks::onOptionsMenuItemSelected;
            }
        }
    }

    /**
     * Serves the two fixed fragments; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps the off-screen
     * one below the resumed state.
     */
    private static class Adapter extends FragmentStatePagerAdapter {
        private final BrochurePager brochurePager;

        private final RelatedBrochures relatedBrochures;

        static final int POSITION_PAGER = 0;

        static final int POSITION_RELATED = 1;

        public Adapter(FragmentManager fm, BrochurePager brochurePager, RelatedBrochures relatedBrochures) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.brochurePager = brochurePager;
            this.relatedBrochures = relatedBrochures;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the held instances rather than building new fragments; any other position
            // throws.
            switch (position) {
                case POSITION_PAGER:
                    return brochurePager;
                case POSITION_RELATED:
                    return relatedBrochures;
            }

            throw new IllegalStateException("Unknown position " + position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * onDrag is raised here on each scroll state change; the same listener is also handed to
     * brochurePager.
     */
    public interface OnInteractionListener {
        void onTap();

        void onDrag();

        void onZoom();
    }
}

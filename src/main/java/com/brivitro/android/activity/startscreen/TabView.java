/*
 * Builds the start screen's tab bar and swaps the fragment shown in the R.id.tab_content container
 * as tabs are chosen. The constructor inflates the tabs and, if the toggle allows, inserts a
 * nearby tab. It then installs a selection listener, and either syncs the tab row to a fragment
 * the FragmentManager already holds or picks an initial tab. Each user selection attaches the
 * matching fragment by tag, reports a content mode to OnContentChangeListener and logs a screen
 * view. The fragment in the container is the shared state that the has*Active queries and the
 * restore path read.
 */
package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.R;
import com.brivitro.android.databinding.StartscreenTabViewBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Named;

@SuppressLint("ViewConstructor")
@AutoFactory
public class TabView extends LinearLayout {

    /**
     * Content modes for OnContentChangeListener, distinct from tab indices, although
     * CONTENT_DISCOVER equals the discover tab index 0; no mode uses 1.
     */
    public static final int CONTENT_DISCOVER = 0;
    public static final int CONTENT_STOREFILTER = 2;
    public static final int CONTENT_STOREFILTER_EDIT_MODE = 3;
    public static final int CONTENT_NEARBY = 4;
    private final Toggles toggles;
    Tracker tracker;
    /**
     * Tab indices: discover is fixed at 0 and nearby at 1, while favorites is 2 when the nearby
     * tab exists and 1 otherwise.
     */
    private final int discoverTab;
    private final int favoritesTab;
    private final int nearbyTab;
    private final FragmentManager fragmentManager;
    private final OnContentChangeListener contentChangeListener;
    private final TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Optional, null until set; they receive the on-screen centre of the discover and favorites
     * tabs.
     */
    private OnTabPositionChangedListener discoverTabPositionChangedListener;
    private OnTabPositionChangedListener favoritesTabPositionChangedListener;
    private TabLayout tabs;

    public TabView(
            OnContentChangeListener contentChangeListener,
            int preselect,
            @Provided @Named("activity") Context context,
            @Provided FragmentManager fragmentManager,
            @Provided Toggles toggles,
            @Provided Tracker tracker,
            @Provided RuntimeToggles runtimeToggles) {
        super(context);

        this.discoverTab = 0;
        this.nearbyTab = 1;

        setId(R.id.tab_view);

        this.fragmentManager = fragmentManager;
        this.contentChangeListener = contentChangeListener;
        this.toggles = toggles;
        this.tracker = tracker;

        StartscreenTabViewBinding binding = StartscreenTabViewBinding.inflate(LayoutInflater.from(context), this);
        this.tabs = binding.tabs;

        // Reads toggles, so it must follow the field assignments above.
        favoritesTab = getFavoritesTabPosition();

        addNearbyTab();

        setOrientation(LinearLayout.VERTICAL);

        // Kept in a field so setCurrentTab can remove and re-add this same instance.
        tabSelectedListener = getTabSelectedListener(contentChangeListener, tracker, runtimeToggles);
        tabs.addOnTabSelectedListener(tabSelectedListener);

        // A preselect other than -1 is used as a tab index and selected silently, so only index 0
        // gets a fragment attached here; -1 attaches the brochure stream without changing the
        // selected tab.
        if (getCurrentFragment() != null) {
            // current fragment was restored, so just restore its state
            restoreCurrentFragment();
        } else if (preselect != -1) {
            setCurrentTab(preselect);
            if (preselect == CONTENT_DISCOVER) {
                addBrochureStreamFragment(false);
            }
        } else {
            addBrochureStreamFragment(false);
        }

        ViewUtils.INSTANCE.setTabIconTextMargin(tabs);
    }

    /**
     * Example: with the nearby toggle on, the tabs are discover 0, nearby 1, favorites 2.
     */
    public int getFavoritesTabPosition() {
        return toggles.hasNearbyStartscreen() ? 2 : 1;
    }

    private void addNearbyTab() {
        if (!toggles.hasNearbyStartscreen()) {
            return;
        }

        TabLayout.Tab nearbyTabItem = tabs.newTab();
        nearbyTabItem.setText(R.string.stores_near_by);
        nearbyTabItem.setIcon(getResources().getDrawable(R.drawable.ic_nearby_24, null));
        // Inserting at index 1 moves whatever tab was there one place right, which is why
        // favoritesTab becomes 2 when the toggle is on.
        tabs.addTab(nearbyTabItem, nearbyTab);
    }

    private TabLayout.OnTabSelectedListener getTabSelectedListener(
            OnContentChangeListener contentChangeListener,
            Tracker tracker,
            RuntimeToggles runtimeToggles
    ) {
        return new TabLayout.OnTabSelectedListener() {

            @Override
            @SuppressLint("RestrictedApi")
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // The discover check comes first, and the nearby index counts only when the toggle
                // is on. Every other position, including index 1 when nearby is off, goes to
                // favorites.
                if (tabPosition == discoverTab) {
                   onBrowseTabSelected(contentChangeListener, tracker);
                } else if (toggles.hasNearbyStartscreen() && tabPosition == nearbyTab) {
                    onNearByTabSelected(contentChangeListener, tracker);
                } else {
                    onFavoriteTabSelected(runtimeToggles, contentChangeListener, tracker);
                }
            }

            // Reselecting the current tab does nothing, so it neither reattaches a fragment nor
            // logs another screen view.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    private void onFavoriteTabSelected(RuntimeToggles runtimeToggles, OnContentChangeListener contentChangeListener, Tracker tracker) {
        // The runtime toggle picks the favorite-store brochure fragment or the store filter
        // fragment; either way listeners get CONTENT_STOREFILTER.
        addFavoriteStoreFragment(runtimeToggles.hasFavoriteTab());
        contentChangeListener.onContentChanged(CONTENT_STOREFILTER);
        // Reads the fragment in tab_content after attachFragment returns; only a
        // StorefilterFragment in edit mode yields "favoritesedit".
        if (hasStorefilterEditActive()) {
            tracker.screenView("favoritesedit");
        } else {
            tracker.screenView("favorites");
        }
    }

    private void onNearByTabSelected(OnContentChangeListener contentChangeListener, Tracker tracker) {
        addNearbyfragment();
        contentChangeListener.onContentChanged(CONTENT_NEARBY);
        tracker.screenView("nearby");
    }

    private void onBrowseTabSelected(OnContentChangeListener contentChangeListener, Tracker tracker) {
        addBrochureStreamFragment(true);
        contentChangeListener.onContentChanged(CONTENT_DISCOVER);
        tracker.screenView("startscreen");
    }

    private void addFavoriteStoreFragment(boolean hasFavoriteTab) {
        if (hasFavoriteTab) {
            addFavoriteStoreBrochureFragment();
        } else {
            addStorefilterFragment();
        }
    }

    private void addFavoriteStoreBrochureFragment() {
        String tag = "TAG_FAVORITE_STORE_BROCHURE_FRAGMENT";
        // A fragment already registered under this tag gets fresh arguments before it is attached
        // again; the store filter and nearby variants set the same two flags.
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ARG_FINISH_CURRENT_AND_START_NEXT", true);
            bundle.putBoolean("ARG_DISCARD_CURRENT_AND_START_NEXT", false);
            existingFragment.setArguments(bundle);
        }

        Utils.attachFragment(fragmentManager, FavoriteStoreBrochureFragment::newInstance, tag, R.id.tab_content);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        runTabPositionChangedListener();
    }

    @Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        runTabPositionChangedListener();
    }

    private void runTabPositionChangedListener() {
        // A measured width of 0 means the tab has not been laid out, so it has no position yet.
        // post defers the callback to the view's message queue, so coordinates are read after the
        // current pass.
        if(getTabView(discoverTab).getMeasuredWidth() > 0 && this.discoverTabPositionChangedListener != null) {
            post(() -> discoverTabPositionChangedListener.onPositionChanged(getTabPosition(discoverTab)));
        }
        if(getTabView(favoritesTab).getMeasuredWidth() > 0 && this.favoritesTabPositionChangedListener != null) {
            post(() -> favoritesTabPositionChangedListener.onPositionChanged(getTabPosition(favoritesTab)));
        }
    }

    public boolean hasStorefilterActive() {
        // True for either favorites variant, so callers treat the brochure-based favorites screen
        // like the store filter.
        return getCurrentFragment() instanceof StorefilterFragment || getCurrentFragment() instanceof FavoriteStoreBrochureFragment;
    }

    public boolean hasStorefilterEditActive() {
        // Edit mode exists only on StorefilterFragment; FavoriteStoreBrochureFragment gives false
        // here.
        return getCurrentFragment() instanceof StorefilterFragment && ((StorefilterFragment) getCurrentFragment()).isInEditMode();
    }

    public boolean hasDiscoverModeActive() {
        return getCurrentFragment() instanceof BrochurestreamFragment;
    }

    public boolean hasNearbyActive() {
        return getCurrentFragment() instanceof NearbyFragment;
    }

    public void setDiscoverTabPositionChangedListener(OnTabPositionChangedListener discoverTabPositionChangedListener) {
        this.discoverTabPositionChangedListener = discoverTabPositionChangedListener;
    }

    public void setFavoritesTabPositionChangedListener(OnTabPositionChangedListener favoritesTabPositionChangedListener) {
        this.favoritesTabPositionChangedListener = favoritesTabPositionChangedListener;
    }

    public int getCurrentTab() {
        // Returns a tab index, not a CONTENT_* mode; with nearby on, favorites is index 2 while
        // its mode is CONTENT_STOREFILTER.
        return tabs.getSelectedTabPosition();
    }

    /**
     * Only the brochure stream handles filter items; false tells the caller the id was not
     * consumed.
     */
    public boolean onFilterItemSelected(int id) {
        Fragment current = getCurrentFragment();
        if (current instanceof BrochurestreamFragment) {
            return ((BrochurestreamFragment) (current)).onFilterItemSelected(id);
        }

        return false;
    }

    private void setCurrentTab(int index) {
        // The listener is detached around select(), so a programmatic selection only changes the
        // highlighted tab. It attaches no fragment, notifies no listener and tracks nothing.
        // getTabAt returns null for an out-of-range index, so select() would then throw.
        tabs.removeOnTabSelectedListener(tabSelectedListener);

        this.tabs.getTabAt(index).select();

        this.tabs.addOnTabSelectedListener(tabSelectedListener);
    }

    private void addStorefilterFragment() {
        String tag = "TAG_STOREFILTER_FRAGMENT";
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ARG_FINISH_CURRENT_AND_START_NEXT", true);
            bundle.putBoolean("ARG_DISCARD_CURRENT_AND_START_NEXT", false);
            existingFragment.setArguments(bundle);
        }

        Utils.attachFragment(fragmentManager, StorefilterFragment::newInstance, tag, R.id.tab_content);
    }

    private void addNearbyfragment() {
        String tag = "TAG_NEARBY_FRAGMENT";
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ARG_FINISH_CURRENT_AND_START_NEXT", true);
            bundle.putBoolean("ARG_DISCARD_CURRENT_AND_START_NEXT", false);
            existingFragment.setArguments(bundle);
        }

        Utils.attachFragment(fragmentManager, NearbyFragment::newInstance, tag, R.id.tab_content);
    }

    private void addBrochureStreamFragment(boolean finishCurrentAndStartNext) {
        String tag = "TAG_BROCHURESTREAM_FRAGMENT";
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        // Unlike the other tabs, only the finish flag is set, and always to true. The
        // finishCurrentAndStartNext parameter is used only in the newInstance lambda below.
        if (existingFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ARG_FINISH_CURRENT_AND_START_NEXT", true);
            existingFragment.setArguments(bundle);
        }

        Utils.attachFragment(fragmentManager, () -> BrochurestreamFragment.newInstance(finishCurrentAndStartNext), tag, R.id.tab_content);
    }

    private Fragment getCurrentFragment() {
        // Null when nothing is attached; every has*Active check reads this.
        return fragmentManager.findFragmentById(R.id.tab_content);
    }

    private void restoreCurrentFragment() {
        // Checked in order; a restored fragment matching none of the three leaves both the tab and
        // the listener untouched.
        if (hasDiscoverModeActive()) {
            setCurrentTab(CONTENT_DISCOVER);
            contentChangeListener.onContentChanged(CONTENT_DISCOVER);
        } else if (hasNearbyActive()) {
            setCurrentTab(nearbyTab);
            contentChangeListener.onContentChanged(CONTENT_NEARBY);
        } else if (hasStorefilterActive()) {
            setCurrentTab(favoritesTab);
            contentChangeListener.onContentChanged(CONTENT_STOREFILTER);
        }
    }

    private float[] getTabPosition(int tabIndex) {
        View tab = getTabView(tabIndex);

        Rect tabRect = new Rect();
        // Example: a tab visible from (0,100) to (200,148) gives {100, 124}; Rect centres are
        // integer midpoints widened to float.
        tab.getGlobalVisibleRect(tabRect);

        return new float[] {tabRect.centerX(), tabRect.centerY()};
    }

    private View getTabView(int tabIndex) {
        // Relies on the TabLayout's first child being a ViewGroup whose children are the tab views
        // in index order.
        ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
        return tabStrip.getChildAt(tabIndex);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Content {
    }

    public interface OnContentChangeListener {
        void onContentChanged(@Content int mode);
    }

    /**
     * Gets the tab centre in screen coordinates as a two-element array, delivered through post on
     * the view's queue.
     */
    public interface OnTabPositionChangedListener {
        /**
         * @param position {x, y}
         */
        void onPositionChanged(float[] position);
    }
}

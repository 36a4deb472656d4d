/*
 * Hosts a store map screen whose toolbar switches between three looks (full map, transparent over
 * the map, and a white store-card bar), driven by how far the store card is dragged and by a
 * presenter. onCreate loads the store through a view model, and the first store it emits creates
 * the presenter, which then calls back into the show*Actionbar, favourite and title methods. The
 * current mode is kept in currentActionbarMode, and onCreateOptionsMenu replays it once the menu
 * items exist. Lifecycle events are forwarded to the MapView and, once it exists, to the
 * presenter.
 */
package com.brivitro.android.storemap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.MapView;
import com.brivitro.android.R;
import com.brivitro.android.activity.NavigationMenuActivity;
import com.brivitro.android.misc.StoreUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.view_models.ViewModelFactory;
import com.brivitro.android.widget.BottomNavigation;
import com.sybelix.entity.Store;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.StoreUseCase;

import dagger.android.AndroidInjection;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The ACTION_BAR_* constants are the values of currentActionbarMode; STATE_INITIAL means no
 * show*Actionbar method has run yet.
 */
public class StoremapActivity extends NavigationMenuActivity implements StoremapPresenter.ActivityCallbacks {
    public static final String ARG_STORE_ID = "store_id";
    public static final String ARG_STORE = "store";

    private static final String STATE_PRESENTER = "presenter";

    private static final int ACTION_BAR_STATE_INITIAL = 0;
    private static final int ACTION_BAR_MODE_FULLMAP = 1;
    private static final int ACTION_BAR_MODE_TRANSPARENT = 2;
    private static final int ACTION_BAR_MODE_STORECARD = 3;

    @Inject StoremapPresenterFactory presenterFactory;
    @Inject StoreUseCase storeUsecase;
    @Inject Toaster toaster;

    private MapView map;
    private StoremapView view;
    private int currentActionbarMode = ACTION_BAR_STATE_INITIAL;
    /**
     * Stays false until a show*Actionbar call finds the menu items, so the first call after menu
     * creation always applies its mode even when that mode is already recorded.
     */
    private boolean actionBarUpdated = false;
    private boolean currentStoreFavored = false;
    /**
     * While true, the favourite item is disabled and shows the in-progress icon variants.
     */
    private boolean currentStoreFavoriteUpdating = false;
    private String currentStoreTitle;
    private MenuItem filterMenuItem;
    private MenuItem favoriteMenuItem;
    /**
     * The toolbar animation that is running, kept so the next mode switch can cancel it before
     * starting its own.
     */
    private Animator currentActionbarAnimation = null;
    /**
     * Set by onBackPressed in store-card mode; while set, a finger drag in the 0.6–0.8 band does
     * not switch to the transparent bar, and a drag below 0.6 clears it.
     */
    private boolean ignoreNextStorecardSlide = false;
    private int ciPrimary;
    private int ciPrimary90;
    private int darkGrey;
    private StoremapPresenter presenter;
    private Store store;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Must run before the injected presenterFactory, storeUsecase and toaster are read further
        // down.
        AndroidInjection.inject(this);

        // Let the content draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        super.onCreate(savedInstanceState);
        view = new StoremapView(this);
        setContentView(view);
        map = view.getMap();

        // Undo top margin in order for map to span under transparent actionbar and statusbar.
        View contentView = findViewById(R.id.content);
        // The cast assumes the content view sits in a FrameLayout.
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        contentLayoutParams.topMargin = 0;
        contentView.setLayoutParams(contentLayoutParams);

        // Hide the toolbar initially.
        getToolbar().setAlpha(0f);

        // The more menu gets the insets first, then the toolbar's top margin is set to the status
        // bar height; the insets are consumed so they are not passed on further.
        contentView.setOnApplyWindowInsetsListener((v, windowInsets) -> {
            findViewById(R.id.more_menu).dispatchApplyWindowInsets(windowInsets);

            // Place the toolbar below the status bar.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getToolbar().getLayoutParams();
            layoutParams.topMargin = windowInsets.getSystemWindowInsetTop();
            getToolbar().setLayoutParams(layoutParams);

            return windowInsets.consumeSystemWindowInsets();
        });

        // When the more menu closes, the status bar colour is restored to match the mode; in
        // full-map mode it is left as it is, which is already ciPrimary90.
        getBottomNavigation().addMoreMenuVisibilityChangedListener(moreMenuIsVisible -> {
            if (moreMenuIsVisible) {
                getWindow().setStatusBarColor(ciPrimary90);
                getToolbar().setVisibility(View.GONE);
            } else {
                if (currentActionbarMode == ACTION_BAR_MODE_STORECARD) {
                    // Same fixed colour that setupStorecardActionbar sets.
                    getWindow().setStatusBarColor(0xffe5e5e5);
                } else if (currentActionbarMode != ACTION_BAR_MODE_FULLMAP) {
                    getWindow().setStatusBarColor(getColor(R.color.black_10));
                }
                getToolbar().setVisibility(View.VISIBLE);
            }
        });

        view.setStorecardSlideListener(this::onStorecardSlide);

        ciPrimary = ContextCompat.getColor(this, R.color.ci_primary);
        // Darkens the primary colour by scaling its HSV value channel to 90%, e.g. a value of 1.0
        // becomes 0.9, for the status bar above a primary-coloured bar.
        float[] hsv = new float[3];
        Color.colorToHSV(ciPrimary, hsv);
        hsv[2] *= 0.9f;
        ciPrimary90 = Color.HSVToColor(hsv);
        darkGrey = getColor(R.color.ci_grey_dark);

        store = getIntent().getParcelableExtra(ARG_STORE);
        // The id extra wins; without it the parcelled store's id is used, and -1 when neither is
        // given.
        final long storeId = getIntent().getLongExtra(ARG_STORE_ID, store != null ? store.getId() : -1L);
        final Bundle restoredState = (savedInstanceState != null) ? savedInstanceState.getBundle(STATE_PRESENTER) : null;

        // The view model outlives configuration changes, so a store already loaded is not fetched
        // again.
        final StoreMapViewModel viewModel = new ViewModelProvider(this, new ViewModelFactory(new StoreMapViewModel(storeUsecase, toaster))).get(StoreMapViewModel.class);
        view.startLoading();
        if (viewModel.getStore().getValue() == null) {
            viewModel.loadStore(storeId, store);
        }

        // The presenter is created only once, from the first store delivered, using the state
        // saved in the bundle if there is one.
        viewModel.getStore().observe(this, store -> {
            view.stopLoading();
            if (presenter == null) {
                attachPresenter(restoredState, store);
            }
        });

        // MapView needs each lifecycle callback forwarded; here and in the later overrides.
        map.onCreate(savedInstanceState);
    }

    @Override
    protected void setActiveNavigationMenuItem(BottomNavigation bottomNavigation) {
        bottomNavigation.setCurrentItem(R.id.action_map);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Both menu items start hidden in the initial state; otherwise the recorded mode is
        // applied now that the items exist.
        getMenuInflater().inflate(R.menu.action_filter, menu);
        getMenuInflater().inflate(R.menu.favorite, menu);
        filterMenuItem = menu.findItem(R.id.action_filter);
        favoriteMenuItem = menu.findItem(R.id.action_favorite);

        switch (currentActionbarMode) {
            case ACTION_BAR_STATE_INITIAL:
                filterMenuItem.setVisible(false);
                favoriteMenuItem.setVisible(false);
                break;
            case ACTION_BAR_MODE_FULLMAP:
                showFullmapActionbar();
                break;
            case ACTION_BAR_MODE_TRANSPARENT:
                showTransparentActionbar();
                break;
            case ACTION_BAR_MODE_STORECARD:
                showStorecardActionbar();
                break;
        }

        updateMenuItems();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // in fullmap mode the default home handling applies
                if (currentActionbarMode == ACTION_BAR_MODE_FULLMAP)
                    return super.onOptionsItemSelected(item);

                // otherwise behave like back
                onBackPressed();
                return true;
            case R.id.action_filter:
                presenter.onShowFilter();
                return true;
            case R.id.action_favorite:
                // The popup receives currentStoreFavored as it is right after the toggle request,
                // before the presenter reports back through setStoreFavored.
                presenter.onToggleStoreFavorite();

                String companyTitle = StoreUtils.getCompanyTitle(presenter.currentStore);
                if (companyTitle != null) {
                    Utils.showEnablePushNotificationPopupIfRequired(this, settings, companyTitle, currentStoreFavored);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Before the store has loaded there is no presenter, so back falls back to the default
        // behaviour.
        if (presenter == null) {
            super.onBackPressed();
            return;
        }

        if (currentActionbarMode == ACTION_BAR_MODE_STORECARD) {
            ignoreNextStorecardSlide = true;
        }
        // back handled by the presenter
        presenter.onBack();
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        // The presenter state goes into its own sub-bundle under STATE_PRESENTER, which onCreate
        // reads back.
        map.onSaveInstanceState(outState);
        if (presenter != null) {
            outState.putBundle(STATE_PRESENTER, presenter.assembleState());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        map.onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        map.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();

        if (presenter != null) {
            // Tells the presenter whether the more menu is open and hands it the more menu's
            // screen id.
            presenter.onReturning(getBottomNavigation().isMoreMenuVisible(), getBottomNavigation().getMoreTrackerScreenViewId());
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.onLeaving();
        }

        map.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        map.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        map.onDestroy();
        super.onDestroy();
    }

    /**
     * Switching: the mode is recorded first, so if the menu is not yet inflated
     * onCreateOptionsMenu applies it later; a repeat call for the current mode does nothing once
     * applied.
     */
    @Override
    public void showFullmapActionbar() {
        if (actionBarUpdated && currentActionbarMode == ACTION_BAR_MODE_FULLMAP)
            return;

        currentActionbarMode = ACTION_BAR_MODE_FULLMAP;

        if (filterMenuItem == null || favoriteMenuItem == null)
            return;

        actionBarUpdated = true;

        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            if (currentActionbarAnimation != null)
                currentActionbarAnimation.cancel();
            // Full-map mode is applied at once with no animation, so any fade in progress is
            // stopped.
            getToolbar().clearAnimation();

            getWindow().setStatusBarColor(ciPrimary90);
            view.setActionbarBackdropVisibility(0f);

            getToolbar().setAlpha(1f);

            bar.setBackgroundDrawable(new ColorDrawable(ciPrimary));
            // Converts 4 dp to pixels for the bar's shadow.
            bar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            getToolbar().setTitleTextColor(Color.WHITE);

            bar.setTitle(R.string.map);
            bar.setDisplayShowTitleEnabled(true);
            // Shows an up arrow only when the navigation menu is not shown.
            bar.setDisplayHomeAsUpEnabled(!shouldShowMenu());
        }

        filterMenuItem.setVisible(true);
        favoriteMenuItem.setVisible(false);
    }

    @Override
    public void showTransparentActionbar() {
        if (actionBarUpdated && currentActionbarMode == ACTION_BAR_MODE_TRANSPARENT)
            return;

        currentActionbarMode = ACTION_BAR_MODE_TRANSPARENT;

        if (filterMenuItem == null || favoriteMenuItem == null)
            return;

        actionBarUpdated = true;

        final ActionBar bar = getSupportActionBar();

        if (bar != null) {
            if (currentActionbarAnimation != null)
                currentActionbarAnimation.cancel();
            getToolbar().clearAnimation();

            float[] floats;
            // If the toolbar is fully visible it fades out and back in (1, 0, 1, 400 ms);
            // otherwise it only fades in (0, 1, 200 ms), 200 ms per keyframe step.
            if (getToolbar().getAlpha() == 1f) {
                floats = new float[]{1f, 0f, 1f};
            } else {
                floats = new float[]{0f, 1f};
            }
            final ObjectAnimator toolbarAnimation = ObjectAnimator.ofFloat(getToolbar(), "alpha", floats);
            toolbarAnimation.setAutoCancel(true);
            toolbarAnimation.setInterpolator(new AccelerateInterpolator());
            toolbarAnimation.setDuration(200 * (floats.length - 1));

            // The status bar colour blends from its current value to black_10 as the fraction goes
            // from 0 to 1.
            final int fromColor = getWindow().getStatusBarColor();
            final int toColor = getColor(R.color.black_10);
            toolbarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private boolean switched = false;
                private ArgbEvaluator evaluator = new ArgbEvaluator();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setActionbarBackdropVisibility(animation.getAnimatedFraction());

                    float fraction = animation.getAnimatedFraction();
                    final int color = (int) evaluator.evaluate(fraction, fromColor, toColor);
                    getWindow().setStatusBarColor(color);

                    // The transparent styling is applied once, at fraction 0.4, while the toolbar
                    // is faded; with the 1, 0, 1 keyframes that is at alpha 0.2.
                    if (animation.getAnimatedFraction() >= 0.4f && !switched) {
                        switched = true;
                        setupTransparentActionbar(bar);
                    }
                }
            });
            // The end listener applies the final state again, covering the case where no update
            // reached 0.4.
            toolbarAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setActionbarBackdropVisibility(1f);
                    setupTransparentActionbar(bar);
                }
            });
            currentActionbarAnimation = toolbarAnimation;
            toolbarAnimation.start();
        }

        filterMenuItem.setVisible(false);
        favoriteMenuItem.setVisible(false);
    }

    private void setupTransparentActionbar(ActionBar bar) {
        bar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bar.setElevation(0);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public void showStorecardActionbar() {
        if (actionBarUpdated && currentActionbarMode == ACTION_BAR_MODE_STORECARD)
            return;

        currentActionbarMode = ACTION_BAR_MODE_STORECARD;

        if (filterMenuItem == null || favoriteMenuItem == null)
            return;

        actionBarUpdated = true;

        final ActionBar bar = getSupportActionBar();

        if (bar != null) {
            if (currentActionbarAnimation != null)
                currentActionbarAnimation.cancel();
            getToolbar().clearAnimation();

            final ObjectAnimator toolbarAnimation = ObjectAnimator.ofFloat(getToolbar(), "alpha", 0f, 1f);
            toolbarAnimation.setInterpolator(new AccelerateInterpolator());
            toolbarAnimation.setDuration(200);
            toolbarAnimation.setAutoCancel(true);
            toolbarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private boolean switched = false;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The store-card styling is applied once, at fraction 0.05, while the toolbar
                    // alpha is still near 0.
                    if (animation.getAnimatedFraction() >= 0.05f && !switched) {
                        switched = true;
                        setupStorecardActionbar(bar);
                    }
                    // The backdrop fades out as the toolbar fades in.
                    view.setActionbarBackdropVisibility(1f - animation.getAnimatedFraction());
                }
            });
            toolbarAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setupStorecardActionbar(bar);
                    view.setActionbarBackdropVisibility(0f);
                }
            });

            currentActionbarAnimation = toolbarAnimation;
            toolbarAnimation.start();
        }

        filterMenuItem.setVisible(false);
        favoriteMenuItem.setVisible(true);
    }

    private void setupStorecardActionbar(ActionBar bar) {
        // Sets the status bar colour directly, so the status bar does not fade in this mode.
        getWindow().setStatusBarColor(0xffe5e5e5);
        bar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Uses the title last given to setStoreTitle, which may still be null.
        bar.setTitle(currentStoreTitle);
        getToolbar().setTitleTextColor(darkGrey);
        bar.setDisplayShowTitleEnabled(true);
        bar.setElevation(0);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
    }

    @Override
    public void setStoreFavored(boolean storeFavored) {
        this.currentStoreFavored = storeFavored;
        this.currentStoreFavoriteUpdating = false;
        updateMenuItems();
    }

    @Override
    public void setStoreFavoriteUpdating(final boolean updating) {
        currentStoreFavoriteUpdating = updating;
        updateMenuItems();
    }

    @Override
    public void setStoreTitle(final String title) {
        currentStoreTitle = title;
        // The title is stored in every mode but shown at once only on the store-card bar; other
        // modes pick it up on the next switch.
        if (currentActionbarMode == ACTION_BAR_MODE_STORECARD) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(title);
        }
    }

    @Override
    public void startStorePageImpression(Store store, PageImpressionManager impressionManager) {
        // Locale.ENGLISH keeps the digits ASCII, e.g. store id 42 gives "store_id:42".
        String trackerScreenViewId = String.format(Locale.ENGLISH, "store_id:%d", store.getId());
        String trackerCategoryId = String.format(Locale.ENGLISH, "company_id:%d", store.getCompany().id);
        // Replaces whatever page impression is active with one for this store.
        impressionManager.replacePageImpression(this, "STORE", trackerCategoryId, trackerScreenViewId);
    }

    @Override
    public void finishPageImpression(PageImpressionManager impressionManager) {
        impressionManager.finishPageImpression(this);
    }

    private void updateMenuItems() {
        //Not initialized yet
        if (favoriteMenuItem == null) return;

        favoriteMenuItem.setEnabled(!currentStoreFavoriteUpdating);
        if (currentStoreFavoriteUpdating) {
            favoriteMenuItem.setIcon(currentStoreFavored ? R.drawable.ic_favorite_dark_grey_50_24dp : R.drawable.ic_favorite_outline_dark_grey_50_24dp);
        } else {
            favoriteMenuItem.setIcon(currentStoreFavored ? R.drawable.ic_favorite_dark_grey_24dp : R.drawable.ic_favorite_outline_dark_grey_24dp);
        }
    }

    /**
     * During a drag: above 0.9 the store-card bar is shown, 0.6–0.8 the transparent one, and gaps
     * between bands leave the mode as it is. When the card settles: 0.1 or more is transparent,
     * below is full map, e.g. 0.05 gives full map.
     */
    private void onStorecardSlide(float slideOffset, boolean fingerDragging, boolean settling) {
        if (getSupportActionBar() == null) return;

        if (fingerDragging) {
            if (slideOffset > 0.9f) {
                showStorecardActionbar();
            } else if (slideOffset >= 0.6f && slideOffset <= 0.8f && !ignoreNextStorecardSlide) {
                // fade in
                showTransparentActionbar();
            } else if (ignoreNextStorecardSlide && slideOffset < 0.6f) {
                // reset flag
                ignoreNextStorecardSlide = false;
            }
        } else if (settling) {
            if (slideOffset >= 0.1f) {
                showTransparentActionbar();
            } else {
                showFullmapActionbar();
            }
        }
    }

    /**
     * The presenter receives this activity as its callback target, then attaches to the view with
     * any restored state.
     */
    private void attachPresenter(@Nullable Bundle restoredState, Store store) {
        presenter = presenterFactory.create(store, this);
        presenter.attachView(view, restoredState);
    }
}

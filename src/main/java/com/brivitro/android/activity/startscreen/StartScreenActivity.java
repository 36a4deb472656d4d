/*
 * Runs the start screen, keeping exactly one child in binding.content: an offer view, a tab view
 * or a no-location view, chosen by the injected presenter through the StartscreenPresenter.View
 * callbacks. The toolbar's search mode, the filter FAB menu and the bottom navigation's more menu
 * switch each other's visibility and a shared dim overlay. Brochure, product and store sliders in
 * the offer view are fed by activity-scoped ViewModels whose LiveData is rendered by presenters
 * created on each emission. Popups run as a chain from showPendingPopups: onboarding overlay,
 * background-location popup, push reminder, then the base popup. Each finished step calls
 * showPendingPopups again.
 */
package com.brivitro.android.activity.startscreen;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.checkitmobile.geocampaignframework.Geo;
import com.brivitro.android.R;
import com.brivitro.android.activity.LocationActivity;
import com.brivitro.android.activity.NavigationMenuActivity;
import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.databinding.ActivityStartscreenBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.PnReminderPopupUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.offers.BrochureFavoritesBookmarkController;
import com.brivitro.android.offers.BrochureViewModel;
import com.brivitro.android.offers.ProductViewModel;
import com.brivitro.android.popup.LocationUserInfoPopup;
import com.brivitro.android.presenter.ExclusiveOffersMessagingPresenter;
import com.brivitro.android.presenter.FavoriteStoresMessagingPresenter;
import com.brivitro.android.slider.BrochureSliderPresenter;
import com.brivitro.android.slider.BrochureSliderPresenterFactory;
import com.brivitro.android.slider.FavoriteStoresOffersSliderPresenterFactory;
import com.brivitro.android.slider.ProductSliderPresenter;
import com.brivitro.android.slider.ProductSliderPresenterFactory;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.StoresPresenter;
import com.brivitro.android.store.StoresPresenterFactory;
import com.brivitro.android.store.StoresPreviewViewModel;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.uri_matching.SilentCallbackUriMatcherListenerFactory;
import com.brivitro.android.view_models.ViewModelFactory;
import com.brivitro.android.widget.BottomNavigation;
import com.sybelix.entity.StoreList;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.ProductUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

public final class StartScreenActivity extends NavigationMenuActivity implements StartscreenPresenter.View,
        StartscreenToolbar.OnScanButtonClickListener, OfferView.OnAttachedToWindowListener, TabView.OnContentChangeListener {
    public static final String BARCOO_POPULAR_BROCHURES = "BARCOO_POPULAR_BROCHURES";
    /**
     * Bundle key for the tab index restored into lastActiveTab.
     */
    private static final String STATE_CURRENT_TAB = "current_tab";
    /**
     * Bundle key for mayShowBackgroundLocationPopup, so a rotation does not offer the popup again
     * after the user answered it.
     */
    private static final String LOCATION_POPUP_STATE = "location_popup_state";
    /**
     * Request codes let onRequestPermissionsResult tell results apart; only
     * BACKGROUND_LOCATION_REQUEST_CODE gets extra handling there.
     */
    private static final int POST_NOTIFICATION_PERMISSION_REQUEST_CODE = 100;
    private static final int BACKGROUND_LOCATION_REQUEST_CODE = 111;
    @Inject
    Tracker tracker;
    @Inject
    BrochureUseCase brochureUsecase;
    @Inject
    ProductUseCase productUsecase;
    @Inject
    StoreUseCase storeUsecase;
    @Inject
    StartscreenPresenter presenter;
    @Inject
    BrochureSliderPresenterFactory brochuresPresenterFactory;
    @Inject
    ProductSliderPresenterFactory productsPresenterFactory;
    @Inject
    StoresPresenterFactory storesPresenterFactory;
    @Inject
    SilentCallbackUriMatcherListenerFactory silentCallbackUriMatcherListenerFactory;
    @Inject
    FavoriteStoresOffersSliderPresenterFactory favoriteStoresOffersSliderPresenterFactory;
    @Inject
    Permissions permissions;
    @Inject
    FavoriteStoreListAdapter favoriteStoreListAdapter;
    @Inject
    AppUriMatcher appUriMatcher;
    @Inject
    Settings settings;
    @Inject
    @Named("userUUID")
    String userUuid;
    @Inject
    ActivityLauncher activityLauncher;
    @Inject
    FavoritesManager favoritesManager;
    @Inject
    TabViewFactory tabViewFactory;
    @Inject
    RuntimeToggles runtimeToggles;
    @Inject
    ShoppingListManager shoppingListManager;
    @Inject
    Toaster toaster;
    @Inject
    FavoriteStoresMessagingPresenter favoriteStoresMessagingPresenter;
    @Inject
    ExclusiveOffersMessagingPresenter exclusiveOffersMessagingPresenter;
    @Inject
    Toggles toggles;
    private ActivityStartscreenBinding binding;
    /**
     * Tab index handed to tabViewFactory; -1 when no saved state or no tab view was showing at
     * save time.
     */
    private int lastActiveTab;
    /**
     * True while an onboarding overlay is on screen; showPendingPopups returns early so no other
     * popup stacks on top of it.
     */
    private boolean overlayVisible;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private BrochureFavoritesBookmarkController brochureFavoritesBookmarkController;
    /**
     * Cleared once the user answers the background-location popup in this activity, and kept
     * across recreation via the saved Bundle.
     */
    boolean mayShowBackgroundLocationPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so every @Inject field is set before the base
        // class's onCreate, which may call back into methods overridden here.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // Built before the presenter is attached, so the controller already exists when
        // showOffersStartscreen hands it to the brochure adapter.
        setUpBrochureFavoritesBookmarkController();
        // Defaults to true when there is no saved state or the key is absent.
        mayShowBackgroundLocationPopup = savedInstanceState != null
                ? savedInstanceState.getBoolean(LOCATION_POPUP_STATE, true) : true;
        lastActiveTab = savedInstanceState != null ? savedInstanceState.getInt(STATE_CURRENT_TAB, -1) : -1;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // binding is assigned only in onSetContentView, so these lines rely on the base onCreate
        // having triggered it.
        binding.startscreenToolbar.setScanButtonClickListener(this);
        binding.startscreenToolbar.setNoLocationMode(!hasLocation());
        binding.startscreenToolbar.setSearchModeListener(inSearchMode -> {
            binding.screenDim.dimOverlay.setVisibility(inSearchMode ? View.VISIBLE : View.GONE);
            getBottomNavigation().setVisible(!inSearchMode);
            // The FAB shows only outside search mode, with the brochurestream toggle on, and when
            // no tab view exists or tab 0 is current; e.g. leaving search while on tab 1 keeps it
            // hidden.
            binding.fabMenu.setVisibility(!inSearchMode && toggles.hasBrochurestream()
                    && (getTabView() == null || getTabView().getCurrentTab() == 0)
                    ? View.VISIBLE : View.GONE);

            // Raised last so the toolbar stays above the dim overlay just made visible.
            binding.startscreenToolbar.bringToFront();
        });
        binding.fabMenu.setMenuVisibilityChangedListener(isOpen -> {
            binding.screenDim.dimOverlay.setVisibility(isOpen ? View.VISIBLE : View.GONE);

            // The overlay is raised first and the FAB after it, so the open menu ends up above the
            // dim layer.
            binding.screenDim.dimOverlay.bringToFront();
            binding.fabMenu.bringToFront();
        });
        binding.startscreenToolbar.setSpeechInputClickListener(this::startSearchSpeechInput);

        // With the store filter on the start screen, the toolbar is drawn flat; clearing the
        // StateListAnimator stops it from restoring elevation.
        if (toggles.hasStorefilterStartscreen()) {
            binding.startscreenToolbar.setElevation(0);
            binding.startscreenToolbar.setStateListAnimator(null);
        }

        // Hides the toolbar while the bottom navigation's more menu is open.
        getBottomNavigation().addMoreMenuVisibilityChangedListener(moreVisible -> {
            binding.startscreenToolbar.setVisibility(
                    moreVisible ? View.GONE : View.VISIBLE);
        });

        if (toggles.hasBrochurestream()) {
            setupFABMenu();
        }

        // Attached after all listeners are wired, because the presenter may call the show methods
        // straight away.
        presenter.attachView(this);

        // If notifications are not granted and no rationale is due, the request is only sent on
        // API 33 or higher. On lower levels the settings sync runs instead.
        if (ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
                !shouldShowRequestPermissionRationale(POST_NOTIFICATIONS)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{POST_NOTIFICATIONS}, POST_NOTIFICATION_PERMISSION_REQUEST_CODE);
            } else {
                syncNotificationStatusIfDisabled();
            }
        } else {
            syncNotificationStatusIfDisabled();
        }

        // registerForActivityResult must be called before the activity is started, which onCreate
        // satisfies; the launcher is used only for speech input.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::handleResult);
    }

    /**
     * Does nothing while system notifications are enabled or both messaging settings are already
     * off. Otherwise it turns both settings off and pushes false to both messaging presenters, so
     * stored preferences match the blocked system state.
     */
    private void syncNotificationStatusIfDisabled() {

        if (Utils.isSystemNotificationEnabled(this))
            return;

        boolean applicationIsGreedy = settings.getBoolean("de.marktjagd.android.Settings.MESSAGING_GENERAL_ENABLED") ||
                settings.getBoolean("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED");

        if(!applicationIsGreedy)
            return;

        settings.setBoolean("de.marktjagd.android.Settings.MESSAGING_GENERAL_ENABLED", false);
        settings.setBoolean("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED", false);
        favoriteStoresMessagingPresenter.syncStoreNotificationStatus(false);
        exclusiveOffersMessagingPresenter.syncExclusiveNotificationStatus(false);
    }

    /**
     * Cancelled or data-less results are ignored.
     */
    private void handleResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK)
            return;

        //noinspection ConstantConditions
        if (result.getData() == null)
            return;

        ArrayList<String> speechInputResults = result.getData()
                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // The recognizer's first result is taken as the search term; e.g. ["milk", "mild"] starts
        // a search for "milk" tagged "speech".
        if (speechInputResults == null || speechInputResults.isEmpty()) return;
        String searchTerm = speechInputResults.get(0);
        binding.startscreenToolbar.startSearch(searchTerm, "speech");
    }

    /**
     * With the runtime toggle off, the field stays null and null is what reaches the brochure
     * adapter later.
     */
    private void setUpBrochureFavoritesBookmarkController() {
        if (!runtimeToggles.hasFavoriteStoreAndBookmark())
            return;
        brochureFavoritesBookmarkController = new BrochureFavoritesBookmarkController(shoppingListManager,
                favoritesManager, locationManager, tracker, settings, toaster, () -> {
            updateAdapter();
            return Unit.INSTANCE;
        });
        // Registered as a lifecycle observer so the controller follows this activity's lifecycle.
        getLifecycle().addObserver(brochureFavoritesBookmarkController);
    }

    /**
     * A no-op when tabs or the no-location screen are showing, or when the offer view has no
     * brochure adapter yet.
     */
    private void updateAdapter() {
        if (getOfferView() == null)
            return;
        //noinspection ConstantConditions
        if (getOfferView().getBrochuresAdapter() == null)
            return;
        //noinspection ConstantConditions
        getOfferView().getBrochuresAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onSetContentView() {
        binding = ActivityStartscreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void setActiveNavigationMenuItem(BottomNavigation bottomNavigation) {
        bottomNavigation.setCurrentItem(R.id.action_offers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the presenter pick the content again on each return to the screen.
        presenter.onResume();
        // The screen id is worked out from whatever content or menu is visible at resume time.
        tracker.screenView(getTrackerScreenViewId());
    }

    @Override
    protected void onStop() {
        // Pending removals in the favorite store list are completed before the activity stops.
        favoriteStoreListAdapter.completePendingRemoval();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in onCreate so the presenter holds no view after destruction.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The generic search menu is inflated only when that search toggle is off; the toolbar
        // then adds its own items.
        if (!toggles.hasMarktjagdSearch())
            menuInflater.inflate(R.menu.search, menu);
        binding.startscreenToolbar.onCreateOptionsMenu(menu, menuInflater);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes search mode when it is open; otherwise the case falls through to the
            // base handling.
            case android.R.id.home:
                if (binding.startscreenToolbar.isInSearchMode()) {
                    binding.startscreenToolbar.closeSearchMode();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back leaves search mode first; only a second back reaches the base behavior.
        if (binding.startscreenToolbar.isInSearchMode()) {
            binding.startscreenToolbar.closeSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab index is saved only when the tab view is the current content, so other screens
        // restore -1.
        if (getTabView() != null) {
            //noinspection ConstantConditions
            outState.putInt(STATE_CURRENT_TAB, getTabView().getCurrentTab());
        }
        outState.putBoolean(LOCATION_POPUP_STATE, mayShowBackgroundLocationPopup);
    }

    @Override
    public void onScanButtonClick() {
        // Without camera permission the permission flow runs instead of the scanner; the scan is
        // not started automatically afterwards here.
        if (!permissions.hasCameraPermission()) {
            Utils.requestCameraPermissionForScan(settings, this);
        } else {
            activityLauncher.scanActivity().start();
        }
    }

    @Override
    public void onOfferViewAttachedToWindow() {
        // Sliders are loaded once the offer view is attached, without refresh, so existing
        // ViewModel data is reused.
        initSliderViewModel();
    }

    @Override
    public void setHasLocation(boolean hasLocation) {
        super.setHasLocation(hasLocation);
        // The menu is rebuilt via onCreateOptionsMenu so it matches the new location state.
        binding.startscreenToolbar.setNoLocationMode(!hasLocation());
        getBottomNavigation().setOffersAccessible(hasLocation());
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showOffersStartscreen() {
        // The offer view is created only when it is not already the content; the bookmark
        // controller is handed over on every call.
        if (getOfferView() == null) {
            resetContent();
            binding.content.addView(createOfferView());
        }

        setBrochureFavoritesBookmarkController();
    }

    private void setBrochureFavoritesBookmarkController() {
        // Same guards as updateAdapter: no offer view or no brochure adapter means nothing to set.
        if (getOfferView() == null)
            return;
        if (getOfferView().getBrochuresAdapter() == null)
            return;
        getOfferView().getBrochuresAdapter().setBrochureFavoritesBookmarkController(brochureFavoritesBookmarkController);
    }

    @Override
    public void showNoLocationScreen() {
        // Built only once; a repeated call while it is showing keeps the existing view.
        if (getNoLocationView() == null) {
            NoLocationView noLocationView = new NoLocationView(settings, this, () -> {
                tracker.userAppEvent("nolocation.box.click");
                activityLauncher.locationActivity(LocationActivity.TARGET_ACTIVITY_STARTSCREEN).start();
            });
            resetContent();
            binding.content.addView(noLocationView);
        }
    }

    @Override
    public void showTabs() {
        // An existing tab view is kept so its current tab is not lost.
        if (getTabView() != null)
            return;

        resetContent();
        // lastActiveTab restores the tab saved before recreation, or -1 when none was saved.
        TabView tabView = tabViewFactory.create(this, lastActiveTab);
        binding.content.addView(tabView);
    }

    public void updateGeoFrameworkStatus() {
        // The geo framework is opted in and checked for updates only while permissions allow it;
        // otherwise it is opted out.
        if (permissions.isGCFAllowedToRun()) {
            Geo.instance().optIn();
            Geo.instance().checkForUpdates();
        } else {
            Geo.instance().optOut(getApplicationContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the background-location request, the popup status becomes POPUP_NOT_CLOSED_BY_USER
        // and the not-required flag is set whatever the answer.
        if (requestCode == BACKGROUND_LOCATION_REQUEST_CODE) {
            settings.setInt("BACKGROUND_LOCATION_POPUP_STATUS", Settings.POPUP_NOT_CLOSED_BY_USER);
            settings.setBoolean("IS_BACKGROUND_LOCATION_POPUP_NOT_REQUIRED", true);
            // Only a grant is tracked and turns the geo framework on.
            if (Utils.isPermissionGranted(grantResults)) {
                cimTrackerEventClient.trackUserEvent("ANDROID_GEO_PERMISSION",
                        "CLICK", "yes", null, null);
                tracker.setAppEventProperty("hasLocationPermission", Boolean.TRUE);
                updateGeoFrameworkStatus();
            }
        }
        // Runs for every request code, so the answer to the notification request from onCreate
        // also resumes the popup chain.
        showPendingPopups();
    }

    public void onRequestLocationPermission(int requestCode) {
        LocationManager.requestLocationBackgroundPermission(this, requestCode);
    }

    /**
     * True in two cases, both needing API 29+, foreground location and the not-required flag
     * unset. Case one: status POPUP_NOT_SHOWN_YET and the popup not yet answered in this activity.
     * Case two: status POPUP_NOT_CLOSED_BY_USER, background location still missing and the system
     * asks for a rationale.
     */
    private boolean isBackgroundPopWillShown() {
        if (settings.getInt("BACKGROUND_LOCATION_POPUP_STATUS") == Settings.POPUP_NOT_SHOWN_YET
                && !settings.getBoolean("IS_BACKGROUND_LOCATION_POPUP_NOT_REQUIRED")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && LocationManager.hasLocationPermission(this) && mayShowBackgroundLocationPopup) {
            return true;
        }
        // E.g. after onRequestPermissionsResult the not-required flag is true, so both branches
        // are false until something clears that flag.
        return settings.getInt("BACKGROUND_LOCATION_POPUP_STATUS") == Settings.POPUP_NOT_CLOSED_BY_USER
                && !settings.getBoolean("IS_BACKGROUND_LOCATION_POPUP_NOT_REQUIRED")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && LocationManager.hasLocationPermission(this)
                && !LocationManager.hasBackgroundLocationPermission(this)
                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                ACCESS_BACKGROUND_LOCATION);
    }

    @Override
    public void showPendingPopups() {
        // Returns while an onboarding overlay is showing; its button handlers restart the chain.
        if (overlayVisible)
            return;
        // Order decides priority: onboarding only on the tab screen and until marked shown, then
        // background location, then the push reminder at most once per checked day, then the base
        // popup.
        if (getTabView() != null && !settings.getBoolean("STARTSCREEN_ONBOARDING_SHOWN")) {
            showOverlayOnboarding();
        } else if (isBackgroundPopWillShown()) {
            showBackgroundLocationAccessPopUp();
        } else if (toggles.hasPnReminderPopup() && PnReminderPopupUtils.checkDayOfLastPnReminderPopup(settings)) {
            PnReminderPopupUtils.checkForShowingPnReminderPopup(this, settings, () -> {
                PnReminderPopupUtils.updateDayOfLastPnReminderPopup(settings);
                // The base popup is reached through super because this class's showPopup is empty.
                super.showPopup();
            }, tracker);
        } else {
            super.showPopup();
        }
    }

    private void showBackgroundLocationAccessPopUp() {
        new LocationUserInfoPopup(this, new LocationUserInfoPopup.PopUpCallback() {
            @Override
            public void okClicked() {
                // The chain continues from onRequestPermissionsResult once the system dialog is
                // answered.
                onRequestLocationPermission(BACKGROUND_LOCATION_REQUEST_CODE);
                mayShowBackgroundLocationPopup = false;
            }

            @Override
            public void cancelClicked() {
                // A cancel is stored as closed by the user and not required, so neither branch of
                // isBackgroundPopWillShown matches again, and the chain moves on at once.
                mayShowBackgroundLocationPopup = false;
                settings.setInt("BACKGROUND_LOCATION_POPUP_STATUS", Settings.POPUP_CLOSED_BY_USER);
                settings.setBoolean("IS_BACKGROUND_LOCATION_POPUP_NOT_REQUIRED", true);
                showPendingPopups();
            }
        }, false).showDialog();
    }

    @Override
    public void onContentChanged(int content) {
        // The FAB shows only on the discover content with the brochurestream toggle on.
        binding.fabMenu.setVisibility(
                content == TabView.CONTENT_DISCOVER && toggles.hasBrochurestream()
                        ? View.VISIBLE : View.GONE);
    }

    private String getTrackerScreenViewId() {
        // Precedence: open more menu, then no-location screen, then nearby or store-filter tabs,
        // with "startscreen" as the fallback, e.g. offer view or a tab view with neither active.
        BottomNavigation bottomNavigation = getBottomNavigation();
        if (bottomNavigation.isMoreMenuVisible()) {
            return bottomNavigation.getMoreTrackerScreenViewId();
        }

        if (getNoLocationView() != null) {
            return "nolocation";
        }

        if (getTabView() != null) {
            TabView tabView = getTabView();
            if (tabView.hasNearbyActive()) {
                return "nearby";
            } else if (tabView.hasStorefilterActive()) {
                if (tabView.hasStorefilterEditActive()) {
                    return "favoritesedit";
                } else {
                    return "favorites";
                }
            }
        }

        return "startscreen";
    }

    private void showOverlayOnboarding() {
        // Overlays go into the window's content root, not binding.content, so they cover the
        // toolbar and are not removed by resetContent.
        ViewGroup content = findViewById(android.R.id.content);
        overlayVisible = true;

        // When skip is true the chain resumes after the discover overlay alone, without showing
        // favorites or saving the flag.
        boolean skip = settings.getBoolean("STARTSCREEN_ONBOARDING_SHOWN");

        OnboardingOverlay discoverOverlay = new OnboardingOverlay(this);
        discoverOverlay.setHeader(R.string.discover);
        discoverOverlay.setText(R.string.startscreen_onboarding_discover_text);
        discoverOverlay.setButtonText(R.string.all_good);
        // Hidden until the tab view reports the discover tab's position, so it never appears at a
        // default spot.
        discoverOverlay.setVisibility(View.GONE);
        //noinspection ConstantConditions
        getTabView().setDiscoverTabPositionChangedListener(position -> {
            discoverOverlay.setVisibility(View.VISIBLE);
            discoverOverlay.setPosition(position[0], position[1]);
        });

        OnboardingOverlay favoritesOverlay = new OnboardingOverlay(this);
        favoritesOverlay.setHeader(R.string.favorites);
        favoritesOverlay.setText(R.string.startscreen_onboarding_favorites_text);
        favoritesOverlay.setButtonText(R.string.understood);
        //noinspection ConstantConditions
        getTabView().setFavoritesTabPositionChangedListener(position ->
                favoritesOverlay.setPosition(position[0], position[1]));

        content.addView(discoverOverlay);

        discoverOverlay.setOnButtonClickListener(() -> {
            content.removeView(discoverOverlay);

            if (skip) {
                overlayVisible = false;
                showPendingPopups();
            } else {
                content.addView(favoritesOverlay);
            }
        });

        // Only finishing the favorites overlay saves the flag, so closing the app midway shows the
        // onboarding again next time.
        favoritesOverlay.setOnButtonClickListener(() -> {
            content.removeView(favoritesOverlay);
            settings.setBoolean("STARTSCREEN_ONBOARDING_SHOWN", true);

            overlayVisible = false;
            showPendingPopups();
        });
    }

    /**
     * Listeners on the old offer view and the favorite store adapter are cleared before removal so
     * detached views receive no further callbacks.
     */
    private void resetContent() {
        OfferView offerView = getOfferView();
        if (offerView != null) {
            offerView.setOfferImpressionListener(null);
            offerView.setStoresImpressionListener(null);
            offerView.setOnAttachedToWindowListener(null);
        }

        if (getTabView() != null) {
            favoriteStoreListAdapter.setStoreClickListener(null);
            favoriteStoreListAdapter.setStoreImpressionListener(null);
        }

        binding.content.removeAllViews();
    }

    private void setupFABMenu() {
        binding.fabMenu.setVisibility(View.VISIBLE);
        binding.fabMenu.inflateMenu(R.menu.brochurestream_filter);
        // Filter selections go to the tab view; false is returned when no tab view is showing.
        binding.fabMenu.setItemSelectedListener(item -> {
            if (getTabView() != null)
                return getTabView().onFilterItemSelected(item);
            return false;
        });
    }

    private View createOfferView() {
        // With the store filter on, no favorite-stores slider presenter is passed; the three
        // lambdas reload their slider with refresh set.
        OfferView offerView = new OfferView(this,
                toggles.hasStorefilterStartscreen() ?
                        null :
                        favoriteStoresOffersSliderPresenterFactory.create("startscreen"),
                () -> initBrochureSliderViewModel(true),
                () -> initProductSliderViewModel(true),
                () -> initStoresViewModel(true));

        offerView.setOnAttachedToWindowListener(this);
        offerView.setOfferImpressionListener(tracker::offerImpression);
        offerView.setStoresImpressionListener(tracker::storeImpression);

        return offerView;
    }

    @Nullable
    private OfferView getOfferView() {
        // Each show method calls resetContent before adding, so binding.content holds at most one
        // child and index 0 identifies the screen.
        View content = binding.content.getChildAt(0);
        return content instanceof OfferView ? (OfferView) content : null;
    }

    @Nullable
    private TabView getTabView() {
        View content = binding.content.getChildAt(0);
        return content instanceof TabView ? (TabView) content : null;
    }

    @Nullable
    private NoLocationView getNoLocationView() {
        View content = binding.content.getChildAt(0);
        return content instanceof NoLocationView ? (NoLocationView) content : null;
    }

    /**
     * Called without refresh, so each ViewModel keeps data it already holds.
     */
    private void initSliderViewModel() {
        initBrochureSliderViewModel(false);
        initProductSliderViewModel(false);
        initStoresViewModel(false);
    }

    private void initBrochureSliderViewModel(boolean refresh) {
        OfferView offerView = getOfferView();
        if (offerView == null) {
            return;
        }

        // ViewModelProvider returns the activity-scoped instance if one exists, so the
        // BrochureViewModel built here is used only on first access.
        BrochureViewModel brochurePreviewViewModel = new ViewModelProvider(this,
                new ViewModelFactory(new BrochureViewModel(brochureUsecase, locationManager, null,
                        "popularity", null)
                ))
                .get(BrochureViewModel.class);

        // A refresh detaches the old observer and resets the ViewModel before loading again.
        if (refresh) {
            brochurePreviewViewModel.getOffersList().removeObservers(this);
            brochurePreviewViewModel.reset();
        }

        offerView.setBrochuresLoading();
        brochurePreviewViewModel.loadOffers();

        // Existing observers are removed before observing so repeated calls do not stack
        // observers; each emission gets a new presenter bound to the current offer view.
        brochurePreviewViewModel.getOffersList().removeObservers(this);
        brochurePreviewViewModel.getOffersList().observe(this, offersData -> {
            BrochureSliderPresenter presenter = brochuresPresenterFactory.create("startscreen");
            presenter.attachView(offerView);
            presenter.showBrochures(offersData);
        });
    }

    private void initProductSliderViewModel(boolean refresh) {
        OfferView offerView = getOfferView();
        if (offerView == null) {
            return;
        }

        // Same reuse rule as the brochure ViewModel; only the first access uses this new instance.
        ProductViewModel productPreviewViewModel = new ViewModelProvider(this,
                new ViewModelFactory(new ProductViewModel(productUsecase, locationManager, null, null, null)

                )).get(ProductViewModel.class);

        offerView.setProductsLoading();

        if (refresh) {
            productPreviewViewModel.getOffersList().removeObservers(this);
            productPreviewViewModel.reset();
        }

        productPreviewViewModel.loadOffers();

        // Observers are cleared first so one emission renders the products only once.
        productPreviewViewModel.getOffersList().removeObservers(this);
        productPreviewViewModel.getOffersList().observe(this, offersData -> {
            ProductSliderPresenter presenter = productsPresenterFactory.create("startscreen");
            presenter.attachView(offerView);
            presenter.showProducts(offersData);
        });
    }

    private void initStoresViewModel(boolean refresh) {
        OfferView offerView = getOfferView();
        if (offerView == null) {
            return;
        }

        StoresPreviewViewModel storePreviewViewModel = new ViewModelProvider(this,
                new ViewModelFactory(new StoresPreviewViewModel(storeUsecase, locationManager)))
                .get(StoresPreviewViewModel.class);

        offerView.setStoresLoading();

        // The store grid size is columns times rows, e.g. 3 × 2 gives 6 stores to load.
        int neededItems = getResources().getInteger(R.integer.grid_stores_column_count)
                * getResources().getInteger(R.integer.grid_stores_row_count);

        // A reset also happens when the held count differs from the grid size, e.g. 6 cached but a
        // resource change now needs 8.
        if (refresh || storePreviewViewModel.getStoresCount() != neededItems) {
            storePreviewViewModel.reset();
        }

        storePreviewViewModel.loadStores(neededItems);

        // Observers are cleared first for the same reason as the other sliders.
        storePreviewViewModel.getStoreListData().removeObservers(this);
        storePreviewViewModel.getStoreListData().observe(this, (StoreList favoriteStoresList) -> {
            StoresPresenter presenter = storesPresenterFactory.create("startscreen.storefavorite");
            presenter.attachView(offerView);
            presenter.showStores(favoriteStoresList);
        });
    }

    private void startSearchSpeechInput() {
        // Asks for web-search style recognition in the device's default language tag.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        try {
            activityResultLauncher.launch(intent);
        } catch (ActivityNotFoundException exception) {
            toaster.showLong(R.string.speech_unavailable);
        }
    }

    // Popups are shown through showPendingPopups() instead.
    @Override
    protected void showPopup() {}
}

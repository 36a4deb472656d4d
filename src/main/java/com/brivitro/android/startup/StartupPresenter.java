/*
 * Runs the app's startup screen. When a view attaches, it checks Google Play services, then starts
 * background jobs and handles first-run and notification bookkeeping. After that it opens
 * onboarding, asks for location permission, or resolves a location and routes the launch intent's
 * URI to a screen. locateAndLaunchForUri chains fetchLocation with a URI-specific fallback built
 * by SetupFallbacksListener, then the location manager's history transformers. The result goes to
 * ActivityRouterListener, which turns the matcher's callback into a Launch and falls back to the
 * start screen on failure. The started, notificationClickHandled and startedFromNotification flags
 * carry state between the first startup pass and later Play Services or permission results.
 */
package com.brivitro.android.startup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;

import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerLib;
import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.checkitmobile.geocampaignframework.Geo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.R;
import com.brivitro.android.brochure.MissedBrochuresSubmissionWorker;
import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.favorites.FavoritesSyncService;
import com.brivitro.android.fcm.FcmManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.notifications.SystemNotificationsManager;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.HeartbeatService;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.use_case.CompanyUseCase;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.user_registration.UserRegister;
import com.sybelix.entity.City;
import com.sybelix.entity.CityResult;
import com.sybelix.feature.Toggles;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.repository.CityRepository;
import com.sybelix.startup.Launch;
import com.sybelix.uri_matching.ActivityNavigationCallbacks;
import com.sybelix.uri_matching.OnHomeCallback;
import com.sybelix.uri_matching.OnOffersForCompanyCallback;
import com.sybelix.uri_matching.OnOffersForIndustryCallback;
import com.sybelix.uri_matching.OnOffersForSearchCallback;
import com.sybelix.uri_matching.OnStoreCallback;
import com.sybelix.uri_matching.OnStoresCallback;
import com.sybelix.uri_matching.OnStoresForCompanyCallback;
import com.sybelix.uri_matching.OnStoresForIndustryCallback;
import com.sybelix.uri_matching.OnStoresForSearchCallback;
import com.sybelix.use_case.StoreUseCase;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import timber.log.Timber;

@AutoFactory
public final class StartupPresenter extends Presenter<StartupPresenter.View> {

    /**
     * Callbacks the presenter needs from the hosting screen: the launch intent, the application
     * context, and the dialogs or requests whose outcomes come back through
     * onPlayServicesResolutionResult, onRequestPermissionResult or locationRequestrejected.
     */
    public interface View {
        Context getApplicationContext();
        Intent getIntent();

        void informNoPlayServices();
        void showGooglePlayServicesErrorDialog(GoogleApiAvailability gapi, int errorCode);
        /**
         * May throw when the resolution cannot be sent; locateAndLaunchForUri catches that and
         * continues routing without a location.
         */
        void resolvePlayServicesError(PendingIntent resolution) throws IntentSender.SendIntentException;
        void requestLocationPermission();
    }

    private final static String SCHEME = "cim2";
    private final static String HOST_STORES = "stores";
    private final static String HOST_FAVORITES = "favorites";
    private final static String HOST_PRODUCT = "product";
    private final static String HOST_STORE = "store";
    private final static String HOST_BROCHURE = "brochure";

    private final ActivityLauncher activityLauncher;
    private final Settings settings;
    private final CityRepository cityRepository;
    private final StoreUseCase storeUseCase;
    private final CompanyUseCase companyUseCase;
    private final IndustryUseCase industryUseCase;
    private final CimTrackerEventClient cimTrackerEventClient;
    private final LocationManager locationManager;
    private final Permissions permissions;
    private final Toggles toggles;
    private final AppsFlyerLib appsFlyer;
    private final UserRegister userRegister;
    private final FcmManager fcmManager;
    private final Toaster toaster;
    private final AppUriMatcher uriMatcher;
    private final SystemNotificationsManager notificationsManager;
    private final WorkManager workManager;
    private final Tracker tracker;

    /**
     * Holds the locate-and-launch subscription so that detachView can drop a pending location
     * result before it routes.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by proceedWithStartup; onPlayServicesResolutionResult reads it to choose between redoing
     * only the location step and running the whole startup.
     */
    private boolean started = false;
    /**
     * Keeps the notification intent from being reported and tracked twice by this presenter
     * instance.
     */
    private boolean notificationClickHandled = false;
    /**
     * Passed to brochureActivity, so a brochure opened from a notification can be told apart from
     * other launches.
     */
    private boolean startedFromNotification = false;

    public StartupPresenter(ActivityLauncher activityLauncher,
                            @Provided Settings settings,
                            @Provided CimTrackerEventClient cimTrackerEventClient,
                            @Provided CityRepository cityRepository,
                            @Provided StoreUseCase storeUseCase,
                            @Provided CompanyUseCase companyUseCase,
                            @Provided IndustryUseCase industryUseCase,
                            @Provided LocationManager locationManager,
                            @Provided Permissions permissions,
                            @Provided Toggles toggles,
                            @Provided AppsFlyerLib appsFlyer,
                            @Provided UserRegister userRegister,
                            @CimBackendScope @Provided FcmManager fcmManager,
                            @Provided Toaster toaster,
                            @Provided AppUriMatcher uriMatcher,
                            @Provided SystemNotificationsManager notificationsManager,
                            @Provided WorkManager workManager,
                            @Provided Tracker tracker) {
        this.activityLauncher = activityLauncher;
        this.settings = settings;
        this.cityRepository = cityRepository;
        this.storeUseCase = storeUseCase;
        this.companyUseCase = companyUseCase;
        this.industryUseCase = industryUseCase;
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.locationManager = locationManager;
        this.permissions = permissions;
        this.toggles = toggles;
        this.appsFlyer = appsFlyer;
        this.userRegister = userRegister;
        this.fcmManager = fcmManager;
        this.toaster = toaster;
        this.uriMatcher = uriMatcher;
        this.notificationsManager = notificationsManager;
        this.workManager = workManager;
        this.tracker = tracker;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        // When services are missing, startup stops here; the dialog's outcome resumes it through
        // onPlayServicesResolutionResult.
        if (enforceGooglePlayServicesAvailability()) {
            proceedWithStartup();
        }
    }

    @Override
    public Bundle detachView() {
        // clear disposes pending work but leaves the container reusable, so a reattached view can
        // add a new locate-and-launch subscription.
        disposables.clear();
        return super.detachView();
    }

    /**
     * The presenter keeps no state across recreation; assembleState returns an empty bundle to
     * match.
     */
    @Override
    public void parseState(Bundle state) {

    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    /**
     * Two cases lead here: the availability dialog from attachView, and the location error
     * resolution from locateAndLaunchForUri. The started flag tells them apart. After a successful
     * resolution, only geo status and routing are retried, or the full startup runs if it never
     * ran. Any other result code ends with informNoPlayServices and no routing.
     */
    public void onPlayServicesResolutionResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            if (started) {
                updateGeoFrameworkStatus();
                locateAndLaunchForUri(getUriFromView());
            } else {
                proceedWithStartup();
            }
        } else {
            getView().informNoPlayServices();
        }
    }

    /**
     * Only the location request code is handled. Routing goes on whether or not permission was
     * granted, so a denial still opens a screen, just without auto-location.
     */
    public void onRequestPermissionResult(final int requestCode, final int[] grantResults) {
        // 2: location permission request
        if (requestCode == CommonUtils.PERMISSIONS_REQUEST_LOCATION) {
            if (Utils.isPermissionGranted(grantResults)) {
                cimTrackerEventClient.trackUserEvent("ANDROID_GEO_PERMISSION", "CLICK", "yes", null, null);
                tracker.setAppEventProperty("hasLocationPermission", true);
            }
            updateGeoFrameworkStatus(); // Update the trackers with GCF eligibility status
            locateAndLaunchForUri(getUriFromView());
        }
    }

    /**
     * One-off work (favorites sync schedule, registration, FCM token, heartbeat and brochure
     * workers, first-run tracking) runs first. The notification is read before any routing so that
     * startedFromNotification and the screen referrer are set by the time a target screen starts.
     */
    private void proceedWithStartup() {
        enablePeriodicalFavoritesUpdates();
        prefetchMarktjagdUserIdForTracking();
        trackBarcooMjMatch();
        fcmManager.sendFCMToken();
        HeartbeatService.setup(workManager);
        MissedBrochuresSubmissionWorker.setup(workManager, settings);
        handleFirstRun();
        handleNotificationClick();

        // Set before branching, so a later Play Services resolution result re-runs only location
        // and routing, not this whole method.
        started = true;

        // shouldShowOnboarding may write the onboarding-started flag, so calling it changes later
        // decisions.
        if (shouldShowOnboarding()) {
            exitSplashscreen(activityLauncher.onboardingActivity()::start);
        } else {
            // Portal URIs skip the permission prompt; otherwise, without permission, the request
            // is marked as seen and routing waits for the permission result or
            // locationRequestrejected.
            if (permissions.hasLocationPermission() || uriMatcher.isPortalUri(getUriFromView())) {
                updateGeoFrameworkStatus();
                locateAndLaunchForUri(getUriFromView());
            } else {
                settings.setHasSeenLocationRequest();
                getView().requestLocationPermission();
            }
        }
    }

    /**
     * Same path as a denied permission result: refresh geo status and route with whatever location
     * the fallbacks can supply.
     */
    public void locationRequestrejected() {
        updateGeoFrameworkStatus();
        locateAndLaunchForUri(getUriFromView());
    }

    /**
     * Single funnel through which every navigation away from this screen passes; it currently just
     * runs the given launch.
     */
    private void exitSplashscreen(final Runnable runnable) {
        runnable.run();
    }

    private void proceedToStartscreen() {
        exitSplashscreen(activityLauncher.startscreenActivity()::start);
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable error shows the dialog and is tracked as not
     * enabled; any other error is tracked as not supported and reported to the view. In both cases
     * the numeric result code is sent as the event label.
     */
    private boolean enforceGooglePlayServicesAvailability() {
        final GoogleApiAvailability gapi = GoogleApiAvailability.getInstance();

        final int result = gapi.isGooglePlayServicesAvailable(getView().getApplicationContext());
        if (result != ConnectionResult.SUCCESS) {
            if (gapi.isUserResolvableError(result)) {
                getView().showGooglePlayServicesErrorDialog(gapi, result);
                cimTrackerEventClient.trackSystemEvent("ANDROID_PLAY_SERVICE_NOT_ENABLED", "", String.valueOf(result), (String) null, (Map) null);
            } else {
                cimTrackerEventClient.trackSystemEvent("ANDROID_PLAY_SERVICE_NOT_SUPPORTED", "", String.valueOf(result), (String) null, (Map) null);
                getView().informNoPlayServices();
            }
            return false;
        }
        return true;
    }

    /**
     * Only an ACTION_VIEW intent that carries a "notification_payload" extra counts as a
     * notification click. The referrer is the payload's tracking feature plus ".click", so a
     * feature "x" yields "x.click"; a null payload skips the referrer.
     */
    private void handleNotificationClick() {
        if (notificationClickHandled) return;
        notificationClickHandled = true;

        final Intent intent = getView().getIntent();

        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.hasExtra("notification_payload")) {
            notificationsManager.onClick(intent);
            startedFromNotification = true;

            SystemNotificationsManager.Payload payload = SystemNotificationsManager.Payload.fromIntent(intent);
            if (payload != null) {
                tracker.setNextScreenViewReferrer(payload.getTrackingFeature() + ".click");
            }
        }
    }

    /**
     * Decision table. With the toggle off: never show. With onboarding already started: show until
     * it is completed. With APP_STARTED set, meaning the app routed before: never show, so
     * existing users skip it. Otherwise this is a fresh start: mark onboarding started, then show
     * unless it is already completed.
     */
    private boolean shouldShowOnboarding() {
        if (!toggles.hasOnboarding()) return false;

        if (settings.getBoolean("MJ_ONBOARDING_STARTED")) {
            return !settings.getBoolean("MJ_ONBOARDING_COMPLETED");
        } else if (settings.getBoolean("APP_STARTED")) {
            return false;
        } else {
            settings.setBoolean("MJ_ONBOARDING_STARTED", true);

            return !settings.getBoolean("MJ_ONBOARDING_COMPLETED");
        }
    }

    /**
     * Returns the launch intent's data, which is null for a plain launcher start; that null is
     * passed on to the matcher and to locateAndLaunchForUri.
     */
    private Uri getUriFromView() {
        return getView().getIntent().getData();
    }

    /**
     * Location pipeline: fetchLocation, then the fallback SetupFallbacksListener derives from this
     * same URI, then the location manager's history transformers, delivered on the main thread.
     * Success routes with the location. On error nothing happens if the view is gone. A resolvable
     * Play Services error hands the resolution to the view and stops; routing resumes through
     * onPlayServicesResolutionResult. Any other error routes with a null location.
     */
    public void locateAndLaunchForUri(final Uri uri) {
        disposables.add(fetchLocation()
                .compose(SetupFallbacksListener.withFallbacks(uri, locationManager, cityRepository, storeUseCase, uriMatcher))
                .compose(locationManager.withHistory())
                .compose(locationManager.fallbackToHistory())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userLocation -> startActivityForUri(uri, userLocation), e -> {
                    Utils.logThrowable(e, "Failed to locate");

                    if (hasViewAttached()) {
                        if (e instanceof ResolvableApiException) {
                            try {
                                getView().resolvePlayServicesError(((ResolvableApiException) e).getResolution());
                                return;
                            } catch (IntentSender.SendIntentException ex) {
                                Timber.d(ex, "Failed to resolve play services error");
                            }
                        }

                        // The toast appears only when auto-location was allowed and still failed;
                        // the deliberate "not allowed" error from fetchLocation routes silently.
                        if (canAutoLocate()) {
                            toaster.showLong(R.string.locating_failed);
                        }

                        startActivityForUri(uri, null);
                    }
                }));
    }

    /**
     * When allowed, a recent location from history is tried first and a live fix only if that
     * fails. Otherwise the Single errors at once, so the URI fallbacks and history transformers
     * get their chance, and the failure path skips the toast.
     */
    private Single<UserLocation> fetchLocation() {
        if (canAutoLocate()) {
            return locationManager.recentUserLocationFromHistory()
                    .onErrorResumeNext(locationManager.locateUser());
        }

        return Single.error(new RuntimeException("Not allowed to autolocate!"));
    }

    /**
     * Needs both an enabled location provider and the permission; either missing disables
     * automatic locating.
     */
    private boolean canAutoLocate() {
        return permissions.hasLocationProvidersEnabled() && permissions.hasLocationPermission();
    }

    private void enablePeriodicalFavoritesUpdates() {
        FavoritesSyncService.setupNightly(getView().getApplicationContext(), workManager);
    }

    /**
     * Fire-and-forget registration on the io scheduler with all errors swallowed. It is not added
     * to disposables, so detaching the view does not cancel it.
     */
    @SuppressLint("CheckResult")
    private void prefetchMarktjagdUserIdForTracking() {
        userRegister.ensureRegistered()
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, e -> {});
    }

    /**
     * The stored visitor id is sent as the last argument of the system event.
     */
    private void trackBarcooMjMatch() {
        final String barcooUserId = settings.getVisitorId();
        cimTrackerEventClient.trackSystemEvent("MATCH_BARCOO_MJ_USERS", "", null, null, barcooUserId);
    }

    /**
     * Toggles the Geo framework from the current permission state; it is called again after every
     * permission outcome so the opt-in matches the latest answer.
     */
    public void updateGeoFrameworkStatus() {
        if (permissions.isGCFAllowedToRun()) {
            Geo.instance().optIn();
            Geo.instance().checkForUpdates();
        } else {
            Geo.instance().optOut(getView().getApplicationContext());
        }
    }

    private static boolean isValidDeprecatedUri(Uri uri) {
        if (uri == null) return false;
        if (!SCHEME.equals(uri.getScheme()) || uri.getHost() == null) return false;

        final List<String> segments = uri.getPathSegments();
        switch (uri.getHost()) {
            case HOST_STORES:
            case HOST_PRODUCT:
            case HOST_STORE:
            case HOST_BROCHURE:
                if (segments.size() != 1) return false;

                try {
                    Integer.parseInt(segments.get(0));
                } catch (NumberFormatException e) {
                    return false;
                }

                return true;
            case HOST_FAVORITES:
                return segments.size() == 0;
            default: return false;
        }
    }

    /**
     * handleVeryFirstLaunch runs on every routing attempt but acts only once, before the matcher
     * chooses a target.
     */
    private void startActivityForUri(final Uri uri, final UserLocation currentLocation) {
        handleVeryFirstLaunch();

        uriMatcher.parse(uri, new ActivityRouterListener(currentLocation));
    }

    /**
     * Clears the first-run flag before tracking, so the app-opening event and the AppsFlyer event
     * are sent once per install.
     */
    private void handleFirstRun() {
        if (!settings.getBoolean("de.marktjagd.android.Settings.FIRST_RUN")) return;

        settings.setBoolean("de.marktjagd.android.Settings.FIRST_RUN", false);
        tracker.userAppEvent("app.firstopening");
        trackAppsFlyerFirstRun();
    }

    private void trackAppsFlyerFirstRun() {
        appsFlyer.logEvent(getView().getApplicationContext(), "first_opening", null);
    }

    /**
     * APP_STARTED is set at the first routing, not at startup; shouldShowOnboarding reads it, so
     * once a user has been routed, onboarding is never offered as new.
     */
    private void handleVeryFirstLaunch() {
        if (!settings.getBoolean("APP_STARTED")) {
            settings.setBoolean("APP_STARTED", true);
            trackInstallReferral();
        }
    }

    private void trackInstallReferral() {
        cimTrackerEventClient.trackSystemEvent("NEW_USER", "CREATED", null);
    }

    /**
     * Maps each matcher callback to a Launch, using the location resolved for this route, which is
     * null when locating failed.
     */
    private class ActivityRouterListener implements ActivityNavigationCallbacks {

        private final UserLocation currentLocation;

        public ActivityRouterListener(UserLocation currentLocation) {
            this.currentLocation = currentLocation;
        }

        /**
         * Legacy links: stores and store both open a store, product and brochure open with no city
         * or page, and favorites opens favorite stores. Other URIs with an http or https scheme
         * open in the web view. Anything else, including a null URI, goes to the start screen.
         */
        @Override
        public void onInvalidUri(Uri uri) {
            // Handle deprecated deeplinks
            if (isValidDeprecatedUri(uri)) {
                switch (uri.getHost()) {
                    case HOST_STORES:
                    case HOST_STORE:
                        // Long.valueOf cannot fail here because isValidDeprecatedUri has already
                        // checked that the segment parses as an integer.
                        onStore(Long.valueOf(uri.getPathSegments().get(0)));
                        break;
                    case HOST_PRODUCT:
                        onProduct(Long.valueOf(uri.getPathSegments().get(0)), null);
                        break;
                    case HOST_BROCHURE:
                        onBrochure(Long.valueOf(uri.getPathSegments().get(0)), null, null);
                        break;
                    case HOST_FAVORITES:
                        onFavoriteStores();
                        break;
                    default:
                        proceedToStartscreen();
                }
            } else if (uri != null && uri.getScheme() != null && uri.getScheme().startsWith("http")) {
                startActivity(uri.toString(), activityLauncher::webViewActivity);
            } else {
                proceedToStartscreen();
            }
        }

        @Override
        public void onHome(Long cityId) {
            proceedToStartscreen();
        }

        @Override
        @SuppressLint("CheckResult")
        public void onSearch(String query, String cityName) {
            // locateAtCity never errors because of onErrorComplete, so the search result screen
            // opens even when the city lookup fails or cityName is null.
            locateAtCity(cityName)
                    .subscribe(() -> startActivity(query, activityLauncher::searchResultActivity));
        }

        @Override
        public void onOffersForSearch(String query, Long cityId) {
            startActivity(query, activityLauncher::searchResultActivity);
        }

        @Override
        public void onStoresForSearch(String query, Long cityId) {
            startActivity(query, activityLauncher::searchResultActivityForStores);
        }

        @Override
        public void onIndustry(long industryId) {
            // The industry is loaded on the io scheduler and the screen starts on the main thread;
            // a failed lookup leads to the start screen through RequestObserver.
            startActivity(industryUseCase.getIndustryById(industryId), activityLauncher::companiesActivity);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onOffersForIndustry(long industryId, Long cityId) {
            startActivity(industryUseCase.getIndustryById(industryId), activityLauncher::offerListActivityForIndustry);
        }

        @Override
        public void onStoresForIndustry(long industryId, Long cityId) {
            startActivity(industryUseCase.getIndustryById(industryId), activityLauncher::storeListActivityForIndustry);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onCompany(long companyId) {
            startActivity(companyUseCase.getCompanyById(companyId), activityLauncher::companyActivity);
        }

        @Override
        public void onOffersForCompany(long companyId, Long cityId) {
            startActivity(companyUseCase.getCompanyById(companyId), activityLauncher::companyActivity);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onStoresForCompany(long companyId, Long cityId) {
            startActivity(companyUseCase.getCompanyById(companyId), activityLauncher::companyActivityForStores);
        }

        @Override
        public void onStores(Long cityId) {
            startActivity(activityLauncher::storeListActivity);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onStore(long storeId) {
            // With a resolved location, the store is requested together with its geo value;
            // without one, the plain lookup by id is used.
            startActivity(currentLocation != null
                    ? storeUseCase.getStoreWithLocationById(storeId, ApiUtils.getGeo(currentLocation))
                    : storeUseCase.getStoreById(storeId),
                    activityLauncher::storeActivity);
        }

        @Override
        public void onOffersForStore(long storeId) {
            startActivity(storeUseCase.getStoreById(storeId), activityLauncher::offerListActivityForStore);
        }

        @Override
        public void onOffers() {
            startActivity(activityLauncher::offerListActivity);
        }

        @Override
        public void onBrochure(long brochureId, Integer pageNumber, Long cityId) {
            // The URI page number counts from 1 while the launcher takes an index, so page 3
            // becomes 2; a missing page stays null.
            startActivity(() -> activityLauncher.brochureActivity(brochureId,
                    pageNumber != null ? (pageNumber - 1) : null, cityId, startedFromNotification));
        }

        @Override
        public void onProduct(long productId, Long cityId) {
            startActivity(() -> activityLauncher.productActivity(productId, cityId));
        }

        @Override
        public void onFavoriteOffers() {
            startActivity(activityLauncher::shoppingListActivity);
        }

        @Override
        public void onFavoriteStores() {
            startActivity(activityLauncher::favoriteStoreListActivity);
        }

        @Override
        public void onOffersForFavoriteStores() {
            startActivity(activityLauncher::offerListActivityForFavoriteStores);
        }

        @Override
        public void onScan() {
            startActivity(activityLauncher::scanActivity);
        }

        @Override
        public void onProductSummary(String pi, String pins, String country) {
            startActivity(() -> activityLauncher.productSummaryActivity(pi, pins, country));
        }

        @Override
        public void onNotifications() {
            startActivity(activityLauncher::notificationsActivity);
        }

        @Override
        public void onScanHistory() {
            startActivity(activityLauncher::scanHistoryActivity);
        }

        @Override
        public void onSettings() {
            startActivity(activityLauncher::settingsActivity);
        }

        @Override
        public void onShowTopOffer(final long id) {
            // The top-offer screen gets a callback that continues to the start screen.
            startActivity(() -> activityLauncher.topOffer(id, () -> proceedToStartscreen()));
        }

        /**
         * Wraps a string argument into the Callable overload so it gets the same fallback
         * handling.
         */
        private void startActivity(final String param, final Function<String, Launch> starter) {
            startActivity(() -> starter.apply(param));
        }

        /**
         * The lookup is subscribed outside disposables; RequestObserver receives it on the main
         * thread and is the only place its outcome is handled.
         */
        private <T> void startActivity(final Single<T> single, final Function<T, Launch> starter) {
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(starter));
        }

        /**
         * Any exception while building the Launch, including the checked one Function.apply may
         * throw, sends the user to the start screen instead.
         */
        private void startActivity(final Callable<Launch> starter) {
            try {
                exitSplashscreen(starter.call()::start);
            } catch (Exception e) {
                proceedToStartscreen();
            }
        }

        /**
         * Looks up the city name and uses only the first match. An empty result makes the filter
         * complete empty, toSingle then errors, and the error is logged and turned into
         * completion. A match is turned into a deep-link UserLocation and offered to
         * addLocationIfInValidCountry before completing.
         */
        private Completable locateAtCity(final String address) {
            if (address == null) return Completable.complete();

            return cityRepository.searchCities(address)
                    .filter(result -> !result.cities.isEmpty())
                    .toSingle()
                    .flatMapCompletable((CityResult result) -> {
                        final City city = result.cities.get(0);
                        locationManager.addLocationIfInValidCountry(
                                new UserLocation(city.latitude, city.longitude,
                                        city.title, UserLocation.SOURCE_DEEP_LINK
                                ));

                        return Completable.complete();
                    })
                    .doOnError(e -> Timber.d(e, "Failed fetchig city: %s", address))
                    .onErrorComplete()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        /**
         * Ignores the Disposable in onSubscribe, so a started lookup cannot be cancelled from
         * here.
         */
        private class RequestObserver<T> implements SingleObserver<T> {

            private final Function<T, Launch> starter;

            public RequestObserver(Function<T, Launch> starter) {
                this.starter = starter;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // NO-OP
            }

            @Override
            public void onSuccess(T t) {
                // A failure while building or starting the Launch is sent to onError, so every
                // failed route ends on the start screen.
                exitSplashscreen(() -> {
                    try {
                        starter.apply(t).start();
                    } catch (Exception e) {
                        onError(e);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                proceedToStartscreen();
            }
        }
    }

    /**
     * Parses the same URI before locating and replaces the transformer for each matched callback.
     * The default identity transformer passes a location error through unchanged.
     */
    private static class SetupFallbacksListener implements OnHomeCallback,
            OnOffersForSearchCallback, OnStoresForSearchCallback, OnOffersForIndustryCallback,
            OnStoresForIndustryCallback, OnOffersForCompanyCallback, OnStoresForCompanyCallback,
            OnStoresCallback, OnStoreCallback {

        private final LocationManager locationManager;
        private final CityRepository cityRepository;
        private final StoreUseCase storeUsecase;

        private SingleTransformer<UserLocation, UserLocation> transformer;

        public SetupFallbacksListener(final LocationManager locationManager,
                                      final CityRepository cityRepository,
                                      final StoreUseCase storeUsecase) {
            this.locationManager = locationManager;
            this.cityRepository = cityRepository;
            this.storeUsecase = storeUsecase;

            transformer = upstream -> upstream;
        }

        /**
         * The transformer is read right after parse returns, so only callbacks the matcher makes
         * during parse affect the pipeline.
         */
        public static SingleTransformer<UserLocation, UserLocation> withFallbacks(
                final Uri uri,
                final LocationManager locationManager,
                final CityRepository cityRepository,
                final StoreUseCase storeUsecase,
                final AppUriMatcher uriMatcher) {
            final SetupFallbacksListener fallbacksListener = new SetupFallbacksListener(locationManager, cityRepository, storeUsecase);
            uriMatcher.parse(uri, fallbacksListener);

            return fallbacksListener.getTransformer();
        }

        @Override
        public void onHome(final Long cityId) {
            fallbackToCityLocation(cityId);
        }

        @Override
        public void onOffersForSearch(final String search, final Long cityId) {
            fallbackToCityLocation(cityId);
        }

        @Override
        public void onStoresForSearch(final String search, final Long cityId) {
            fallbackToCityLocation(cityId);
        }

        @Override
        public void onOffersForIndustry(final long industryId, final Long cityId) {
            fallbackToCityLocation(cityId);
        }

        @Override
        public void onStoresForIndustry(final long industryId, final Long cityId) {
            fallbackToCityLocation(cityId);
        }

        @Override
        public void onOffersForCompany(final long companyId, final Long cityId) {
            fallbackToCityLocation(cityId);
        }

        @Override
        public void onStoresForCompany(final long companyId, final Long cityId) {
            fallbackToCityLocation(cityId);
        }

        @Override
        public void onStores(final Long cityId) {
            fallbackToCityLocation(cityId);
        }

        /**
         * If locating fails, the store named in the link is loaded and its address is used as the
         * location.
         */
        @Override
        public void onStore(final long storeId) {
            transformer = upstream -> upstream.onErrorResumeNext(
                    storeUsecase.getStoreById(storeId)
                            .compose(locationManager.addressForStore(cityRepository)));
        }

        /**
         * Of the legacy links, only store and stores add a fallback; the other valid hosts keep
         * the identity transformer.
         */
        @Override
        public void onInvalidUri(final Uri uri) {
            // Handle deprecated deeplinks
            if (isValidDeprecatedUri(uri)) {
                switch(uri.getHost()) {
                    case HOST_STORES:
                    case HOST_STORE:
                        onStore(Long.valueOf(uri.getPathSegments().get(0)));
                        break;
                    default:
                }
            }
        }

        private SingleTransformer<UserLocation, UserLocation> getTransformer() {
            return transformer;
        }

        /**
         * A null cityId leaves the current transformer in place. Otherwise a locating error is
         * replaced by the city fetched on the io scheduler and turned into its address.
         */
        private void fallbackToCityLocation(final Long cityId) {
            if (cityId != null) {
                transformer = upstream -> upstream.onErrorResumeNext(
                        cityRepository.getCityByIdSingle(cityId)
                                .subscribeOn(Schedulers.io())
                                .compose(locationManager.addressForCity())
                );
            }
        }
    }
}

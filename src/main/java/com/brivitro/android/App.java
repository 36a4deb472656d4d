/*
 * Wires up the app when the process starts. It first registers resource ids and build constants
 * with shared singletons. Dagger then injects its fields, and those objects are handed to the
 * bridge registry and used to set up networking, images, geo campaigns, Firebase and tracking.
 * Version-dependent popups compare the installed version code with the one stored in settings; the
 * stored value is overwritten afterwards, so that comparison must run first. The advertising-id
 * upload runs on a background thread and is skipped when a stored hash shows nothing changed.
 * Track submission, favorites sync and heartbeat work is scheduled on each start.
 */
package com.brivitro.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.checkitmobile.geocampaignframework.Geo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.galratra.di.GalraTraComponentProvider;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.dagger.components.ApplicationComponent;
import com.brivitro.android.dagger.components.CimBackendComponent;
import com.brivitro.android.favorites.FavoritesSyncService;
import com.brivitro.android.impl.ActivityLauncherBridgeImpl;
import com.brivitro.android.impl.AppSettingBridgeImpl;
import com.brivitro.android.impl.AppUriMatcherBridgeImpl;
import com.brivitro.android.impl.EnergyLabelUtilsBridgeImpl;
import com.brivitro.android.impl.PageImpressionManagerBridgeImpl;
import com.brivitro.android.impl.PopupControlBridgeImpl;
import com.brivitro.android.impl.SurvicateManagerBridgeImpl;
import com.brivitro.android.impl.TaggedBrochureUtilsBridgeImpl;
import com.brivitro.android.impl.TrackerBridgeImpl;
import com.brivitro.android.impl.UtilsBridgeImpl;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.misc.ApplicationEnvironment;
import com.brivitro.android.misc.SurvicateManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.rest.LoganSquareSetup;
import com.brivitro.android.tracking.HeartbeatService;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.tracking.TracksSubmissionService;
import com.sybelix.bridge.Bridges;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.CommonResource;
import com.sybelix.misc.Configuration;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.EnergyLabelUtils;
import com.sybelix.use_case.OfferUseCase;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.CookieHandler;

import javax.inject.Inject;

public class App extends DaggerApplication {
    public static final int PERMISSIONS_REQUEST_CAMERA_FOR_SCAN = 0;

    public static final double HQ_LATITUDE = 51.056;
    public static final double HQ_LONGITUDE = 13.7267;
    public static boolean isNextBrochureHighlightPopupSession = true;

    /**
     * Filled during injection in onCreate. initializeBridge and saveAdvertisingId read these
     * fields, so both must run after injection.
     */
    @Inject Tracker tracker;
    @Inject AppSettings appSettings;
    @Inject Settings settings;
    @Inject LocationManager locationManager;
    @Inject Toggles toggles;
    @Inject RuntimeToggles runtimeToggles;
    @Inject CimTrackerEventClient cimTrackerEventClient;
    @Inject OfferUseCase offerUsecase;
    @Inject PageImpressionManager pageImpressionManager;

    /**
     * Kept so unregisterLifecycleObserver can remove the same instance that onCreate added to the
     * process lifecycle.
     */
    private DefaultLifecycleObserver processLifecycleObserver;

    /**
     * Process-wide guard for initializeFirebase; it is static so that after the first call, later
     * calls from any Context skip setup.
     */
    private static boolean firebaseInitialized;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // DaggerApplication uses this injector for its own injection step during super.onCreate;
        // it comes from the ComponentProvider singleton that onCreate also queries.
        return ComponentProvider.getInstance(this).getCimBackendComponent();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate() {
        // Resource ids are registered before super.onCreate, which runs DaggerApplication's
        // injection, so objects created while injecting can already find them in CommonResource
        // and Configuration.
        initializeCommonResources();
        super.onCreate();

        ApplicationEnvironment.setup();

        AndroidThreeTen.init(this);
        Utils.updateAppConfiguration(getApplicationContext());

        SurvicateManager.survicateInit(this);

        LoganSquareSetup.run();

        final ComponentProvider componentProvider = ComponentProvider.getInstance(this);
        final ApplicationComponent applicationComponent = componentProvider.getApplicationComponent();
        final CimBackendComponent cimBackendComponent = componentProvider.getCimBackendComponent();

        // Injects the @Inject fields from the backend component and gives that component's Android
        // injector to GalraTraComponentProvider, so that provider injects from this graph.
        cimBackendComponent.inject(this);
        GalraTraComponentProvider.getInstance(this).setAndroidInjector(
                cimBackendComponent.getAndroidInjector()
        );

        // Must come after injection, because several bridge implementations are built from the
        // injected tracker, settings, toggles, location manager and offer use case.
        initializeBridge(applicationComponent);

        // The component's cookie manager becomes the process-wide CookieHandler before default
        // cookies for the current host are set.
        CookieHandler.setDefault(applicationComponent.getCookieManager());
        appSettings.setDefaultCookiesForCurrentHost();

        // Images load through the component's OkHttp client, and downsampling lets the pipeline
        // decode large images at a reduced size.
        Fresco.initialize(
                this,
                OkHttpImagePipelineConfigFactory
                        .newBuilder(this, applicationComponent.getOkHttpClient())
                        .setDownsampleEnabled(true)
                        .build()
        );

        Geo.prepare(this,
                applicationComponent.getGeoSettingsProvider(),
                cimBackendComponent.getCampaignEventHandler(),
                applicationComponent.getGeoTracking()
        );

        initializeFirebase(this);
        saveAdvertisingId(cimBackendComponent);

        // The returned objects are not kept; these calls make the component provide them during
        // startup.
        applicationComponent.getAppsFlyer();

        applicationComponent.getWorkManager();

        registerActivityLifecycleCallbacks(applicationComponent.getActivityLifecycleCallbacks());

        // When the whole process moves to the background, ProcessLifecycleOwner dispatches
        // onPause, which reports the app close to the tracker.
        processLifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                applicationComponent.getTracker().onAppClose();
            }
        };
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processLifecycleObserver);

        cimBackendComponent.getRemoteSettings().fetch();

        // On the io scheduler, sets the hasFavoriteStores event property to true when the favored
        // store id list is non-empty and to false when it is empty.
        applicationComponent.getFavoritesManager().favoredStoresIds()
                .subscribeOn(Schedulers.io())
                .subscribe(stores -> applicationComponent.getTracker().setAppEventProperty("hasFavoriteStores", !stores.isEmpty()));

        // Both checks read the version code stored by the previous launch, so they must come
        // before saveAppVersionCode below. For example, stored 41 and installed 42 makes the first
        // check true, and the second too unless 41 is the settings default.
        if (isFirstStartAfterUpgradeOrInstall())
            applicationComponent.getPopupControl().onAppUpgradeAndInstall();

        if (isFirstStartAfterUpgrade())
            applicationComponent.getPopupControl().onAppUpgrade();

        // From here on the stored code equals the installed one, so both checks above stay false
        // on later launches until the version code rises.
        saveAppVersionCode(getAppVersionCode());

        cimBackendComponent.getSystemNotificationsManager().createNotificationChannel();
        cimBackendComponent.getFcmManager().sendFCMToken();

        // Retry submitting potentially unsynced events.
        cimTrackerEventClient.submitEventsNow();

        // The three background jobs share the WorkManager instance from the application component.
        TracksSubmissionService.schedule(applicationComponent.getWorkManager());
        FavoritesSyncService.setupNightly(this, applicationComponent.getWorkManager());
        HeartbeatService.setup(applicationComponent.getWorkManager());

        // Reset to false on every start, whatever an earlier session stored.
        settings.setBoolean("IS_BACKGROUND_LOCATION_POPUP_NOT_REQUIRED", false);
    }

    /**
     * Each helper stores resource ids, not resolved values, in the shared CommonResource
     * singleton. initializeBuildConfig instead stores fixed build values in Configuration.
     */
    private void initializeCommonResources() {
        initializeTogglesResources();
        initializeProductUtilsResources();
        initializeSettingsResources();
        initializeGalleryAdapterResources();
        initializeBuildConfig();
        initializeAppCenterId();
    }

    private void initializeAppCenterId() {
        CommonResource.INSTANCE.setAppCenterId(R.string.appcenter_id);
    }

    /**
     * Registers one implementation per bridge, each wrapping an object from the application
     * component or an injected field. VideoPlayerTrack, for one, reads the tracker bridge set here
     * and sends nothing while it is unset.
     */
    private void initializeBridge(@NonNull ApplicationComponent applicationComponent) {
        EnergyLabelUtils.INSTANCE.setBridge(new EnergyLabelUtilsBridgeImpl());
        Bridges.INSTANCE.setUtilsBridge(new UtilsBridgeImpl());
        Bridges.INSTANCE.setSurvicateManagerBridge(new SurvicateManagerBridgeImpl());
        Bridges.INSTANCE.setTaggedBrochureUtilsBridge(new TaggedBrochureUtilsBridgeImpl());
        Bridges.INSTANCE.setPopupControlBridge(new PopupControlBridgeImpl(applicationComponent.getPopupControl()));
        Bridges.INSTANCE.setAppSettingsBridge(new AppSettingBridgeImpl(appSettings));
        Bridges.INSTANCE.setAppUriMatcherBridge(new AppUriMatcherBridgeImpl(applicationComponent.getAppUriMatcher()));
        Bridges.INSTANCE.setTrackerBridge(new TrackerBridgeImpl(tracker));
        Bridges.INSTANCE.setActivityLauncherBridge(new ActivityLauncherBridgeImpl(runtimeToggles, appSettings, toggles, locationManager, tracker, offerUsecase));        Bridges.INSTANCE.setPageImpressionManagerBridge(new PageImpressionManagerBridgeImpl(pageImpressionManager));
    }

    /**
     * Fixed literals except the supported-languages list, which comes from BuildConfig; debug is
     * set to false here.
     */
    private void initializeBuildConfig() {
        Configuration.INSTANCE.setApplicationId("hu.prospecto.m");
        Configuration.INSTANCE.setFlavor("prospecto_hu");
        Configuration.INSTANCE.setCountryCode("HU");
        Configuration.INSTANCE.setSupportedLanguages(BuildConfig.SUPPORTED_LANGUAGES);
        Configuration.INSTANCE.setDebug(false);
    }

    private void initializeGalleryAdapterResources() {
        CommonResource.INSTANCE.setDrawableBackgroundFallbackPattern(R.drawable.background_fallback_pattern);
    }

    private void initializeProductUtilsResources() {
        CommonResource.INSTANCE.setBoolHasUnitPrice(R.bool.has_unit_price);
    }

    private void initializeSettingsResources() {
        CommonResource.INSTANCE.setBoolHasSupportLegacyUUID(R.bool.has_support_legacy_uuid);
    }

    private void initializeTogglesResources() {
        CommonResource.INSTANCE.setBoolHasScanner(R.bool.has_scanner);
        CommonResource.INSTANCE.setBoolHasMarktjagdSearch(R.bool.has_marktjagd_search);
        CommonResource.INSTANCE.setBoolHasSourcesMenuItem(R.bool.has_sources_menu_item);
        CommonResource.INSTANCE.setBoolHasOnBoarding(R.bool.has_onboarding);
        CommonResource.INSTANCE.setBoolHasMarktjagdSearchAutoComplete(R.bool.has_marktjagd_search_autocomplete);
        CommonResource.INSTANCE.setBoolHasLanguageSwitcher(R.bool.has_language_switcher);
        CommonResource.INSTANCE.setBoolHasVoiceSearch(R.bool.has_voice_search);
        CommonResource.INSTANCE.setBoolHasStorefilterStartscreen(R.bool.has_storefilter_startscreen);
        CommonResource.INSTANCE.setBoolHasAppCenterCrashReporting(R.bool.appcenter_crash_reporting);
        CommonResource.INSTANCE.setBoolHasDfpBanners(R.bool.has_dfp_banners);
        CommonResource.INSTANCE.setBoolHasBrochurestream(R.bool.has_brochurestream);
        CommonResource.INSTANCE.setBoolHasCompanyClickTrack(R.bool.has_company_click_track);
        CommonResource.INSTANCE.setBoolHasNearbyStartscreen(R.bool.has_nearby_startscreen);
        CommonResource.INSTANCE.setBoolHasSharing(R.bool.has_sharing);
        CommonResource.INSTANCE.setBoolHasSendAdvertisingId(R.bool.send_advertising_id);
        CommonResource.INSTANCE.setBoolHasGdprNotice(R.bool.has_gdpr_notice);
        CommonResource.INSTANCE.setBoolHasTileoutButton(R.bool.has_tileout_button);
        CommonResource.INSTANCE.setBoolHasBiggerClickableZone(R.bool.has_bigger_clickable_zone);
        CommonResource.INSTANCE.setBoolHasRatingReminderWording(R.bool.has_rating_reminder_wording);
        CommonResource.INSTANCE.setBoolHasDeStoreSortingEnabled(R.bool.has_de_store_list);
        CommonResource.INSTANCE.setBoolHasEnglishSupport(R.bool.has_english_language_support);
        CommonResource.INSTANCE.setBoolHasBrochureAutoplay(R.bool.has_brochure_autoplay);
        CommonResource.INSTANCE.setBoolHasPnReminderPopup(R.bool.has_pn_reminder_popup);
        CommonResource.INSTANCE.setBoolHasCategoryClickTrackType1(R.bool.has_category_click_track_type1);
    }

    /**
     * Static so callers other than onCreate can make sure Firebase is set up with any Context; the
     * options are read from string resources.
     */
    public static void initializeFirebase(Context context) {
        if (firebaseInitialized) {
            return; // already initialized
        }
        firebaseInitialized = true;
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setProjectId(context.getString(R.string.project_id))
                .setApplicationId(context.getString(R.string.google_app_id))
                .setApiKey(context.getString(R.string.google_api_key))
                .setGcmSenderId(context.getString(R.string.gcm_defaultSenderId))
                .build();

        // If a FirebaseApp already exists, it is left as is and these options are not applied.
        if(FirebaseApp.getApps(context).size() == 0) {
            FirebaseApp.initializeApp(context, options);
        }
    }

    /**
     * Removes the observer added in onCreate, which stops the onAppClose reports.
     */
    protected void unregisterLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(processLifecycleObserver);
    }

    @SuppressLint("CheckResult")
    private void saveAdvertisingId(final CimBackendComponent cimBackendComponent) {
        // Does nothing unless the sendAdvertisingId toggle is on.
        if (!toggles.sendAdvertisingId()) return;

        // Reading the advertising id blocks, so the callable runs on the io scheduler set below
        // rather than on the main thread.
        Single
                .fromCallable(() -> AdvertisingIdClient.getAdvertisingIdInfo(this))
                .flatMap(info -> {
                    final String id = info.getId();
                    final String trackingEnabled = String.valueOf(info.isLimitAdTrackingEnabled());
                    // The hash is a plain concatenation of id, limit-ad-tracking flag and base
                    // URL: id "abc", flag false and base URL "B" give "abcfalseB". A change in any
                    // of the three, including a switch of base URL, makes it differ from the
                    // stored value and triggers a save.
                    final String hash = String.format("%s%s%s", id, trackingEnabled, appSettings.getBaseUrl());
                    if (!hash.equals(settings.getString("REINTRODUCED_ADVERTISING_ID_HASH"))) {
                        // the tracking status or value has changed, save id
                        return cimBackendComponent.getAdvertisementRepository()
                                .getSaveAdId(id, trackingEnabled)
                                .andThen(Single.just(hash));
                    } else {
                        // nothing changed, no need to save ad id
                        return Single.never();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(hash -> {
                    // Runs only after the save call completed, and storing the hash here keeps an
                    // unchanged id from being sent again on the next start. When nothing changed,
                    // Single.never emits nothing, so neither this handler nor the error handler
                    // runs.
                    settings.setString("REINTRODUCED_ADVERTISING_ID_HASH", hash);
                    cimTrackerEventClient.trackSystemEvent("APP_ADID_SENT", "", (String) null,
                            (String) null, (String) null);
                }, throwable -> {
                    // I/O failures and missing Play services are tracked with their message, and a
                    // null pointer is tracked as APP_ADID_NULL. Other errors are not tracked. In
                    // all these cases the stored hash is unchanged, so the next start tries again.
                    if (throwable instanceof IOException ||
                            throwable instanceof GooglePlayServicesNotAvailableException
                    ) {
                        cimTrackerEventClient.trackSystemEvent("APP_ADID_ERROR", "",
                                throwable.getMessage(), (String) null, (String) null);
                    } else if (throwable instanceof NullPointerException) {
                        cimTrackerEventClient.trackSystemEvent("APP_ADID_NULL", "", null);
                    }
                });
    }

    /**
     * A stored code lower than the installed one counts as an upgrade or install. The value is
     * kept as a long in settings and narrowed to int here.
     */
    private boolean isFirstStartAfterUpgradeOrInstall() {
        int versionCode = getAppVersionCode();
        int oldVersionCode = (int) settings.getLong("de.marktjagd.android.Settings.VERSION_CODE");
        return oldVersionCode < versionCode; // "<" means upgrade
    }

    private boolean isFirstStartAfterUpgrade() {
        int versionCode = getAppVersionCode();
        int oldVersionCode = (int) settings.getLong("de.marktjagd.android.Settings.VERSION_CODE");
        // Unboxes the settings default for the version key. While the stored value still equals
        // that default, no version was saved before, so the start counts as a fresh install rather
        // than an upgrade.
        boolean isNotFirstStart = oldVersionCode != (Long) Settings.DEFAULTS.get("de.marktjagd.android.Settings.VERSION_CODE");
        boolean isUpgrade = oldVersionCode < versionCode; //"<" means upgrade
        return isNotFirstStart && isUpgrade;
    }

    /**
     * Looks up the app's own package, so NameNotFoundException is wrapped as an unchecked
     * exception instead of being declared.
     */
    private int getAppVersionCode() {
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void saveAppVersionCode(int versionCode) {
        settings.setLong("de.marktjagd.android.Settings.VERSION_CODE", versionCode);
    }
}

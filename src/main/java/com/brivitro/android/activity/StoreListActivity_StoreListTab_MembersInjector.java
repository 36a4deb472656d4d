/*
 * Sets the eight dependency fields of a StoreListTab from eight providers held by this injector.
 * The constructor or create captures the providers once. Each injectMembers call then asks every
 * provider for a value and hands it to the matching static inject method, which writes the tab's
 * field directly. The static methods can also be called on their own to set a single field.
 * Because the writes go straight to fields, those fields on StoreListTab cannot be private, and
 * every injection overwrites them.
 */
package com.brivitro.android.activity;

import com.brivitro.android.activity.StoreListActivity.StoreListTab;
import com.brivitro.android.adapter.StoreAdapter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.StoresPresenterFactory;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreListActivity_StoreListTab_MembersInjector implements MembersInjector<StoreListTab> {
    /**
     * Providers are stored without being resolved, so no value is fetched until injectMembers runs
     * and building the injector creates no dependency.
     */
    private final Provider<StoresPresenterFactory> storesPresenterFactoryProvider;
    private final Provider<StoreAdapter> adapterProvider;
    private final Provider<Toaster> toasterProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<RuntimeToggles> runtimeTogglesProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<StoreUseCase> storeUsecaseProvider;

    public StoreListActivity_StoreListTab_MembersInjector(Provider<StoresPresenterFactory> storesPresenterFactoryProvider, Provider<StoreAdapter> adapterProvider, Provider<Toaster> toasterProvider, Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<StoreUseCase> storeUsecaseProvider) {
        this.storesPresenterFactoryProvider = storesPresenterFactoryProvider;
        this.adapterProvider = adapterProvider;
        this.toasterProvider = toasterProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.trackerProvider = trackerProvider;
        this.runtimeTogglesProvider = runtimeTogglesProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.storeUsecaseProvider = storeUsecaseProvider;
    }

    /**
     * Takes the same parameters in the same order as the constructor; each argument type is
     * distinct, so a swapped pair fails to compile rather than crossing fields.
     */
    public static MembersInjector<StoreListTab> create(
            Provider<StoresPresenterFactory> storesPresenterFactoryProvider, Provider<StoreAdapter> adapterProvider, Provider<Toaster> toasterProvider, Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<StoreUseCase> storeUsecaseProvider) {
        return new StoreListActivity_StoreListTab_MembersInjector(
                storesPresenterFactoryProvider,
                adapterProvider,
                toasterProvider,
                locationManagerProvider,
                trackerProvider,
                runtimeTogglesProvider,
                activityLauncherProvider,
                storeUsecaseProvider);
    }

    /**
     * Each get() runs once per injection, so whether two tabs share, for example, one adapter
     * depends on how that provider is bound, not on this class. Fields are set in the order shown;
     * if a provider throws, the earlier fields stay set and the later ones stay unset.
     */
    @Override
    public void injectMembers(StoreListTab instance) {
        injectStoresPresenterFactory(instance, storesPresenterFactoryProvider.get());
        injectAdapter(instance, adapterProvider.get());
        injectToaster(instance, toasterProvider.get());
        injectLocationManager(instance, locationManagerProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectRuntimeToggles(instance, runtimeTogglesProvider.get());
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectStoreUsecase(instance, storeUsecaseProvider.get());
    }

    /**
     * Plain field write with no null check, so passing null leaves the tab without a presenter
     * factory.
     */
    public static void injectStoresPresenterFactory(StoreListTab instance,
                                             StoresPresenterFactory storesPresenterFactory) {
        instance.storesPresenterFactory = storesPresenterFactory;
    }

    public static void injectAdapter(StoreListTab instance, StoreAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectToaster(StoreListTab instance, Toaster toaster) {
        instance.toaster = toaster;
    }

    public static void injectLocationManager(StoreListTab instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    public static void injectTracker(StoreListTab instance, Tracker tracker) {
        instance.tracker = tracker;
    }

    public static void injectRuntimeToggles(StoreListTab instance,
                                            RuntimeToggles runtimeToggles) {
        instance.runtimeToggles = runtimeToggles;
    }

    public static void injectActivityLauncher(StoreListTab instance, ActivityLauncher activityLauncher) {
        instance.activityLauncher = activityLauncher;
    }

    public static void injectStoreUsecase(StoreListTab instance, StoreUseCase storeUsecase) {
        instance.storeUsecase = storeUsecase;
    }
}

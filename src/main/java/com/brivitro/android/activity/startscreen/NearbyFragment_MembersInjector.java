/*
 * Sets the eleven @Inject fields of NearbyFragment from one javax.inject Provider each. The
 * providers are fixed at construction, through the constructor or the static create factory, and
 * each injectMembers call asks every provider for one instance and writes it into the matching
 * field through a static setter. Whether two fragments share an instance therefore depends on how
 * each provider is scoped. The setters assign the fragment's package-private fields directly,
 * which the language allows only because this class sits in the same package.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.StoreHelper;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.ProductUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyFragment_MembersInjector implements MembersInjector<NearbyFragment> {
  /**
   * One provider per injected field; all are final and set once, so the same injector can serve
   * any number of fragments.
   */
  private final Provider<StoreUseCase> storeUsecaseProvider;

  private final Provider<ProductUseCase> productUsecaseProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PageImpressionManager> pageImpressionManagerProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<StoreHelper> storeHelperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Only stores the providers; nothing is fetched here, so building the injector creates none of
   * the dependencies.
   */
  public NearbyFragment_MembersInjector(Provider<StoreUseCase> storeUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider, Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<StoreHelper> storeHelperProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<Settings> settingsProvider) {
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.productUsecaseProvider = productUsecaseProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.pageImpressionManagerProvider = pageImpressionManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.storeHelperProvider = storeHelperProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Every parameter has a distinct type, so passing the providers out of order fails to compile.
   */
  public static MembersInjector<NearbyFragment> create(
      Provider<StoreUseCase> storeUsecaseProvider, Provider<ProductUseCase> productUsecaseProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<StoreHelper> storeHelperProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<Settings> settingsProvider) {
    return new NearbyFragment_MembersInjector(storeUsecaseProvider, productUsecaseProvider, offerUsecaseProvider, locationManagerProvider, pageImpressionManagerProvider, favoritesManagerProvider, runtimeTogglesProvider, storeHelperProvider, trackerProvider, activityLauncherProvider, settingsProvider);
  }

  /**
   * Fetches in the order storeUsecase to settings, which differs from the field order in
   * NearbyFragment; the order does not change the resulting fields, but any side effects of the
   * providers' get() run in this order.
   */
  @Override
  public void injectMembers(NearbyFragment instance) {
    // Each get() runs once per call, so injecting the same fragment twice can replace its fields
    // with new instances when a provider hands out a new one per call.
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    injectProductUsecase(instance, productUsecaseProvider.get());
    injectOfferUsecase(instance, offerUsecaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectPageImpressionManager(instance, pageImpressionManagerProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectStoreHelper(instance, storeHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building an injector or touching the
   * other ten fields.
   */
  public static void injectStoreUsecase(NearbyFragment instance, StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  public static void injectProductUsecase(NearbyFragment instance, ProductUseCase productUsecase) {
    instance.productUsecase = productUsecase;
  }

  public static void injectOfferUsecase(NearbyFragment instance, OfferUseCase offerUsecase) {
    instance.offerUsecase = offerUsecase;
  }

  public static void injectLocationManager(NearbyFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectPageImpressionManager(NearbyFragment instance,
      PageImpressionManager pageImpressionManager) {
    instance.pageImpressionManager = pageImpressionManager;
  }

  public static void injectFavoritesManager(NearbyFragment instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  public static void injectRuntimeToggles(NearbyFragment instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectStoreHelper(NearbyFragment instance, StoreHelper storeHelper) {
    instance.storeHelper = storeHelper;
  }

  public static void injectTracker(NearbyFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(NearbyFragment instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  /**
   * Like every setter here, a plain assignment with no null check: passing null leaves the field
   * null.
   */
  public static void injectSettings(NearbyFragment instance, Settings settings) {
    instance.settings = settings;
  }
}

/*
 * Fills the seven injected fields of BrochureStoremap from Dagger providers. injectMembers asks
 * each provider for one value per call and assigns the values in declaration order, from the
 * location manager to the settings. Each static inject method assigns a single field and can be
 * used on its own. These methods write the fields directly, which works because the fields have
 * package access and the injector sits in the same package.
 */
package com.brivitro.android.brochure;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; no value is fetched until injectMembers runs.
 */
public final class BrochureStoremap_MembersInjector implements MembersInjector<BrochureStoremap> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<StoreUseCase> storeUsecaseProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Settings> settingsProvider;

  public BrochureStoremap_MembersInjector(Provider<LocationManager> locationManagerProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<FavoritesManager> favoritesManagerProvider, Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<Settings> settingsProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.toasterProvider = toasterProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Factory taking the same arguments as the constructor; the providers are stored here, not
   * called.
   */
  public static MembersInjector<BrochureStoremap> create(
      Provider<LocationManager> locationManagerProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<FavoritesManager> favoritesManagerProvider, Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<Settings> settingsProvider) {
    return new BrochureStoremap_MembersInjector(locationManagerProvider, storeUsecaseProvider, favoritesManagerProvider, toasterProvider, trackerProvider, activityLauncherProvider, settingsProvider);
  }

  @Override
  public void injectMembers(BrochureStoremap instance) {
    injectLocationManager(instance, locationManagerProvider.get());
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectLocationManager(BrochureStoremap instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectStoreUsecase(BrochureStoremap instance, StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  public static void injectFavoritesManager(BrochureStoremap instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  public static void injectToaster(BrochureStoremap instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectTracker(BrochureStoremap instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(BrochureStoremap instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectSettings(BrochureStoremap instance, Settings settings) {
    instance.settings = settings;
  }
}

/*
 * Fills twelve dependency fields of a FavoriteStoreBrochureFragment: tracking, page impressions,
 * activity launching, settings, notifications, toasts, favorites, store and brochure use cases,
 * database access, location and runtime toggles. The providers are captured by create or the
 * constructor. injectMembers pulls one value from each provider and hands it to a static setter
 * that assigns the matching fragment field directly. The setters are public and static, so one
 * field can be set without touching the others.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.repository.NotificationRepository;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the twelve providers, so a single injector can fill many fragments. Each
 * injectMembers call asks every provider again, and whether that gives shared or new objects
 * depends on each binding's scope.
 */
public final class FavoriteStoreBrochureFragment_MembersInjector implements MembersInjector<FavoriteStoreBrochureFragment> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<PageImpressionManager> pageImpressionManagerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  /**
   * The Usecase spelling here and in the setters follows the fragment's own field names,
   * storeUsecase and brochureUsecase. The setters assign those fields by name, so a rename must
   * change both places.
   */
  private final Provider<StoreUseCase> storeUsecaseProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs. Every parameter
   * has its own type, so arguments passed in the wrong order fail to compile instead of wiring a
   * dependency into the wrong field.
   */
  public FavoriteStoreBrochureFragment_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Settings> settingsProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<Toaster> toasterProvider, Provider<FavoritesManager> favoritesManagerProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.trackerProvider = trackerProvider;
    this.pageImpressionManagerProvider = pageImpressionManagerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.settingsProvider = settingsProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.toasterProvider = toasterProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  /**
   * Mirrors the constructor's parameter list one to one and returns a new injector on every call.
   * Two injectors built from the same providers fill fragments in the same way.
   */
  public static MembersInjector<FavoriteStoreBrochureFragment> create(
      Provider<Tracker> trackerProvider, Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Settings> settingsProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<Toaster> toasterProvider, Provider<FavoritesManager> favoritesManagerProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new FavoriteStoreBrochureFragment_MembersInjector(trackerProvider, pageImpressionManagerProvider, activityLauncherProvider, settingsProvider, notificationRepositoryProvider, toasterProvider, favoritesManagerProvider, storeUsecaseProvider, brochureUsecaseProvider, databaseHelperProvider, locationManagerProvider, runtimeTogglesProvider);
  }

  @Override
  public void injectMembers(FavoriteStoreBrochureFragment instance) {
    // Twelve get() calls and assignments run in this fixed order, tracker first and runtime
    // toggles last. If a provider throws, the fields assigned earlier keep their new values and
    // the later ones are untouched, so the fragment can be left half filled. With a null instance,
    // trackerProvider.get() still runs before the first assignment throws NullPointerException.
    injectTracker(instance, trackerProvider.get());
    injectPageImpressionManager(instance, pageImpressionManagerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    injectBrochureUsecase(instance, brochureUsecaseProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
  }

  /**
   * This is a direct field write, so the fragment field must be visible from this package. A null
   * tracker is stored as is, with no check.
   */
  public static void injectTracker(FavoriteStoreBrochureFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectPageImpressionManager(FavoriteStoreBrochureFragment instance,
      PageImpressionManager pageImpressionManager) {
    instance.pageImpressionManager = pageImpressionManager;
  }

  public static void injectActivityLauncher(FavoriteStoreBrochureFragment instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectSettings(FavoriteStoreBrochureFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectNotificationRepository(FavoriteStoreBrochureFragment instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectToaster(FavoriteStoreBrochureFragment instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectFavoritesManager(FavoriteStoreBrochureFragment instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  /**
   * Called from injectMembers after favoritesManager and before brochureUsecase. Because it is a
   * plain public setter, it can also swap the store use case on an existing fragment; the fragment
   * sees the new value the next time it reads the field.
   */
  public static void injectStoreUsecase(FavoriteStoreBrochureFragment instance,
      StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  public static void injectBrochureUsecase(FavoriteStoreBrochureFragment instance,
      BrochureUseCase brochureUsecase) {
    instance.brochureUsecase = brochureUsecase;
  }

  public static void injectDatabaseHelper(FavoriteStoreBrochureFragment instance,
      DatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectLocationManager(FavoriteStoreBrochureFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  /**
   * Last in the injection order, so runtimeToggles is still unset on the fragment if any earlier
   * provider threw.
   */
  public static void injectRuntimeToggles(FavoriteStoreBrochureFragment instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}

/*
 * Fills the dependency fields of a StorefilterFragment from fifteen providers that are held from
 * construction on. create and the constructor only store the providers, and nothing is fetched
 * until injectMembers runs. injectMembers calls get() on each provider in a fixed order and passes
 * each value to the matching static inject method. Each static method writes one fragment field
 * directly, so those fields must be reachable from this package. Any of these methods can also be
 * called on its own to set a single field.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.repository.NotificationRepository;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StorefilterFragment_MembersInjector implements MembersInjector<StorefilterFragment> {
  // Read once per injectMembers call; whether two fragments share an adapter depends on how this
  // provider is bound, not on this class.
  private final Provider<FavoriteStoreListAdapter> favoriteStoreListAdapterProvider;

  // Feeds the contentAdapterFactory field. Its type matches
  // storefilterContentAdapterFactoryProvider, but the two providers are stored and read
  // separately, so each of the fragment's two factory fields gets whatever its own provider
  // returns.
  private final Provider<StorefilterContentAdapterFactory> contentAdapterFactoryProvider;

  private final Provider<StorefilterPresenterFactory> storefilterPresenterFactoryProvider;

  private final Provider<StoreUseCase> storeUsecaseProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  // Feeds the storefilterContentAdapterFactory field and is the eighth constructor argument;
  // because it shares a type with the second argument, swapping the two would still compile but
  // would fill the fields the other way round.
  private final Provider<StorefilterContentAdapterFactory>
      storefilterContentAdapterFactoryProvider;

  private final Provider<PageImpressionManager> pageImpressionManagerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<String> userUuidProvider;

  // Only stores the providers. The argument order must match create and injectMembers, and several
  // arguments share types, so a reordering is not caught by the compiler.
  public StorefilterFragment_MembersInjector(
      Provider<FavoriteStoreListAdapter> favoriteStoreListAdapterProvider,
      Provider<StorefilterContentAdapterFactory> contentAdapterFactoryProvider,
      Provider<StorefilterPresenterFactory> storefilterPresenterFactoryProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider,
      Provider<StorefilterContentAdapterFactory> storefilterContentAdapterFactoryProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Settings> settingsProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<Toaster> toasterProvider, Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<String> userUuidProvider) {
    this.favoriteStoreListAdapterProvider = favoriteStoreListAdapterProvider;
    this.contentAdapterFactoryProvider = contentAdapterFactoryProvider;
    this.storefilterPresenterFactoryProvider = storefilterPresenterFactoryProvider;
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trackerProvider = trackerProvider;
    this.storefilterContentAdapterFactoryProvider = storefilterContentAdapterFactoryProvider;
    this.pageImpressionManagerProvider = pageImpressionManagerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.settingsProvider = settingsProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.toasterProvider = toasterProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.userUuidProvider = userUuidProvider;
  }

  // Static entry point equivalent to the constructor with no extra checks, so a null provider is
  // accepted here and fails only when injectMembers calls get() on it.
  public static MembersInjector<StorefilterFragment> create(
      Provider<FavoriteStoreListAdapter> favoriteStoreListAdapterProvider,
      Provider<StorefilterContentAdapterFactory> contentAdapterFactoryProvider,
      Provider<StorefilterPresenterFactory> storefilterPresenterFactoryProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider,
      Provider<StorefilterContentAdapterFactory> storefilterContentAdapterFactoryProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Settings> settingsProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<Toaster> toasterProvider, Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<String> userUuidProvider) {
    return new StorefilterFragment_MembersInjector(favoriteStoreListAdapterProvider, contentAdapterFactoryProvider, storefilterPresenterFactoryProvider, storeUsecaseProvider, favoritesManagerProvider, locationManagerProvider, trackerProvider, storefilterContentAdapterFactoryProvider, pageImpressionManagerProvider, activityLauncherProvider, settingsProvider, notificationRepositoryProvider, toasterProvider, runtimeTogglesProvider, userUuidProvider);
  }

  // Resolves every dependency at injection time, in the order shown, and assigns each value
  // without a null check. If one get() throws, the fields already written stay set and the later
  // ones keep their previous values, leaving the fragment partly injected.
  @Override
  public void injectMembers(StorefilterFragment instance) {
    injectFavoriteStoreListAdapter(instance, favoriteStoreListAdapterProvider.get());
    injectContentAdapterFactory(instance, contentAdapterFactoryProvider.get());
    injectStorefilterPresenterFactory(instance, storefilterPresenterFactoryProvider.get());
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectStorefilterContentAdapterFactory(instance, storefilterContentAdapterFactoryProvider.get());
    injectPageImpressionManager(instance, pageImpressionManagerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectUserUuid(instance, userUuidProvider.get());
  }

  // Writes a single field with no other effect, so it can replace just this dependency on an
  // already injected fragment.
  public static void injectFavoriteStoreListAdapter(StorefilterFragment instance,
      FavoriteStoreListAdapter favoriteStoreListAdapter) {
    instance.favoriteStoreListAdapter = favoriteStoreListAdapter;
  }

  public static void injectContentAdapterFactory(StorefilterFragment instance,
      StorefilterContentAdapterFactory contentAdapterFactory) {
    instance.contentAdapterFactory = contentAdapterFactory;
  }

  public static void injectStorefilterPresenterFactory(StorefilterFragment instance,
      StorefilterPresenterFactory storefilterPresenterFactory) {
    instance.storefilterPresenterFactory = storefilterPresenterFactory;
  }

  public static void injectStoreUsecase(StorefilterFragment instance, StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  public static void injectFavoritesManager(StorefilterFragment instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  public static void injectLocationManager(StorefilterFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectTracker(StorefilterFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  // Targets storefilterContentAdapterFactory, not contentAdapterFactory; the two factory setters
  // differ only in the field they write.
  public static void injectStorefilterContentAdapterFactory(StorefilterFragment instance,
      StorefilterContentAdapterFactory storefilterContentAdapterFactory) {
    instance.storefilterContentAdapterFactory = storefilterContentAdapterFactory;
  }

  public static void injectPageImpressionManager(StorefilterFragment instance,
      PageImpressionManager pageImpressionManager) {
    instance.pageImpressionManager = pageImpressionManager;
  }

  public static void injectActivityLauncher(StorefilterFragment instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectSettings(StorefilterFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectNotificationRepository(StorefilterFragment instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectToaster(StorefilterFragment instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectRuntimeToggles(StorefilterFragment instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  // Stores the string exactly as given; neither this method nor injectMembers checks its format or
  // whether it is null.
  public static void injectUserUuid(StorefilterFragment instance, String userUuid) {
    instance.userUuid = userUuid;
  }
}

/*
 * Sets every @Inject field of a FavoriteStoreListActivity from a matching Provider, calling get on
 * each at injection time. injectMembers fills the fields of SharedBaseActivity first, then
 * BaseActivity, then NavigationMenuActivity, and last the activity's own fields through the static
 * inject methods below. Toggles, Tracker, ActivityLauncher, LocationManager and Settings each
 * occur twice because two classes in the chain declare such a field. The provider with the own
 * prefix feeds the activity's field, and the Settings pair feeds the two base classes.
 */
package com.brivitro.android.activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds twenty providers, one for each field that injectMembers assigns.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoriteStoreListActivity_MembersInjector implements MembersInjector<FavoriteStoreListActivity> {
  // Feeds the activity's own toggles field, which is used for the search check. togglesProvider
  // feeds SharedBaseActivity's field instead.
  private final Provider<Toggles> ownTogglesProvider;

  private final Provider<StoreUseCase> storeUseCaseProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  // Feeds the activity's own locationManager, which onCreate passes to loadStores.
  // NavigationMenuActivity's field is filled from locationManagerProvider.
  private final Provider<LocationManager> ownLocationManagerProvider;

  private final Provider<FavoriteStoreListAdapter> adapterProvider;

  // Feeds the tracker the activity uses for screen views, impressions and search events.
  // trackerProvider feeds BaseActivity's field.
  private final Provider<Tracker> ownTrackerProvider;

  private final Provider<ActivityLauncher> ownActivityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Toggles> togglesProvider;

  // Goes to SharedBaseActivity's settings field, while baseSettingsProvider fills BaseActivity's
  // field, each through its own get call.
  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  // Feeds BaseActivity's toaster, which the activity hands to its view model.
  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> baseSettingsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  // Parameters list the base-class providers first and the activity's own providers last, an order
  // that differs from the field order above. Several parameters share a type, so passing two in
  // swapped order still compiles yet fills the wrong field. ownTrackerProvider and trackerProvider
  // are one such pair.
  public FavoriteStoreListActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<StoreUseCase> storeUseCaseProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> ownLocationManagerProvider, Provider<Toggles> ownTogglesProvider,
      Provider<FavoriteStoreListAdapter> adapterProvider, Provider<Tracker> ownTrackerProvider,
      Provider<ActivityLauncher> ownActivityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.ownTogglesProvider = ownTogglesProvider;
    this.storeUseCaseProvider = storeUseCaseProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.ownLocationManagerProvider = ownLocationManagerProvider;
    this.adapterProvider = adapterProvider;
    this.ownTrackerProvider = ownTrackerProvider;
    this.ownActivityLauncherProvider = ownActivityLauncherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.baseSettingsProvider = baseSettingsProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
  }

  // Forwards its arguments to the constructor in the same order, so callers must keep that order
  // as well.
  public static MembersInjector<FavoriteStoreListActivity> create(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<StoreUseCase> storeUseCaseProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> ownLocationManagerProvider, Provider<Toggles> ownTogglesProvider,
      Provider<FavoriteStoreListAdapter> adapterProvider, Provider<Tracker> ownTrackerProvider,
      Provider<ActivityLauncher> ownActivityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new FavoriteStoreListActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, baseSettingsProvider, trackerProvider, activityLauncherProvider, locationManagerProvider, localBroadcastManagerProvider, notificationsManagerProvider, storeUseCaseProvider, favoritesManagerProvider, ownLocationManagerProvider, ownTogglesProvider, adapterProvider, ownTrackerProvider, ownActivityLauncherProvider, runtimeTogglesProvider);
  }

  // Runs from the most basic class down, so the activity's own fields are assigned last. Each get
  // call is made per injection, and whether an instance is shared depends on how its type is
  // bound.
  @Override
  public void injectMembers(FavoriteStoreListActivity instance) {
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, baseSettingsProvider.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectNotificationsManager(instance, notificationsManagerProvider.get());
    // From here on the activity's own fields are filled, each from an own-prefixed or
    // activity-only provider.
    injectStoreUseCase(instance, storeUseCaseProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectLocationManager(instance, ownLocationManagerProvider.get());
    injectToggles(instance, ownTogglesProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectTracker(instance, ownTrackerProvider.get());
    injectActivityLauncher(instance, ownActivityLauncherProvider.get());
    // RuntimeToggles is assigned last. onCreate reads it only after injection, to decide on the up
    // button.
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
  }

  // These static setters write the fields directly, which is why the activity's @Inject fields are
  // package-private rather than private. Each setter can also be called on its own, as
  // injectMembers does.
  public static void injectStoreUseCase(FavoriteStoreListActivity instance,
      StoreUseCase storeUseCase) {
    instance.storeUseCase = storeUseCase;
  }

  public static void injectFavoritesManager(FavoriteStoreListActivity instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  public static void injectLocationManager(FavoriteStoreListActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectToggles(FavoriteStoreListActivity instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectAdapter(FavoriteStoreListActivity instance,
      FavoriteStoreListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectTracker(FavoriteStoreListActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(FavoriteStoreListActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectRuntimeToggles(FavoriteStoreListActivity instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}

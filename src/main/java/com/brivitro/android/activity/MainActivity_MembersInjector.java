/*
 * Assigns MainActivity's injected fields from twelve javax.inject providers. A caller builds the
 * injector once through create or the constructor, passing one provider per dependency, and then
 * calls injectMembers on each activity instance. That method asks each provider for a value and
 * hands it to a matching static setter, which writes the value straight into the activity's field.
 * The setters are public and static, so they can be used without an injector instance.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.misc.RemoteSettings;
import com.brivitro.android.notifications.SystemNotificationsManager;
import com.brivitro.android.popup.GDPRPopup;
import com.brivitro.android.product_stack.ProductStackManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.startup.StartupPresenterFactory;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the final providers, set once in the constructor, so one injector can fill any
 * number of MainActivity instances.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<StartupPresenterFactory> startupPresenterFactoryProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<GDPRPopup> gdprPopupProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Its value ends up in the activity field named manager, not in a field named after the
   * SystemNotificationsManager type.
   */
  private final Provider<SystemNotificationsManager> managerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ProductStackManager> productStackManagerProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until
   * injectMembers runs.
   */
  public MainActivity_MembersInjector(Provider<RemoteSettings> remoteSettingsProvider,
      Provider<StartupPresenterFactory> startupPresenterFactoryProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<GDPRPopup> gdprPopupProvider,
      Provider<Settings> settingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Tracker> trackerProvider, Provider<SystemNotificationsManager> managerProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Toggles> togglesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ProductStackManager> productStackManagerProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.startupPresenterFactoryProvider = startupPresenterFactoryProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.gdprPopupProvider = gdprPopupProvider;
    this.settingsProvider = settingsProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.trackerProvider = trackerProvider;
    this.managerProvider = managerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.togglesProvider = togglesProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.productStackManagerProvider = productStackManagerProvider;
  }

  /**
   * Static factory that just forwards the same twelve providers, in the same order, to the
   * constructor and returns them behind the MembersInjector interface.
   */
  public static MembersInjector<MainActivity> create(
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<StartupPresenterFactory> startupPresenterFactoryProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<GDPRPopup> gdprPopupProvider,
      Provider<Settings> settingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Tracker> trackerProvider, Provider<SystemNotificationsManager> managerProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Toggles> togglesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ProductStackManager> productStackManagerProvider) {
    return new MainActivity_MembersInjector(remoteSettingsProvider, startupPresenterFactoryProvider, runtimeTogglesProvider, gdprPopupProvider, settingsProvider, cimTrackerEventClientProvider, trackerProvider, managerProvider, activityLauncherProvider, togglesProvider, locationManagerProvider, productStackManagerProvider);
  }

  /**
   * Whether get() returns a fresh object or a shared one depends on how each binding is scoped,
   * not on this class.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Steps run top to bottom. If a provider's get throws, fields assigned before it stay set and
    // later fields keep their previous values. A null instance fails with NullPointerException in
    // this first setter, after remoteSettingsProvider has already been asked for a value.
    injectRemoteSettings(instance, remoteSettingsProvider.get());
    injectStartupPresenterFactory(instance, startupPresenterFactoryProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectGdprPopup(instance, gdprPopupProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectManager(instance, managerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectProductStackManager(instance, productStackManagerProvider.get());
  }

  /**
   * A plain field write with no null check. It compiles only because the activity's field is not
   * private and is reachable from this package. The other setters below follow the same pattern.
   */
  public static void injectRemoteSettings(MainActivity instance, RemoteSettings remoteSettings) {
    instance.remoteSettings = remoteSettings;
  }

  public static void injectStartupPresenterFactory(MainActivity instance,
      StartupPresenterFactory startupPresenterFactory) {
    instance.startupPresenterFactory = startupPresenterFactory;
  }

  public static void injectRuntimeToggles(MainActivity instance, RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectGdprPopup(MainActivity instance, GDPRPopup gdprPopup) {
    instance.gdprPopup = gdprPopup;
  }

  public static void injectSettings(MainActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectCimTrackerEventClient(MainActivity instance,
      CimTrackerEventClient cimTrackerEventClient) {
    instance.cimTrackerEventClient = cimTrackerEventClient;
  }

  public static void injectTracker(MainActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Writes to the field named manager, which receives the SystemNotificationsManager supplied by
   * managerProvider.
   */
  public static void injectManager(MainActivity instance, SystemNotificationsManager manager) {
    instance.manager = manager;
  }

  public static void injectActivityLauncher(MainActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectToggles(MainActivity instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectLocationManager(MainActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectProductStackManager(MainActivity instance,
      ProductStackManager productStackManager) {
    instance.productStackManager = productStackManager;
  }
}

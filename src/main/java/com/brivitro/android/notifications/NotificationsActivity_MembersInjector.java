/*
 * Fills the injectable fields of a NotificationsActivity from Dagger providers. create and the
 * constructor only store the fifteen providers. Each injectMembers call asks every provider for a
 * value and hands it on in a fixed order: first the SharedBaseActivity setters, then the
 * BaseActivity setters, then the NavigationMenuActivity setters, and last the three fields the
 * activity declares itself. The static inject methods write those own fields directly and can also
 * be called on their own.
 */
package com.brivitro.android.notifications;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.NavigationMenuActivity_MembersInjector;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * A second Settings provider, separate from settingsProvider: it feeds the BaseActivity setter,
   * while settingsProvider feeds the SharedBaseActivity one, and each is asked separately.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  private final Provider<NotificationsPresenterFactory> presenterFactoryProvider;

  private final Provider<ViewUriFallbackAppUriListenerFactory> listenerFactoryProvider;

  /**
   * A second Tracker provider: trackerProvider feeds the BaseActivity setter, while this one fills
   * the tracker field that NotificationsActivity declares.
   */
  private final Provider<Tracker> trackerProvider2;

  /**
   * Only stores the providers and calls none of them, so no value is created before injectMembers.
   * Several parameters share a type, so swapping two of them, such as the two Settings or the two
   * Tracker providers, still compiles but fills the wrong fields.
   */
  public NotificationsActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<NotificationsPresenterFactory> presenterFactoryProvider,
      Provider<ViewUriFallbackAppUriListenerFactory> listenerFactoryProvider,
      Provider<Tracker> trackerProvider2) {
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsProvider2 = settingsProvider2;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.listenerFactoryProvider = listenerFactoryProvider;
    this.trackerProvider2 = trackerProvider2;
  }

  /**
   * Static factory that returns the injector typed as a MembersInjector and takes the same fifteen
   * providers in the same order as the constructor.
   */
  public static MembersInjector<NotificationsActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<NotificationsPresenterFactory> presenterFactoryProvider,
      Provider<ViewUriFallbackAppUriListenerFactory> listenerFactoryProvider,
      Provider<Tracker> trackerProvider2) {
    return new NotificationsActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, locationManagerProvider, localBroadcastManagerProvider, notificationsManagerProvider, presenterFactoryProvider, listenerFactoryProvider, trackerProvider2);
  }

  @Override
  public void injectMembers(NotificationsActivity instance) {
    // Every call gets a value from each provider again, so an unscoped binding gives each injected
    // activity its own object. The superclass fields are filled before the subclass fields.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectNotificationsManager(instance, notificationsManagerProvider.get());
    // The last three values go to fields declared on NotificationsActivity, through this class's
    // own static methods.
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectListenerFactory(instance, listenerFactoryProvider.get());
    injectTracker(instance, trackerProvider2.get());
  }

  public static void injectPresenterFactory(NotificationsActivity instance,
      NotificationsPresenterFactory presenterFactory) {
    // Assigns the field directly, so the field must be visible from this package.
    instance.presenterFactory = presenterFactory;
  }

  public static void injectListenerFactory(NotificationsActivity instance,
      Object listenerFactory) {
    // The parameter is typed Object and cast here, so a value of another type fails with
    // ClassCastException during injection rather than at compile time.
    instance.listenerFactory = (ViewUriFallbackAppUriListenerFactory) listenerFactory;
  }

  public static void injectTracker(NotificationsActivity instance, Tracker tracker) {
    // Fed from trackerProvider2, not from the trackerProvider that the BaseActivity setter above
    // receives.
    instance.tracker = tracker;
  }
}

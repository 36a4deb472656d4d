/*
 * Fills the injected fields of NavigationMenuActivity and of the types above it, using twelve
 * providers. injectMembers first calls the static setters of SharedBaseActivity_MembersInjector,
 * then those of BaseActivity_MembersInjector, and finally this class's own setters for
 * locationManager, localBroadcastManager and notificationsManager. NavigationMenuActivity is
 * abstract, so the instance passed in is always a subclass object. The public static setters let a
 * subclass injector fill these three fields the same way.
 */
package com.brivitro.android.activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.notifications.NotificationsManager;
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

/**
 * Its only state is the final providers, so one injector can serve any number of activities.
 */
public final class NavigationMenuActivity_MembersInjector implements MembersInjector<NavigationMenuActivity> {
  private final Provider<Toggles> togglesProvider;

  /**
   * Feeds the settings field set through SharedBaseActivity_MembersInjector. settingsProvider2
   * feeds the separate settings field set through BaseActivity_MembersInjector.
   */
  private final Provider<Settings> settingsProvider;

  /**
   * Handed to SharedBaseActivity_MembersInjector.injectFragmentInjector, which sets the activity's
   * fragmentInjector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Second Settings provider. Because each of the two settings fields has its own provider, each
   * gets its own get() call, and whether the two values are the same object depends on the
   * binding's scope.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  /**
   * Stores the providers without calling any of them. Dependencies are created only during
   * injectMembers.
   */
  public NavigationMenuActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {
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
  }

  /**
   * Static factory that just forwards the twelve providers, in the same order, to the constructor.
   */
  public static MembersInjector<NavigationMenuActivity> create(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {
    return new NavigationMenuActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, locationManagerProvider, localBroadcastManagerProvider, notificationsManagerProvider);
  }

  @Override
  public void injectMembers(NavigationMenuActivity instance) {
    // Fields higher in the hierarchy are assigned first. If any get() throws, fields set before it
    // stay set and later ones keep their previous values.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    // These three fields are declared on NavigationMenuActivity and are used in its onCreate. Its
    // AndroidInjection.inject call runs before they are read.
    injectLocationManager(instance, locationManagerProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectNotificationsManager(instance, notificationsManagerProvider.get());
  }

  /**
   * A plain field write with no null check. It compiles only because locationManager is protected,
   * which also makes it visible to this class in the same package.
   */
  public static void injectLocationManager(NavigationMenuActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectLocalBroadcastManager(NavigationMenuActivity instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  /**
   * Package-private field access, so this setter works only from inside
   * com.brivitro.android.activity.
   */
  public static void injectNotificationsManager(NavigationMenuActivity instance,
      NotificationsManager notificationsManager) {
    instance.notificationsManager = notificationsManager;
  }
}

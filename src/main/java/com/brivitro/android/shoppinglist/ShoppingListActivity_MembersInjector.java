/*
 * Fills every injected field of ShoppingListActivity, including those declared in its base
 * activities, from one Provider per field. create and the constructor store the providers in a
 * fixed parameter order. injectMembers then asks each provider for a value and passes it to the
 * matching static setter, starting with SharedBaseActivity, then BaseActivity and
 * NavigationMenuActivity, and ending with this class's own four fields. Settings, Tracker,
 * ActivityLauncher and Toaster each appear twice because two classes in the hierarchy declare a
 * field of that type, and each field gets its own provider.
 */
package com.brivitro.android.shoppinglist;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.NavigationMenuActivity_MembersInjector;
import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ShoppingListActivity_MembersInjector implements MembersInjector<ShoppingListActivity> {
  /**
   * Each provider field feeds exactly one injection call in injectMembers. The numbered ones serve
   * a second field of the same type.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Feeds BaseActivity's settings field; settingsProvider feeds SharedBaseActivity's.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  /**
   * This provider and the two numbered ones below feed ShoppingListActivity's own tracker,
   * activityLauncher and toaster. The unnumbered providers of the same types feed the BaseActivity
   * fields.
   */
  private final Provider<Tracker> trackerProvider2;

  private final Provider<ShoppingListManager> managerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider2;

  private final Provider<Toaster> toasterProvider2;

  /**
   * The parameter order must match create and its callers. Swapping two providers of the same type
   * would still compile but would inject each value into the other's field.
   */
  public ShoppingListActivity_MembersInjector(
      Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider,
      Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<Tracker> trackerProvider2,
      Provider<ShoppingListManager> managerProvider,
      Provider<ActivityLauncher> activityLauncherProvider2,
      Provider<Toaster> toasterProvider2) {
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
    this.trackerProvider2 = trackerProvider2;
    this.managerProvider = managerProvider;
    this.activityLauncherProvider2 = activityLauncherProvider2;
    this.toasterProvider2 = toasterProvider2;
  }

  /**
   * A static factory that forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<ShoppingListActivity> create(
      Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider,
      Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<Tracker> trackerProvider2,
      Provider<ShoppingListManager> managerProvider,
      Provider<ActivityLauncher> activityLauncherProvider2,
      Provider<Toaster> toasterProvider2) {
    return new ShoppingListActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, locationManagerProvider, localBroadcastManagerProvider, notificationsManagerProvider, trackerProvider2, managerProvider, activityLauncherProvider2, toasterProvider2);
  }

  /**
   * Base-class fields are set before the subclass ones. get() is called on every provider each
   * time this runs, and whether that yields a fresh object depends on how each binding is scoped.
   */
  @Override
  public void injectMembers(ShoppingListActivity instance) {
    // Fields declared on SharedBaseActivity.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // Fields declared on BaseActivity. settingsProvider2 here is a separate provider from the
    // Settings given to SharedBaseActivity above.
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    // Fields declared on NavigationMenuActivity.
    NavigationMenuActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectNotificationsManager(instance, notificationsManagerProvider.get());
    // ShoppingListActivity's own fields, written through the static setters below.
    injectTracker(instance, trackerProvider2.get());
    injectManager(instance, managerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider2.get());
    injectToaster(instance, toasterProvider2.get());
  }

  /**
   * Writes the field directly. This works because ShoppingListActivity declares its injected
   * fields with package access and this class is in the same package. Being static, these setters
   * can be called on any instance without a provider.
   */
  public static void injectTracker(ShoppingListActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Sets the manager that the activity uses to load, refresh and delete brochures and products.
   */
  public static void injectManager(ShoppingListActivity instance, ShoppingListManager manager) {
    instance.manager = manager;
  }

  public static void injectActivityLauncher(ShoppingListActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  /**
   * Sets the activity's own toaster, which it uses for load and delete error messages.
   */
  public static void injectToaster(ShoppingListActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }
}

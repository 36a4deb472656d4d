/*
 * Fills a BaseActivity's injected fields from nine Providers, covering fields set through
 * SharedBaseActivity_MembersInjector as well as those declared on BaseActivity. injectMembers
 * first sets toggles, settings and the fragment injector through
 * SharedBaseActivity_MembersInjector, then the six BaseActivity fields through this class's static
 * methods, calling each Provider once. BaseActivity.onCreate reaches this injector through
 * AndroidInjection before super.onCreate, so all nine values are in place before other lifecycle
 * code runs.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Toggles> togglesProvider;

  /**
   * Handed to SharedBaseActivity_MembersInjector.injectSettings; it is a separate Provider from
   * settingsProvider2, which feeds BaseActivity's own settings field.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Feeds the settings field declared on BaseActivity, through this class's injectSettings.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * settingsProvider and settingsProvider2 share a type, so swapping them at a call site still
   * compiles but sends each Settings to the other field; keep the declared order.
   */
  public BaseActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsProvider2 = settingsProvider2;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    return new BaseActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Superclass fields are injected before BaseActivity's own; each get() runs once per call, so
    // a second injectMembers may hand over fresh instances where a binding is unscoped.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    injectPermissions(instance, permissionsProvider.get());
    injectSettings(instance, settingsProvider2.get());
    injectTracker(instance, trackerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
  }

  public static void injectToaster(BaseActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectCimTrackerEventClient(BaseActivity instance,
      CimTrackerEventClient cimTrackerEventClient) {
    instance.cimTrackerEventClient = cimTrackerEventClient;
  }

  public static void injectPermissions(BaseActivity instance, Permissions permissions) {
    instance.permissions = permissions;
  }

  /**
   * Writes the settings field declared in BaseActivity, which is the one BaseActivity's own code
   * reads, for example when requesting camera permission for a scan.
   */
  public static void injectSettings(BaseActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTracker(BaseActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(BaseActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }
}

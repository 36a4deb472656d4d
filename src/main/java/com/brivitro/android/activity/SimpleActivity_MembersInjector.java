/*
 * Sets the dependency fields of a SimpleActivity from eleven Providers handed in at construction.
 * The constructor and create only store the providers, and nothing is resolved until
 * injectMembers. That method calls get() on each provider and writes each result through a static
 * setter, working down the class chain from SharedBaseActivity to BaseActivity to SimpleActivity's
 * own two fields. The two setters at the end are public static, so injectors of subclasses such as
 * StoreListActivity can reuse them for the fields they inherit.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.SearchbarFactory;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SimpleActivity_MembersInjector implements MembersInjector<SimpleActivity> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * A second Settings provider, separate from settingsProvider, which feeds BaseActivity's
   * settings setter. The two are resolved separately in injectMembers.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  /**
   * Only stores the providers. A null provider is not checked here and would fail with a
   * NullPointerException on the first injectMembers call.
   */
  public SimpleActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider) {
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsProvider2 = settingsProvider2;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.searchbarFactoryProvider = searchbarFactoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. The two Settings providers
   * share a type, so swapping them would still compile.
   */
  public static MembersInjector<SimpleActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider) {
    return new SimpleActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider);
  }

  /**
   * Each call asks every provider for a value again and caches nothing. Whether repeated
   * injections share objects depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(SimpleActivity instance) {
    // Fields are filled from the topmost class down: SharedBaseActivity's three first, then
    // BaseActivity's six, then SimpleActivity's two.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectSearchbarFactory(instance, searchbarFactoryProvider.get());
  }

  /**
   * Assigns the field directly, which needs it to be reachable from this package, the same package
   * as SimpleActivity.
   */
  public static void injectRuntimeToggles(SimpleActivity instance, RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  /**
   * StoreListActivity's injector also calls this setter, passing its own instance, so the field is
   * written in one place.
   */
  public static void injectSearchbarFactory(SimpleActivity instance,
      SearchbarFactory searchbarFactory) {
    instance.searchbarFactory = searchbarFactory;
  }
}

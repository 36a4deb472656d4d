/*
 * Sets every @Inject field of an ImprintActivity from a matching Provider, calling get on each at
 * injection time. injectMembers fills SharedBaseActivity's fields, then BaseActivity's, then
 * SimpleActivity's runtime toggles and search bar factory, and last the activity's own tracker.
 * Tracker appears twice because BaseActivity and ImprintActivity each declare such a field.
 * ownTrackerProvider feeds the activity's field, and trackerProvider feeds the base one.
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

/**
 * Holds twelve providers, one for each field that injectMembers assigns.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImprintActivity_MembersInjector implements MembersInjector<ImprintActivity> {
  // Declared first but passed last to the constructor and to create. It feeds the tracker that
  // onResume uses for the screen view.
  private final Provider<Tracker> ownTrackerProvider;

  private final Provider<Toggles> togglesProvider;

  // settingsProvider fills SharedBaseActivity's field and baseSettingsProvider fills
  // BaseActivity's, each with its own get call.
  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> baseSettingsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  // Base-class providers come first and ownTrackerProvider comes last. trackerProvider and
  // ownTrackerProvider share a type, so swapping them still compiles but hands each Tracker field
  // the other's provider.
  public ImprintActivity_MembersInjector(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider, Provider<Tracker> ownTrackerProvider) {
    this.ownTrackerProvider = ownTrackerProvider;
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.baseSettingsProvider = baseSettingsProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.searchbarFactoryProvider = searchbarFactoryProvider;
  }

  // Forwards the arguments in the constructor's order, so ownTrackerProvider must again come last.
  public static MembersInjector<ImprintActivity> create(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider, Provider<Tracker> ownTrackerProvider) {
    return new ImprintActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, baseSettingsProvider, trackerProvider, activityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, ownTrackerProvider);
  }

  // Runs from the most basic class down, so ImprintActivity's tracker is assigned after every
  // inherited field. ImprintActivity.onCreate requests injection before super.onCreate, so all
  // twelve fields are set by then.
  @Override
  public void injectMembers(ImprintActivity instance) {
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, baseSettingsProvider.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    // These two fields are declared on SimpleActivity, the class that ImprintActivity extends.
    SimpleActivity_MembersInjector.injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
    injectTracker(instance, ownTrackerProvider.get());
  }

  // Writes the package-private field directly. It is the only field declared by ImprintActivity
  // itself.
  public static void injectTracker(ImprintActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}

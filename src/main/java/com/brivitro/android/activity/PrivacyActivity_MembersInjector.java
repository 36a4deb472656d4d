/*
 * Fills the injected fields of a PrivacyActivity from twelve providers. The constructor and create
 * only keep the providers. injectMembers calls get() on each one and writes the results, first
 * into the shared base class fields, then BaseActivity, then SimpleActivity, and last into
 * PrivacyActivity's single own field, tracker. Tracker has two providers: one fills the
 * BaseActivity-level field and the other fills PrivacyActivity's own tracker.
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

public final class PrivacyActivity_MembersInjector implements MembersInjector<PrivacyActivity> {
  /**
   * Each field keeps a provider, not an instance, so nothing is resolved until injectMembers is
   * called.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> sharedSettingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> baseSettingsProvider;

  private final Provider<Tracker> baseTrackerProvider;

  private final Provider<ActivityLauncher> baseActivityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  /**
   * Has the same type as baseTrackerProvider, but this one feeds PrivacyActivity.tracker, the
   * field that onResume uses for the screen view.
   */
  private final Provider<Tracker> trackerProvider;

  /**
   * Stores the twelve providers in parameter order and calls no get(), so building the injector
   * resolves no dependencies.
   */
  public PrivacyActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> sharedSettingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> baseTrackerProvider, Provider<ActivityLauncher> baseActivityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider, Provider<Tracker> trackerProvider) {
    this.togglesProvider = togglesProvider;
    this.sharedSettingsProvider = sharedSettingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.baseSettingsProvider = baseSettingsProvider;
    this.baseTrackerProvider = baseTrackerProvider;
    this.baseActivityLauncherProvider = baseActivityLauncherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.searchbarFactoryProvider = searchbarFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static factory that passes its arguments straight to the constructor. The two Tracker
   * parameters and the two Settings parameters can be swapped without a compile error, so their
   * positions must match the fields they are meant to fill.
   */
  public static MembersInjector<PrivacyActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> sharedSettingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> baseTrackerProvider, Provider<ActivityLauncher> baseActivityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider, Provider<Tracker> trackerProvider) {
    return new PrivacyActivity_MembersInjector(togglesProvider, sharedSettingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, baseSettingsProvider, baseTrackerProvider, baseActivityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(PrivacyActivity instance) {
    // Each provider is asked for a value once per injection, in the order from the topmost base
    // class down to PrivacyActivity.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, sharedSettingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, baseSettingsProvider.get());
    BaseActivity_MembersInjector.injectTracker(instance, baseTrackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, baseActivityLauncherProvider.get());
    SimpleActivity_MembersInjector.injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
    // Runs last, so PrivacyActivity's own tracker is set after every inherited field.
    // PrivacyActivity.onCreate calls AndroidInjection.inject before super.onCreate, which means
    // this value is in place before onResume reads it.
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Writes the field directly, so tracker must stay non-private and PrivacyActivity must stay in
   * this package.
   */
  public static void injectTracker(PrivacyActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}

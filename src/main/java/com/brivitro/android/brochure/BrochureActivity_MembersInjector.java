/*
 * Sets the injected fields of a BrochureActivity from providers for Dagger. injectMembers fills
 * the fields declared in SharedBaseActivity first, then those in BaseActivity, and last the two
 * declared in BrochureActivity itself, each through a static helper. Settings and ActivityLauncher
 * each appear twice because two classes in the hierarchy declare a field of that type. Each of
 * those fields has its own provider.
 */
package com.brivitro.android.brochure;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BrochureActivity_MembersInjector implements MembersInjector<BrochureActivity> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Kept apart from settingsProvider: this one feeds BaseActivity's settings field, and the other
   * feeds SharedBaseActivity's.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * Feeds BrochureActivity's own activityLauncher, while activityLauncherProvider feeds the one in
   * BaseActivity.
   */
  private final Provider<ActivityLauncher> activityLauncherProvider2;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public BrochureActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<ActivityLauncher> activityLauncherProvider2,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsProvider2 = settingsProvider2;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.activityLauncherProvider2 = activityLauncherProvider2;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  /**
   * Takes the providers in the same order as the constructor. Callers must keep that order,
   * because several parameters share a type and a swap would still compile.
   */
  public static MembersInjector<BrochureActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<ActivityLauncher> activityLauncherProvider2,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new BrochureActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, activityLauncherProvider2, runtimeTogglesProvider);
  }

  /**
   * Each provider's get() is called once per injection, so a provider that creates new objects
   * gives each field its own instance.
   */
  @Override
  public void injectMembers(BrochureActivity instance) {
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    // The activity's own fields are set last, after every inherited field.
    injectActivityLauncher(instance, activityLauncherProvider2.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
  }

  /**
   * Assigns the field directly, which requires BrochureActivity.activityLauncher to stay
   * non-private and in this package. The annotation records which field the method targets.
   */
  @InjectedFieldSignature("com.brivitro.android.brochure.BrochureActivity.activityLauncher")
  public static void injectActivityLauncher(BrochureActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  /**
   * Sets runtimeToggles, which showBrochure reads to decide between launching a new activity and
   * swapping fragments.
   */
  @InjectedFieldSignature("com.brivitro.android.brochure.BrochureActivity.runtimeToggles")
  public static void injectRuntimeToggles(BrochureActivity instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}

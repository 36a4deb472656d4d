/*
 * Sets every injected field of a StoreListActivity from thirteen Providers stored by the
 * constructor or by create. injectMembers calls get() on each provider once per call and writes
 * the values from the top of the class chain down. It fills SharedBaseActivity's fields, then
 * BaseActivity's, then SimpleActivity's two through that class's public setters, and finally the
 * activity's own industryUsecase and toaster. StoreListActivity calls AndroidInjection.inject
 * before super.onCreate, so these fields are set before its onCreate body reads them.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.IndustryUseCase;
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

public final class StoreListActivity_MembersInjector implements MembersInjector<StoreListActivity> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  private final Provider<IndustryUseCase> industryUsecaseProvider;

  /**
   * A second Toaster provider, separate from toasterProvider, which feeds the toaster field that
   * StoreListActivity declares itself. BaseActivity's toaster setter is fed from the first
   * provider.
   */
  private final Provider<Toaster> toasterProvider2;

  public StoreListActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<IndustryUseCase> industryUsecaseProvider, Provider<Toaster> toasterProvider2) {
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
    this.industryUsecaseProvider = industryUsecaseProvider;
    this.toasterProvider2 = toasterProvider2;
  }

  /**
   * Same parameter order as the constructor. The two Settings providers and the two Toaster
   * providers each share a type, so a swapped pair would still compile.
   */
  public static MembersInjector<StoreListActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<IndustryUseCase> industryUsecaseProvider, Provider<Toaster> toasterProvider2) {
    return new StoreListActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, industryUsecaseProvider, toasterProvider2);
  }

  /**
   * Nothing is cached between calls, so every injection asks each provider again.
   */
  @Override
  public void injectMembers(StoreListActivity instance) {
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    // The two fields declared on SimpleActivity are written through that class's injector, so the
    // code that assigns them lives in one place.
    SimpleActivity_MembersInjector.injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
    // The activity's own fields are written last, after all the inherited ones.
    injectIndustryUsecase(instance, industryUsecaseProvider.get());
    injectToaster(instance, toasterProvider2.get());
  }

  /**
   * Assigns the field directly, which needs it to be reachable from this package, the same package
   * as StoreListActivity.
   */
  public static void injectIndustryUsecase(StoreListActivity instance,
      IndustryUseCase industryUsecase) {
    instance.industryUsecase = industryUsecase;
  }

  /**
   * Writes the toaster field declared on StoreListActivity. The BaseActivity value was set earlier
   * by a separate call from a separate provider.
   */
  public static void injectToaster(StoreListActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }
}

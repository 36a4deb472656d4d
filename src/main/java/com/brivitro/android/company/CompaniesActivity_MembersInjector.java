/*
 * Fills every @Inject field of a CompaniesActivity from its provider. It walks the class chain
 * from SharedBaseActivity through BaseActivity and SimpleActivity, then sets CompaniesActivity's
 * own fields. injectMembers calls get() once on each of the sixteen providers per call. The static
 * inject methods let a single field be set from outside. Parameter order in the constructor, in
 * create and in injectMembers must line up, because several parameters share a type.
 */
package com.brivitro.android.company;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.SimpleActivity_MembersInjector;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.widget.SearchbarFactory;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CompaniesActivity_MembersInjector implements MembersInjector<CompaniesActivity> {
  /**
   * One provider per injected field: the base class fields come first, then CompaniesActivity's
   * own.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Second Settings provider, feeding BaseActivity's settings field; settingsProvider feeds
   * SharedBaseActivity's, and the two fields are separate.
   */
  private final Provider<Settings> settingsProvider2;

  /**
   * Feeds BaseActivity's tracker, while trackerProvider2 feeds CompaniesActivity.tracker.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  private final Provider<CompaniesPresenterFactory> presenterFactoryProvider;

  private final Provider<Tracker> trackerProvider2;

  private final Provider<CompanyUseCase> companyUseCaseProvider;

  private final Provider<IndustryUseCase> industryUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Parameters are stored by position. Swapping two of the same type, such as settingsProvider and
   * settingsProvider2 or trackerProvider and trackerProvider2, still compiles but sends each value
   * to the other field.
   */
  public CompaniesActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<CompaniesPresenterFactory> presenterFactoryProvider,
      Provider<Tracker> trackerProvider2, Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<IndustryUseCase> industryUseCaseProvider,
      Provider<LocationManager> locationManagerProvider) {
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
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.trackerProvider2 = trackerProvider2;
    this.companyUseCaseProvider = companyUseCaseProvider;
    this.industryUseCaseProvider = industryUseCaseProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Same as the constructor, and the argument order must match it exactly for the same reason.
   */
  public static MembersInjector<CompaniesActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<CompaniesPresenterFactory> presenterFactoryProvider,
      Provider<Tracker> trackerProvider2, Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<IndustryUseCase> industryUseCaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    // Builds a fresh injector on each call; nothing is cached between calls.
    return new CompaniesActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, presenterFactoryProvider, trackerProvider2, companyUseCaseProvider, industryUseCaseProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(CompaniesActivity instance) {
    // Each get() resolves a value at injection time. The activity keeps that value, not the
    // provider, so later changes behind a provider are not seen by the activity.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    SimpleActivity_MembersInjector.injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
    // The activity's own fields are assigned directly, which works because they are
    // package-private and this class is in the same package.
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    // trackerProvider2 is used here rather than trackerProvider; this is the tracker that
    // CompaniesActivity.onResume reports screen views to.
    injectTracker(instance, trackerProvider2.get());
    injectCompanyUseCase(instance, companyUseCaseProvider.get());
    injectIndustryUseCase(instance, industryUseCaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Sets only presenterFactory and can be used without running injectMembers.
   */
  public static void injectPresenterFactory(CompaniesActivity instance,
      CompaniesPresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  /**
   * Writes the subclass tracker field, which is separate from the BaseActivity field set through
   * BaseActivity_MembersInjector.
   */
  public static void injectTracker(CompaniesActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * No check is made on the value, so a null provider result is stored as it is.
   */
  public static void injectCompanyUseCase(CompaniesActivity instance,
      CompanyUseCase companyUseCase) {
    instance.companyUseCase = companyUseCase;
  }

  public static void injectIndustryUseCase(CompaniesActivity instance,
      IndustryUseCase industryUseCase) {
    instance.industryUseCase = industryUseCase;
  }

  /**
   * onCreate passes this LocationManager to loadCompanies, so it must be injected before that
   * call.
   */
  public static void injectLocationManager(CompaniesActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}

/*
 * Fills the dependency fields of BrochureLoadErrorActivity from sixteen providers passed to its
 * constructor or to create. injectMembers walks the class levels in a fixed order: first the
 * SharedBaseActivity fields, then the BaseActivity ones, then SimpleActivity, and last the
 * activity's own five fields. It calls each provider's get() once per pass. The static inject
 * methods each assign one field of the activity directly, and injectMembers uses them for the
 * activity's own fields. Several types appear twice because each copy feeds a field at a different
 * class level, so the pairs are not interchangeable.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.SearchbarFactory;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.BrochureUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so each injectMembers call reads whatever the providers
 * return at that moment; whether those are new or shared objects is decided by the providers.
 */
public final class BrochureLoadErrorActivity_MembersInjector implements MembersInjector<BrochureLoadErrorActivity> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Second Settings provider; it feeds the BaseActivity-level settings field, while
   * settingsProvider feeds the SharedBaseActivity one.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  /**
   * Second ActivityLauncher provider, for the activity's own activityLauncher field;
   * activityLauncherProvider goes to the BaseActivity level.
   */
  private final Provider<ActivityLauncher> activityLauncherProvider2;

  /**
   * toasterProvider2 and trackerProvider2 likewise serve the activity's own toaster and tracker
   * fields, not the BaseActivity ones.
   */
  private final Provider<Toaster> toasterProvider2;

  private final Provider<Tracker> trackerProvider2;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Parameters are stored by position, so callers must pass them in exactly this order; with two
   * Providers of the same type in the list, a swap still compiles but sends the value into the
   * other class level's field.
   */
  public BrochureLoadErrorActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider, Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider, Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<ActivityLauncher> activityLauncherProvider2, Provider<Toaster> toasterProvider2,
      Provider<Tracker> trackerProvider2, Provider<BrochureUseCase> brochureUsecaseProvider,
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
    this.activityLauncherProvider2 = activityLauncherProvider2;
    this.toasterProvider2 = toasterProvider2;
    this.trackerProvider2 = trackerProvider2;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only returns a new
   * injector.
   */
  public static MembersInjector<BrochureLoadErrorActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider, Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider, Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<ActivityLauncher> activityLauncherProvider2, Provider<Toaster> toasterProvider2,
      Provider<Tracker> trackerProvider2, Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new BrochureLoadErrorActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, activityLauncherProvider2, toasterProvider2, trackerProvider2, brochureUsecaseProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(BrochureLoadErrorActivity instance) {
    // Base-class fields go first and the activity's own fields last; each provider is queried
    // exactly once here, so a provider that returns new objects gives every level its own
    // instance.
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
    // From here on the activity's own fields are set through the static methods below.
    injectActivityLauncher(instance, activityLauncherProvider2.get());
    injectToaster(instance, toasterProvider2.get());
    injectTracker(instance, trackerProvider2.get());
    injectBrochureUsecase(instance, brochureUsecaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument leaves the field null; writing
   * the field from this class requires it to be visible within the package.
   */
  public static void injectActivityLauncher(BrochureLoadErrorActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectToaster(BrochureLoadErrorActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectTracker(BrochureLoadErrorActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectBrochureUsecase(BrochureLoadErrorActivity instance,
      BrochureUseCase brochureUsecase) {
    instance.brochureUsecase = brochureUsecase;
  }

  public static void injectLocationManager(BrochureLoadErrorActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}

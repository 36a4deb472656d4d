/*
 * Fills the @Inject fields of ProductActivity and the fields it inherits. It holds one Provider
 * for each injection point, and injectMembers asks each provider for a value in turn. The values
 * go first to the SharedBaseActivity helpers, then to the BaseActivity and SimpleActivity helpers,
 * and last to the activity's own fields. Types that appear twice, such as Toggles, Tracker and
 * Toaster, have separate providers because a base class field and an own field are separate
 * injection points. The constructor and create take the providers in the same positional order, so
 * swapping two same-typed arguments would still compile but would fill the wrong field.
 */
package com.brivitro.android.product;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.SimpleActivity_MembersInjector;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.use_case.CompanyUseCase;
import com.brivitro.android.widget.SearchbarFactory;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.ProductUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector; ProductActivity triggers it through AndroidInjection.inject
 * in onCreate.
 */
public final class ProductActivity_MembersInjector implements MembersInjector<ProductActivity> {
  /**
   * This provider and the next two feed the SharedBaseActivity helpers in injectMembers.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  /**
   * The providers from here through activityLauncherProvider feed the BaseActivity helpers.
   */
  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * A second Settings provider, used only for the BaseActivity field, while settingsProvider
   * serves the SharedBaseActivity field.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * This provider and searchbarFactoryProvider feed the SimpleActivity helpers.
   */
  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  /**
   * The providers from here to the end belong to the fields ProductActivity declares itself.
   */
  private final Provider<PageImpressionManager> pageImpressionManagerProvider;

  private final Provider<ProductPresenterFactory> presenterFactoryProvider;

  /**
   * Separate from togglesProvider; whether both yield the same instance depends on how the binding
   * is scoped, not on this class.
   */
  private final Provider<Toggles> togglesProvider2;

  private final Provider<Tracker> trackerProvider2;

  private final Provider<ActivityLauncher> activityLauncherProvider2;

  private final Provider<AppUriMatcher> appUriMatcherProvider;

  private final Provider<ProductUseCase> productUseCaseProvider;

  private final Provider<CompanyUseCase> companyUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Toaster> toasterProvider2;

  private final Provider<RuntimeToggles> runtimeTogglesProvider2;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public ProductActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<ProductPresenterFactory> presenterFactoryProvider, Provider<Toggles> togglesProvider2,
      Provider<Tracker> trackerProvider2, Provider<ActivityLauncher> activityLauncherProvider2,
      Provider<AppUriMatcher> appUriMatcherProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Toaster> toasterProvider2,
      Provider<RuntimeToggles> runtimeTogglesProvider2) {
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
    this.pageImpressionManagerProvider = pageImpressionManagerProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.togglesProvider2 = togglesProvider2;
    this.trackerProvider2 = trackerProvider2;
    this.activityLauncherProvider2 = activityLauncherProvider2;
    this.appUriMatcherProvider = appUriMatcherProvider;
    this.productUseCaseProvider = productUseCaseProvider;
    this.companyUseCaseProvider = companyUseCaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.toasterProvider2 = toasterProvider2;
    this.runtimeTogglesProvider2 = runtimeTogglesProvider2;
  }

  /**
   * Static entry point that passes its arguments unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<ProductActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<ProductPresenterFactory> presenterFactoryProvider, Provider<Toggles> togglesProvider2,
      Provider<Tracker> trackerProvider2, Provider<ActivityLauncher> activityLauncherProvider2,
      Provider<AppUriMatcher> appUriMatcherProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Toaster> toasterProvider2,
      Provider<RuntimeToggles> runtimeTogglesProvider2) {
    return new ProductActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, pageImpressionManagerProvider, presenterFactoryProvider, togglesProvider2, trackerProvider2, activityLauncherProvider2, appUriMatcherProvider, productUseCaseProvider, companyUseCaseProvider, locationManagerProvider, toasterProvider2, runtimeTogglesProvider2);
  }

  @Override
  public void injectMembers(ProductActivity instance) {
    // Base class fields are filled first, from the highest base down, then this activity's own
    // fields; each get call is made once per field on every injection.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    // Uses settingsProvider2, so the BaseActivity and SharedBaseActivity Settings fields may
    // receive different instances.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    SimpleActivity_MembersInjector.injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
    // From here on the helpers write the fields declared by ProductActivity itself.
    injectPageImpressionManager(instance, pageImpressionManagerProvider.get());
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectToggles(instance, togglesProvider2.get());
    // Fills ProductActivity's own tracker field from trackerProvider2, separate from the
    // BaseActivity Tracker filled from trackerProvider.
    injectTracker(instance, trackerProvider2.get());
    injectActivityLauncher(instance, activityLauncherProvider2.get());
    injectAppUriMatcher(instance, appUriMatcherProvider.get());
    injectProductUseCase(instance, productUseCaseProvider.get());
    injectCompanyUseCase(instance, companyUseCaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectToaster(instance, toasterProvider2.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider2.get());
  }

  /**
   * Each helper assigns the package-private field directly, which works because this class sits in
   * the same package as ProductActivity.
   */
  public static void injectPageImpressionManager(ProductActivity instance,
      PageImpressionManager pageImpressionManager) {
    instance.pageImpressionManager = pageImpressionManager;
  }

  public static void injectPresenterFactory(ProductActivity instance,
      ProductPresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectToggles(ProductActivity instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectTracker(ProductActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(ProductActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectAppUriMatcher(ProductActivity instance, AppUriMatcher appUriMatcher) {
    instance.appUriMatcher = appUriMatcher;
  }

  public static void injectProductUseCase(ProductActivity instance, ProductUseCase productUseCase) {
    instance.productUseCase = productUseCase;
  }

  public static void injectCompanyUseCase(ProductActivity instance, CompanyUseCase companyUseCase) {
    instance.companyUseCase = companyUseCase;
  }

  public static void injectLocationManager(ProductActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectToaster(ProductActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectRuntimeToggles(ProductActivity instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}

/*
 * Implements Dagger's MembersInjector for ProductSummaryActivity. It holds one Provider per
 * injected field across the class hierarchy, and injectMembers pulls a value from each and writes
 * it into the instance. Inherited fields are set through the injectors of SharedBaseActivity,
 * BaseActivity and SimpleActivity. The static methods here then set fields declared in
 * ProductSummaryActivity itself. Fields with the same name in several classes (toggles,
 * runtimeToggles, tracker, toaster, settings) each get their own provider, with the second one
 * suffixed 2, so each declaration is filled. Providers are passed in one fixed positional order
 * through the constructor or create.
 */
package com.brivitro.android.product_summary;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.SimpleActivity_MembersInjector;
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
import com.sybelix.repository.ProductSummaryRepository;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.ProductUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProductSummaryActivity_MembersInjector implements MembersInjector<ProductSummaryActivity> {
  /**
   * Feeds SharedBaseActivity's toggles field; the activity's own toggles field uses
   * togglesProvider2.
   */
  private final Provider<Toggles> togglesProvider;

  /**
   * settingsProvider fills SharedBaseActivity's settings field, and settingsProvider2 fills
   * BaseActivity's.
   */
  private final Provider<Settings> settingsProvider;

  /**
   * Supplies SharedBaseActivity's fragmentInjector field.
   */
  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  /**
   * Fills BaseActivity's toaster; the activity's own toaster field comes from toasterProvider2.
   */
  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> settingsProvider2;

  /**
   * Fills BaseActivity's tracker; trackerProvider2 fills the activity's field used for offer
   * impressions.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * Fills SimpleActivity's runtimeToggles; runtimeTogglesProvider2 fills the activity's own field.
   */
  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  /**
   * The four presenter factory providers back the activity fields read in onCreate and
   * onLoadFinished.
   */
  private final Provider<ActivityPresenterFactory> presenterFactoryProvider;

  private final Provider<HeaderPresenterFactory> headerPresenterFactoryProvider;

  private final Provider<PricesTabPresenterFactory> pricesTabPresenterFactoryProvider;

  private final Provider<InfosTabPresenterFactory> infosTabPresenterFactoryProvider;

  private final Provider<Toggles> togglesProvider2;

  private final Provider<RuntimeToggles> runtimeTogglesProvider2;

  private final Provider<Tracker> trackerProvider2;

  /**
   * The repository and both use cases end up in the ProductSummaryViewModel that onCreate
   * constructs.
   */
  private final Provider<ProductSummaryRepository> productSummaryRepositoryProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<ProductUseCase> productUsecaseProvider;

  private final Provider<Toaster> toasterProvider2;

  /**
   * Supplies the LocationManager that the activity passes into every product summary load.
   */
  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Arguments are stored by position. Providers of the same type, such as the two Settings ones,
   * are told apart only by order, so swapping two of them still compiles but fills the other
   * field.
   */
  public ProductSummaryActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<ActivityPresenterFactory> presenterFactoryProvider,
      Provider<HeaderPresenterFactory> headerPresenterFactoryProvider,
      Provider<PricesTabPresenterFactory> pricesTabPresenterFactoryProvider,
      Provider<InfosTabPresenterFactory> infosTabPresenterFactoryProvider,
      Provider<Toggles> togglesProvider2, Provider<RuntimeToggles> runtimeTogglesProvider2,
      Provider<Tracker> trackerProvider2,
      Provider<ProductSummaryRepository> productSummaryRepositoryProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider, Provider<Toaster> toasterProvider2,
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
    this.headerPresenterFactoryProvider = headerPresenterFactoryProvider;
    this.pricesTabPresenterFactoryProvider = pricesTabPresenterFactoryProvider;
    this.infosTabPresenterFactoryProvider = infosTabPresenterFactoryProvider;
    this.togglesProvider2 = togglesProvider2;
    this.runtimeTogglesProvider2 = runtimeTogglesProvider2;
    this.trackerProvider2 = trackerProvider2;
    this.productSummaryRepositoryProvider = productSummaryRepositoryProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.productUsecaseProvider = productUsecaseProvider;
    this.toasterProvider2 = toasterProvider2;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Forwards its arguments unchanged and in the same order to the constructor.
   */
  public static MembersInjector<ProductSummaryActivity> create(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<ActivityPresenterFactory> presenterFactoryProvider,
      Provider<HeaderPresenterFactory> headerPresenterFactoryProvider,
      Provider<PricesTabPresenterFactory> pricesTabPresenterFactoryProvider,
      Provider<InfosTabPresenterFactory> infosTabPresenterFactoryProvider,
      Provider<Toggles> togglesProvider2, Provider<RuntimeToggles> runtimeTogglesProvider2,
      Provider<Tracker> trackerProvider2,
      Provider<ProductSummaryRepository> productSummaryRepositoryProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider, Provider<Toaster> toasterProvider2,
      Provider<LocationManager> locationManagerProvider) {
    return new ProductSummaryActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, presenterFactoryProvider, headerPresenterFactoryProvider, pricesTabPresenterFactoryProvider, infosTabPresenterFactoryProvider, togglesProvider2, runtimeTogglesProvider2, trackerProvider2, productSummaryRepositoryProvider, brochureUsecaseProvider, productUsecaseProvider, toasterProvider2, locationManagerProvider);
  }

  /**
   * Each provider's get() is called once per injection. Base and activity copies of the same type
   * come from separate providers and may receive different objects, depending on how those
   * providers are scoped.
   */
  @Override
  public void injectMembers(ProductSummaryActivity instance) {
    // Inherited fields are filled first, through the SharedBaseActivity, BaseActivity and
    // SimpleActivity injectors, before any field declared in ProductSummaryActivity.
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
    // From here on, only ProductSummaryActivity's own package-visible fields are set; onCreate
    // reads them after AndroidInjection.inject returns.
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectHeaderPresenterFactory(instance, headerPresenterFactoryProvider.get());
    injectPricesTabPresenterFactory(instance, pricesTabPresenterFactoryProvider.get());
    injectInfosTabPresenterFactory(instance, infosTabPresenterFactoryProvider.get());
    // These fill the activity's own declarations; the base-class fields with the same names were
    // set above from the other providers.
    injectToggles(instance, togglesProvider2.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider2.get());
    injectTracker(instance, trackerProvider2.get());
    injectProductSummaryRepository(instance, productSummaryRepositoryProvider.get());
    injectBrochureUsecase(instance, brochureUsecaseProvider.get());
    injectProductUsecase(instance, productUsecaseProvider.get());
    injectToaster(instance, toasterProvider2.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * The factory arrives as Object and is cast on assignment, so a value of another type fails here
   * with ClassCastException; the annotation names the target field.
   */
  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.presenterFactory")
  public static void injectPresenterFactory(ProductSummaryActivity instance,
      Object presenterFactory) {
    instance.presenterFactory = (ActivityPresenterFactory) presenterFactory;
  }

  /**
   * A plain assignment into the package-visible field; the methods below follow the same pattern.
   */
  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.headerPresenterFactory")
  public static void injectHeaderPresenterFactory(ProductSummaryActivity instance,
      HeaderPresenterFactory headerPresenterFactory) {
    instance.headerPresenterFactory = headerPresenterFactory;
  }

  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.pricesTabPresenterFactory")
  public static void injectPricesTabPresenterFactory(ProductSummaryActivity instance,
      PricesTabPresenterFactory pricesTabPresenterFactory) {
    instance.pricesTabPresenterFactory = pricesTabPresenterFactory;
  }

  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.infosTabPresenterFactory")
  public static void injectInfosTabPresenterFactory(ProductSummaryActivity instance,
      InfosTabPresenterFactory infosTabPresenterFactory) {
    instance.infosTabPresenterFactory = infosTabPresenterFactory;
  }

  /**
   * Sets the toggles field declared in ProductSummaryActivity, which onCreateOptionsMenu reads,
   * not the one filled through SharedBaseActivity_MembersInjector.
   */
  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.toggles")
  public static void injectToggles(ProductSummaryActivity instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  /**
   * Sets the activity's own runtimeToggles, separate from SimpleActivity's.
   */
  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.runtimeToggles")
  public static void injectRuntimeToggles(ProductSummaryActivity instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  /**
   * Sets the tracker that onCreate hands to the prices page for offer impressions.
   */
  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.tracker")
  public static void injectTracker(ProductSummaryActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Sets the repository passed to the ProductSummaryViewModel constructor in onCreate.
   */
  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.productSummaryRepository")
  public static void injectProductSummaryRepository(ProductSummaryActivity instance,
      ProductSummaryRepository productSummaryRepository) {
    instance.productSummaryRepository = productSummaryRepository;
  }

  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.brochureUsecase")
  public static void injectBrochureUsecase(ProductSummaryActivity instance,
      BrochureUseCase brochureUsecase) {
    instance.brochureUsecase = brochureUsecase;
  }

  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.productUsecase")
  public static void injectProductUsecase(ProductSummaryActivity instance,
      ProductUseCase productUsecase) {
    instance.productUsecase = productUsecase;
  }

  /**
   * Sets the activity's own toaster, which onCreate also passes to the view model.
   */
  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.toaster")
  public static void injectToaster(ProductSummaryActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  /**
   * Sets the LocationManager used by the initial load and by every reload.
   */
  @InjectedFieldSignature("com.brivitro.android.product_summary.ProductSummaryActivity.locationManager")
  public static void injectLocationManager(ProductSummaryActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}

/*
 * Fills the dependency fields of an OfferListActivity for Dagger, which calls injectMembers on an
 * already constructed activity. Each dependency arrives as a javax.inject Provider held in a final
 * field. The providers are fixed once, through create or the constructor. injectMembers then calls
 * get() on each provider and writes the result into the activity. Fields declared by the ancestor
 * classes are written first, through their own injectors, and the fields of OfferListActivity
 * itself come last, through the static setters at the end of this class.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.widget.SearchbarFactory;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.ProductUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class OfferListActivity_MembersInjector implements MembersInjector<OfferListActivity> {
  /**
   * Providers for the first three fields written by injectMembers, which go to the
   * SharedBaseActivity level through SharedBaseActivity_MembersInjector.
   */
  private final Provider<Toggles> togglesProvider;

  /**
   * Kept apart from baseSettingsProvider because each class level writes its own Settings field.
   * The two providers may come from the same binding, but this class never relies on that.
   */
  private final Provider<Settings> sharedBaseSettingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> baseToasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> baseSettingsProvider;

  /**
   * Feeds the Tracker field at the BaseActivity level. trackerProvider feeds the separate tracker
   * field of OfferListActivity, so the activity ends up with two Tracker references.
   */
  private final Provider<Tracker> baseTrackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * Goes to the SimpleActivity level. runtimeTogglesProvider fills OfferListActivity's own
   * runtimeToggles field.
   */
  private final Provider<RuntimeToggles> simpleActivityRuntimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  /**
   * Fills OfferListActivity.toaster. baseToasterProvider fills the BaseActivity-level Toaster.
   */
  private final Provider<Toaster> toasterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<StoreUseCase> storeUsecaseProvider;

  private final Provider<IndustryUseCase> industryUsecaseProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<ProductUseCase> productUsecaseProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Stores each provider without calling get(), so nothing is resolved until injectMembers runs.
   * Arguments are matched by position only. Several types repeat (Settings, Toaster, Tracker,
   * RuntimeToggles), so swapping two of those still compiles but fills the wrong class level.
   */
  public OfferListActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> sharedBaseSettingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> baseToasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> baseTrackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> simpleActivityRuntimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<StoreUseCase> storeUsecaseProvider,
      Provider<IndustryUseCase> industryUsecaseProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider, Provider<OfferUseCase> offerUsecaseProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.togglesProvider = togglesProvider;
    this.sharedBaseSettingsProvider = sharedBaseSettingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.baseToasterProvider = baseToasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.baseSettingsProvider = baseSettingsProvider;
    this.baseTrackerProvider = baseTrackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.simpleActivityRuntimeTogglesProvider = simpleActivityRuntimeTogglesProvider;
    this.searchbarFactoryProvider = searchbarFactoryProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.toasterProvider = toasterProvider;
    this.trackerProvider = trackerProvider;
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.industryUsecaseProvider = industryUsecaseProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.productUsecaseProvider = productUsecaseProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It returns the injector typed
   * as MembersInjector<OfferListActivity> so callers depend only on the interface.
   */
  public static MembersInjector<OfferListActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> sharedBaseSettingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> baseToasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> baseTrackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> simpleActivityRuntimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<StoreUseCase> storeUsecaseProvider,
      Provider<IndustryUseCase> industryUsecaseProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider, Provider<OfferUseCase> offerUsecaseProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new OfferListActivity_MembersInjector(togglesProvider, sharedBaseSettingsProvider, fragmentInjectorProvider, baseToasterProvider, cimTrackerEventClientProvider, permissionsProvider, baseSettingsProvider, baseTrackerProvider, activityLauncherProvider, simpleActivityRuntimeTogglesProvider, searchbarFactoryProvider, runtimeTogglesProvider, toasterProvider, trackerProvider, storeUsecaseProvider, industryUsecaseProvider, brochureUsecaseProvider, productUsecaseProvider, offerUsecaseProvider, shoppingListManagerProvider, favoritesManagerProvider, locationManagerProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so whether the activity receives a shared or
   * a fresh object depends on how each binding is scoped, not on this class. No provider result is
   * checked, and a null from get() is stored as is.
   */
  @Override
  public void injectMembers(OfferListActivity instance) {
    // The SharedBaseActivity fields come first, then BaseActivity, then SimpleActivity, so
    // ancestor fields are set before the subclass fields. This order follows the class hierarchy,
    // not data dependencies between the values.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, sharedBaseSettingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, baseToasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, baseSettingsProvider.get());
    BaseActivity_MembersInjector.injectTracker(instance, baseTrackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    // The SimpleActivity level receives its own RuntimeToggles and the SearchbarFactory before the
    // activity's own fields are set below.
    SimpleActivity_MembersInjector.injectRuntimeToggles(instance, simpleActivityRuntimeTogglesProvider.get());
    SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
    // From here on, each call uses a static setter of this class that writes one field declared on
    // OfferListActivity.
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectTracker(instance, trackerProvider.get());
    // The use case objects are written in a fixed order: store, industry, brochure, product, then
    // offer. Each setter only assigns a field, so no use case is called during injection.
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    injectIndustryUsecase(instance, industryUsecaseProvider.get());
    injectBrochureUsecase(instance, brochureUsecaseProvider.get());
    injectProductUsecase(instance, productUsecaseProvider.get());
    injectOfferUsecase(instance, offerUsecaseProvider.get());
    injectShoppingListManager(instance, shoppingListManagerProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Writes the field directly rather than through a method, so runtimeToggles must stay visible
   * from this package. Making it private would stop this class from compiling. A null instance
   * throws NullPointerException at the assignment.
   */
  public static void injectRuntimeToggles(OfferListActivity instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  /**
   * Overwrites any earlier value on each call, so calling injectMembers twice replaces every
   * injected reference.
   */
  public static void injectToaster(OfferListActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectTracker(OfferListActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Public and static so that code other than injectMembers can set this one field without
   * building an injector.
   */
  public static void injectStoreUsecase(OfferListActivity instance, StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  public static void injectIndustryUsecase(OfferListActivity instance,
      IndustryUseCase industryUsecase) {
    instance.industryUsecase = industryUsecase;
  }

  public static void injectBrochureUsecase(OfferListActivity instance,
      BrochureUseCase brochureUsecase) {
    instance.brochureUsecase = brochureUsecase;
  }

  public static void injectProductUsecase(OfferListActivity instance,
      ProductUseCase productUsecase) {
    instance.productUsecase = productUsecase;
  }

  public static void injectOfferUsecase(OfferListActivity instance, OfferUseCase offerUsecase) {
    instance.offerUsecase = offerUsecase;
  }

  /**
   * The activity receives the ShoppingListManager from the provider and does not create its own.
   */
  public static void injectShoppingListManager(OfferListActivity instance,
      ShoppingListManager shoppingListManager) {
    instance.shoppingListManager = shoppingListManager;
  }

  public static void injectFavoritesManager(OfferListActivity instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  /**
   * Last setter called by injectMembers. Any field added to OfferListActivity needs a provider
   * field, a constructor and create parameter, a setter and a call in injectMembers, all kept in
   * the same position.
   */
  public static void injectLocationManager(OfferListActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}

/*
 * Fills every dependency field of ProductStackActivity from 23 providers passed in at
 * construction. injectMembers runs the SharedBaseActivity injector's setters first, then
 * BaseActivity's, then NavigationMenuActivity's, and last the activity's own eleven fields through
 * the static setters at the bottom. Settings, Tracker, Toaster and LocationManager each appear at
 * more than one of these levels, so each level has its own provider and receives its own get()
 * result. Whether those results are the same object depends on how the binding is scoped
 * elsewhere.
 */
package com.brivitro.android.product_stack;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.NavigationMenuActivity_MembersInjector;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.ProductUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds only providers, not instances, so nothing is resolved until injectMembers runs.
 */
public final class ProductStackActivity_MembersInjector implements MembersInjector<ProductStackActivity> {
  /**
   * Provider fields follow the same order as the constructor parameters and the setter calls in
   * injectMembers. The numbered duplicates, such as settingsProvider2 and settingsProvider3, each
   * feed a different level's field.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  private final Provider<ProductUseCase> productUsecaseProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider2;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<ProductStackManager> productStackManagerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<Toaster> toasterProvider2;

  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<Settings> settingsProvider3;

  private final Provider<Tracker> trackerProvider2;

  /**
   * Stores each provider without calling it. Parameters are positional and several share a type,
   * so swapping, for example, settingsProvider and settingsProvider2 would still compile but give
   * the BaseActivity setter the provider meant for the shared base level.
   */
  public ProductStackActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider2,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ProductStackManager> productStackManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<FavoritesManager> favoritesManagerProvider, Provider<Toaster> toasterProvider2,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<Settings> settingsProvider3, Provider<Tracker> trackerProvider2) {
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsProvider2 = settingsProvider2;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.productUsecaseProvider = productUsecaseProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.locationManagerProvider2 = locationManagerProvider2;
    this.databaseHelperProvider = databaseHelperProvider;
    this.productStackManagerProvider = productStackManagerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.toasterProvider2 = toasterProvider2;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.settingsProvider3 = settingsProvider3;
    this.trackerProvider2 = trackerProvider2;
  }

  /**
   * Static factory that returns the MembersInjector interface. It takes the same 23 providers in
   * the same order and only forwards them to the constructor.
   */
  public static MembersInjector<ProductStackActivity> create(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider2,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ProductStackManager> productStackManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<FavoritesManager> favoritesManagerProvider, Provider<Toaster> toasterProvider2,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<Settings> settingsProvider3, Provider<Tracker> trackerProvider2) {
    return new ProductStackActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, locationManagerProvider, localBroadcastManagerProvider, notificationsManagerProvider, productUsecaseProvider, offerUsecaseProvider, locationManagerProvider2, databaseHelperProvider, productStackManagerProvider, runtimeTogglesProvider, favoritesManagerProvider, toasterProvider2, shoppingListManagerProvider, settingsProvider3, trackerProvider2);
  }

  @Override
  public void injectMembers(ProductStackActivity instance) {
    // Each get() is called once per injection and its result goes straight to a setter, so a
    // provider that creates new objects yields a fresh one for every activity injected.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // Setters for these levels live in the other injectors named here; this class calls them
    // rather than assigning those fields itself.
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    // A second Settings value, for the setter of BaseActivity_MembersInjector. It comes from
    // settingsProvider2, not from the provider used for the shared base level above.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectNotificationsManager(instance, notificationsManagerProvider.get());
    // From here on, the unqualified calls resolve to this class's own static methods. Because of
    // that, injectToaster, injectSettings and injectTracker below are this class's versions, not
    // the same-named ones of BaseActivity_MembersInjector.
    injectProductUsecase(instance, productUsecaseProvider.get());
    injectOfferUsecase(instance, offerUsecaseProvider.get());
    // locationManagerProvider2 serves this activity's own setter, separate from the
    // NavigationMenuActivity level that took locationManagerProvider.
    injectLocationManager(instance, locationManagerProvider2.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectProductStackManager(instance, productStackManagerProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    // toasterProvider2 supplies this level's Toaster; toasterProvider already went to the
    // BaseActivity setter earlier in the list.
    injectToaster(instance, toasterProvider2.get());
    injectShoppingListManager(instance, shoppingListManagerProvider.get());
    // The third Settings provider. The three Settings setters are filled from three separate get()
    // calls in the order shared base, BaseActivity, this activity.
    injectSettings(instance, settingsProvider3.get());
    injectTracker(instance, trackerProvider2.get());
  }

  /**
   * Each static setter assigns the field directly, so that field must be visible from this
   * package. Being public and static, the setters let code set a single field without running the
   * whole injection.
   */
  public static void injectProductUsecase(ProductStackActivity instance,
      ProductUseCase productUsecase) {
    instance.productUsecase = productUsecase;
  }

  public static void injectOfferUsecase(ProductStackActivity instance,
      OfferUseCase offerUsecase) {
    instance.offerUsecase = offerUsecase;
  }

  public static void injectLocationManager(ProductStackActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectDatabaseHelper(ProductStackActivity instance,
      DatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectProductStackManager(ProductStackActivity instance,
      ProductStackManager productStackManager) {
    instance.productStackManager = productStackManager;
  }

  public static void injectRuntimeToggles(ProductStackActivity instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectFavoritesManager(ProductStackActivity instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  /**
   * Same name as the BaseActivity-level injectToaster but typed on ProductStackActivity, so it
   * assigns toaster as ProductStackActivity resolves that field.
   */
  public static void injectToaster(ProductStackActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectShoppingListManager(ProductStackActivity instance,
      ShoppingListManager shoppingListManager) {
    instance.shoppingListManager = shoppingListManager;
  }

  public static void injectSettings(ProductStackActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTracker(ProductStackActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}

/*
 * Fills the dependency fields of a StartScreenActivity from thirty-six javax.inject Providers, one
 * per field, under Dagger's MembersInjector contract. The providers arrive through the constructor
 * or the static create method and are kept in final fields for the life of the injector. Each
 * injectMembers call asks every provider for one value, in a fixed order, and hands it to a static
 * per-field setter. Those setters come first from SharedBaseActivity_MembersInjector, then
 * BaseActivity_MembersInjector, then NavigationMenuActivity_MembersInjector, and last from this
 * class. The setters here are public and static, so other code can set a single field without
 * going through a provider.
 */
package com.brivitro.android.activity.startscreen;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.NavigationMenuActivity_MembersInjector;
import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.presenter.ExclusiveOffersMessagingPresenter;
import com.brivitro.android.presenter.FavoriteStoresMessagingPresenter;
import com.brivitro.android.slider.BrochureSliderPresenterFactory;
import com.brivitro.android.slider.FavoriteStoresOffersSliderPresenterFactory;
import com.brivitro.android.slider.ProductSliderPresenterFactory;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.StoresPresenterFactory;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.uri_matching.SilentCallbackUriMatcherListenerFactory;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.ProductUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can fill any number of activities, and
 * each call reads the providers anew.
 */
public final class StartScreenActivity_MembersInjector implements MembersInjector<StartScreenActivity> {
  /**
   * The first three providers feed the SharedBaseActivity_MembersInjector setters. They are kept
   * apart from the later Toggles and Settings providers because each provider is paired with
   * exactly one setter.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  /**
   * toasterProvider through activityLauncherProvider, six in all, go to the
   * BaseActivity_MembersInjector setters.
   */
  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * This is the second of three Settings providers. It goes to
   * BaseActivity_MembersInjector.injectSettings, while settingsProvider goes to the
   * SharedBaseActivity setter and settingsProvider3 goes to injectSettings in this class. Whether
   * they yield one shared object depends on how the providers were built.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * locationManagerProvider, localBroadcastManagerProvider and notificationsManagerProvider feed
   * the three NavigationMenuActivity_MembersInjector setters.
   */
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  /**
   * From here on, each provider feeds one static setter of this class, in declaration order.
   * togglesProvider2, toasterProvider2, permissionsProvider2, settingsProvider3, trackerProvider2
   * and activityLauncherProvider2 share a type with an earlier provider, but they target this
   * class's setters.
   */
  private final Provider<Toggles> togglesProvider2;

  private final Provider<Toaster> toasterProvider2;

  private final Provider<StartscreenPresenter> presenterProvider;

  private final Provider<FavoriteStoresOffersSliderPresenterFactory> favoriteStoresOffersSliderPresenterFactoryProvider;

  private final Provider<Permissions> permissionsProvider2;

  private final Provider<Settings> settingsProvider3;

  private final Provider<ProductSliderPresenterFactory> productsPresenterFactoryProvider;

  private final Provider<BrochureSliderPresenterFactory> brochuresPresenterFactoryProvider;

  private final Provider<StoresPresenterFactory> storesPresenterFactoryProvider;

  private final Provider<FavoriteStoreListAdapter> favoriteStoreListAdapterProvider;

  private final Provider<Tracker> trackerProvider2;

  private final Provider<ActivityLauncher> activityLauncherProvider2;

  private final Provider<TabViewFactory> tabViewFactoryProvider;

  private final Provider<SilentCallbackUriMatcherListenerFactory> silentCallbackUriMatcherListenerFactoryProvider;

  private final Provider<AppUriMatcher> appUriMatcherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<ProductUseCase> productUsecaseProvider;

  private final Provider<StoreUseCase> storeUsecaseProvider;

  /**
   * Supplies a plain String for injectUserUuid, and the value is stored as given, with no format,
   * empty or null check in this class.
   */
  private final Provider<String> userUuidProvider;

  private final Provider<FavoriteStoresMessagingPresenter> favoriteStoresMessagingPresenterProvider;

  private final Provider<ExclusiveOffersMessagingPresenter> exclusiveOffersMessagingPresenterProvider;

  /**
   * Takes the providers in exactly the order the fields are declared. Several parameters share a
   * type: three Settings, and two each of Toggles, Toaster, Permissions, Tracker and
   * ActivityLauncher. Passing two of these swapped still compiles, but each value is then sent to
   * the wrong setter.
   */
  public StartScreenActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider, Provider<Toggles> togglesProvider2,
      Provider<Toaster> toasterProvider2, Provider<StartscreenPresenter> presenterProvider,
      Provider<FavoriteStoresOffersSliderPresenterFactory> favoriteStoresOffersSliderPresenterFactoryProvider,
      Provider<Permissions> permissionsProvider2, Provider<Settings> settingsProvider3,
      Provider<ProductSliderPresenterFactory> productsPresenterFactoryProvider,
      Provider<BrochureSliderPresenterFactory> brochuresPresenterFactoryProvider,
      Provider<StoresPresenterFactory> storesPresenterFactoryProvider,
      Provider<FavoriteStoreListAdapter> favoriteStoreListAdapterProvider,
      Provider<Tracker> trackerProvider2, Provider<ActivityLauncher> activityLauncherProvider2,
      Provider<TabViewFactory> tabViewFactoryProvider,
      Provider<SilentCallbackUriMatcherListenerFactory> silentCallbackUriMatcherListenerFactoryProvider,
      Provider<AppUriMatcher> appUriMatcherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<StoreUseCase> storeUsecaseProvider, Provider<String> userUuidProvider,
      Provider<FavoriteStoresMessagingPresenter> favoriteStoresMessagingPresenterProvider,
      Provider<ExclusiveOffersMessagingPresenter> exclusiveOffersMessagingPresenterProvider) {
    // Only stores references. No provider is called until injectMembers runs, so a provider that
    // fails does so at injection time, not during construction.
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
    this.togglesProvider2 = togglesProvider2;
    this.toasterProvider2 = toasterProvider2;
    this.presenterProvider = presenterProvider;
    this.favoriteStoresOffersSliderPresenterFactoryProvider = favoriteStoresOffersSliderPresenterFactoryProvider;
    this.permissionsProvider2 = permissionsProvider2;
    this.settingsProvider3 = settingsProvider3;
    this.productsPresenterFactoryProvider = productsPresenterFactoryProvider;
    this.brochuresPresenterFactoryProvider = brochuresPresenterFactoryProvider;
    this.storesPresenterFactoryProvider = storesPresenterFactoryProvider;
    this.favoriteStoreListAdapterProvider = favoriteStoreListAdapterProvider;
    this.trackerProvider2 = trackerProvider2;
    this.activityLauncherProvider2 = activityLauncherProvider2;
    this.tabViewFactoryProvider = tabViewFactoryProvider;
    this.silentCallbackUriMatcherListenerFactoryProvider = silentCallbackUriMatcherListenerFactoryProvider;
    this.appUriMatcherProvider = appUriMatcherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.productUsecaseProvider = productUsecaseProvider;
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.userUuidProvider = userUuidProvider;
    this.favoriteStoresMessagingPresenterProvider = favoriteStoresMessagingPresenterProvider;
    this.exclusiveOffersMessagingPresenterProvider = exclusiveOffersMessagingPresenterProvider;
  }

  /**
   * Static entry point that forwards its arguments unchanged to the constructor, so the same
   * ordering rule for same-typed providers applies here. It returns the MembersInjector interface,
   * so callers never depend on the concrete class.
   */
  public static MembersInjector<StartScreenActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider, Provider<Toggles> togglesProvider2,
      Provider<Toaster> toasterProvider2, Provider<StartscreenPresenter> presenterProvider,
      Provider<FavoriteStoresOffersSliderPresenterFactory> favoriteStoresOffersSliderPresenterFactoryProvider,
      Provider<Permissions> permissionsProvider2, Provider<Settings> settingsProvider3,
      Provider<ProductSliderPresenterFactory> productsPresenterFactoryProvider,
      Provider<BrochureSliderPresenterFactory> brochuresPresenterFactoryProvider,
      Provider<StoresPresenterFactory> storesPresenterFactoryProvider,
      Provider<FavoriteStoreListAdapter> favoriteStoreListAdapterProvider,
      Provider<Tracker> trackerProvider2, Provider<ActivityLauncher> activityLauncherProvider2,
      Provider<TabViewFactory> tabViewFactoryProvider,
      Provider<SilentCallbackUriMatcherListenerFactory> silentCallbackUriMatcherListenerFactoryProvider,
      Provider<AppUriMatcher> appUriMatcherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<StoreUseCase> storeUsecaseProvider, Provider<String> userUuidProvider,
      Provider<FavoriteStoresMessagingPresenter> favoriteStoresMessagingPresenterProvider,
      Provider<ExclusiveOffersMessagingPresenter> exclusiveOffersMessagingPresenterProvider) {
    // The argument list mirrors the constructor's parameter order one to one; reordering either
    // side without the other silently rewires same-typed dependencies.
    return new StartScreenActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, locationManagerProvider, localBroadcastManagerProvider, notificationsManagerProvider, togglesProvider2, toasterProvider2, presenterProvider, favoriteStoresOffersSliderPresenterFactoryProvider, permissionsProvider2, settingsProvider3, productsPresenterFactoryProvider, brochuresPresenterFactoryProvider, storesPresenterFactoryProvider, favoriteStoreListAdapterProvider, trackerProvider2, activityLauncherProvider2, tabViewFactoryProvider, silentCallbackUriMatcherListenerFactoryProvider, appUriMatcherProvider, runtimeTogglesProvider, favoritesManagerProvider, shoppingListManagerProvider, brochureUsecaseProvider, productUsecaseProvider, storeUsecaseProvider, userUuidProvider, favoriteStoresMessagingPresenterProvider, exclusiveOffersMessagingPresenterProvider);
  }

  /**
   * Calls get() on every provider once per call, so a provider that builds a new object each time
   * gives this activity its own instance. If any get() throws, the setters after it never run and
   * the activity is left partly injected. Each value is fetched just before its own setter runs,
   * not collected up front.
   */
  @Override
  public void injectMembers(StartScreenActivity instance) {
    // The SharedBaseActivity setters run first, then the BaseActivity setters, then the
    // NavigationMenuActivity setters, and this class's own setters run last.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // toasterProvider, permissionsProvider, settingsProvider2, trackerProvider and
    // activityLauncherProvider are read here for the BaseActivity setters. Their same-typed
    // counterparts are read again further down.
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    // These three go to NavigationMenuActivity_MembersInjector and keep the provider order of the
    // constructor.
    NavigationMenuActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectNotificationsManager(instance, notificationsManagerProvider.get());
    // From here on, this class's setters run. The repeated types are fetched again from their own
    // providers rather than reusing the values fetched above. As a result, two fields can hold
    // different objects unless the providers return one shared instance.
    injectToggles(instance, togglesProvider2.get());
    injectToaster(instance, toasterProvider2.get());
    // Each get() on presenterProvider yields whatever its factory returns. With
    // StartscreenPresenter_Factory, that is a fresh StartscreenPresenter on every call.
    injectPresenter(instance, presenterProvider.get());
    injectFavoriteStoresOffersSliderPresenterFactory(instance, favoriteStoresOffersSliderPresenterFactoryProvider.get());
    injectPermissions(instance, permissionsProvider2.get());
    injectSettings(instance, settingsProvider3.get());
    injectProductsPresenterFactory(instance, productsPresenterFactoryProvider.get());
    injectBrochuresPresenterFactory(instance, brochuresPresenterFactoryProvider.get());
    injectStoresPresenterFactory(instance, storesPresenterFactoryProvider.get());
    injectFavoriteStoreListAdapter(instance, favoriteStoreListAdapterProvider.get());
    injectTracker(instance, trackerProvider2.get());
    injectActivityLauncher(instance, activityLauncherProvider2.get());
    injectTabViewFactory(instance, tabViewFactoryProvider.get());
    injectSilentCallbackUriMatcherListenerFactory(instance, silentCallbackUriMatcherListenerFactoryProvider.get());
    injectAppUriMatcher(instance, appUriMatcherProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectShoppingListManager(instance, shoppingListManagerProvider.get());
    injectBrochureUsecase(instance, brochureUsecaseProvider.get());
    injectProductUsecase(instance, productUsecaseProvider.get());
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    // userUuid is injected like any object dependency, so a null or empty String from its provider
    // ends up in the field unchanged.
    injectUserUuid(instance, userUuidProvider.get());
    injectFavoriteStoresMessagingPresenter(instance, favoriteStoresMessagingPresenterProvider.get());
    injectExclusiveOffersMessagingPresenter(instance, exclusiveOffersMessagingPresenterProvider.get());
  }

  /**
   * Assigns straight to the field, so the field must be visible from this package. No null check
   * is made, and a later call overwrites an earlier value.
   */
  public static void injectToggles(StartScreenActivity instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectToaster(StartScreenActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  /**
   * Only swaps the reference. An earlier presenter held by the activity is not detached or told
   * about the replacement.
   */
  public static void injectPresenter(StartScreenActivity instance, StartscreenPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFavoriteStoresOffersSliderPresenterFactory(
      StartScreenActivity instance,
      FavoriteStoresOffersSliderPresenterFactory favoriteStoresOffersSliderPresenterFactory) {
    instance.favoriteStoresOffersSliderPresenterFactory = favoriteStoresOffersSliderPresenterFactory;
  }

  public static void injectPermissions(StartScreenActivity instance, Permissions permissions) {
    instance.permissions = permissions;
  }

  /**
   * Writes the settings field this class targets. The SharedBaseActivity and BaseActivity
   * injectors have their own injectSettings methods fed by different providers.
   */
  public static void injectSettings(StartScreenActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectProductsPresenterFactory(StartScreenActivity instance,
      ProductSliderPresenterFactory productsPresenterFactory) {
    instance.productsPresenterFactory = productsPresenterFactory;
  }

  public static void injectBrochuresPresenterFactory(StartScreenActivity instance,
      BrochureSliderPresenterFactory brochuresPresenterFactory) {
    instance.brochuresPresenterFactory = brochuresPresenterFactory;
  }

  public static void injectStoresPresenterFactory(StartScreenActivity instance,
      StoresPresenterFactory storesPresenterFactory) {
    instance.storesPresenterFactory = storesPresenterFactory;
  }

  public static void injectFavoriteStoreListAdapter(StartScreenActivity instance,
      FavoriteStoreListAdapter favoriteStoreListAdapter) {
    instance.favoriteStoreListAdapter = favoriteStoreListAdapter;
  }

  public static void injectTracker(StartScreenActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(StartScreenActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectTabViewFactory(StartScreenActivity instance,
      TabViewFactory tabViewFactory) {
    instance.tabViewFactory = tabViewFactory;
  }

  public static void injectSilentCallbackUriMatcherListenerFactory(StartScreenActivity instance,
      SilentCallbackUriMatcherListenerFactory silentCallbackUriMatcherListenerFactory) {
    instance.silentCallbackUriMatcherListenerFactory = silentCallbackUriMatcherListenerFactory;
  }

  /**
   * Like every setter here, this can be called on its own, for example from a test, to replace one
   * dependency without running injectMembers.
   */
  public static void injectAppUriMatcher(StartScreenActivity instance, AppUriMatcher appUriMatcher) {
    instance.appUriMatcher = appUriMatcher;
  }

  public static void injectRuntimeToggles(StartScreenActivity instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectFavoritesManager(StartScreenActivity instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  public static void injectShoppingListManager(StartScreenActivity instance,
      ShoppingListManager shoppingListManager) {
    instance.shoppingListManager = shoppingListManager;
  }

  public static void injectBrochureUsecase(StartScreenActivity instance,
      BrochureUseCase brochureUsecase) {
    instance.brochureUsecase = brochureUsecase;
  }

  public static void injectProductUsecase(StartScreenActivity instance,
      ProductUseCase productUsecase) {
    instance.productUsecase = productUsecase;
  }

  public static void injectStoreUsecase(StartScreenActivity instance, StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  /**
   * Stores the String reference as is. Because String is immutable, the activity cannot change the
   * value the provider handed out.
   */
  public static void injectUserUuid(StartScreenActivity instance, String userUuid) {
    instance.userUuid = userUuid;
  }

  public static void injectFavoriteStoresMessagingPresenter(StartScreenActivity instance,
      FavoriteStoresMessagingPresenter favoriteStoresMessagingPresenter) {
    instance.favoriteStoresMessagingPresenter = favoriteStoresMessagingPresenter;
  }

  /**
   * This is the last setter that injectMembers calls, so if it has run, every earlier provider
   * call in that pass returned without throwing.
   */
  public static void injectExclusiveOffersMessagingPresenter(StartScreenActivity instance,
      ExclusiveOffersMessagingPresenter exclusiveOffersMessagingPresenter) {
    instance.exclusiveOffersMessagingPresenter = exclusiveOffersMessagingPresenter;
  }
}

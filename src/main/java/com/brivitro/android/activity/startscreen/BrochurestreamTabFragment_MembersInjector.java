/*
 * Fills fourteen dependencies into a BrochurestreamTabFragment through the MembersInjector
 * contract. The constructor and create only store one Provider per dependency. injectMembers asks
 * each provider for a value and hands it to a static inject method, which assigns the matching
 * package-visible field. The fragment reads runtimeToggles, tracker and several managers in
 * onCreate, so this must finish before then; the fragment requests it in onAttach.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.notifications.NotificationsReminder;
import com.brivitro.android.slider.ForYouSectionOffersSliderPresenterFactory;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.use_case.BrochureUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochurestreamTabFragment_MembersInjector implements MembersInjector<BrochurestreamTabFragment> {
  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<AdPresenterFactory> adPresenterFactoryProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<NotificationsReminder> notificationsReminderProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ForYouSectionOffersSliderPresenterFactory> forYouSectionOffersSliderPresenterFactoryProvider;

  private final Provider<TopDealSectionPresenterFactory> topDealSectionPresenterFactoryProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Providers are stored rather than values, so nothing is resolved until injectMembers runs. The
   * parameter order must match the one create uses.
   */
  public BrochurestreamTabFragment_MembersInjector(
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<Tracker> trackerProvider,
      Provider<Toggles> togglesProvider,
      Provider<AdPresenterFactory> adPresenterFactoryProvider,
      Provider<Toaster> toasterProvider,
      Provider<NotificationsReminder> notificationsReminderProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ForYouSectionOffersSliderPresenterFactory> forYouSectionOffersSliderPresenterFactoryProvider,
      Provider<TopDealSectionPresenterFactory> topDealSectionPresenterFactoryProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<Settings> settingsProvider) {
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.trackerProvider = trackerProvider;
    this.togglesProvider = togglesProvider;
    this.adPresenterFactoryProvider = adPresenterFactoryProvider;
    this.toasterProvider = toasterProvider;
    this.notificationsReminderProvider = notificationsReminderProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.forYouSectionOffersSliderPresenterFactoryProvider = forYouSectionOffersSliderPresenterFactoryProvider;
    this.topDealSectionPresenterFactoryProvider = topDealSectionPresenterFactoryProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<BrochurestreamTabFragment> create(
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<Tracker> trackerProvider,
      Provider<Toggles> togglesProvider,
      Provider<AdPresenterFactory> adPresenterFactoryProvider,
      Provider<Toaster> toasterProvider,
      Provider<NotificationsReminder> notificationsReminderProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ForYouSectionOffersSliderPresenterFactory> forYouSectionOffersSliderPresenterFactoryProvider,
      Provider<TopDealSectionPresenterFactory> topDealSectionPresenterFactoryProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<Settings> settingsProvider) {
    return new BrochurestreamTabFragment_MembersInjector(
        runtimeTogglesProvider,
        trackerProvider,
        togglesProvider,
        adPresenterFactoryProvider,
        toasterProvider,
        notificationsReminderProvider,
        favoritesManagerProvider,
        brochureUsecaseProvider,
        locationManagerProvider,
        forYouSectionOffersSliderPresenterFactoryProvider,
        topDealSectionPresenterFactoryProvider,
        activityLauncherProvider,
        shoppingListManagerProvider,
        settingsProvider);
  }

  /**
   * Each call resolves every provider once and overwrites any earlier values in the fields.
   * Whether two fragments share an instance depends on how each provider is bound.
   */
  @Override
  public void injectMembers(BrochurestreamTabFragment instance) {
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectAdPresenterFactory(instance, adPresenterFactoryProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectNotificationsReminder(instance, notificationsReminderProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectBrochureUsecase(instance, brochureUsecaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectForYouSectionOffersSliderPresenterFactory(instance, forYouSectionOffersSliderPresenterFactoryProvider.get());
    injectTopDealSectionPresenterFactory(instance, topDealSectionPresenterFactoryProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectShoppingListManager(instance, shoppingListManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * This must be set before the fragment's onCreate, which reads the toggles to decide whether to
   * build the bookmark controller and the animated-brochure manager.
   */
  public static void injectRuntimeToggles(BrochurestreamTabFragment instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  /**
   * The fragment uses the tracker for animated-brochure clicks, offer impressions and slider
   * events.
   */
  public static void injectTracker(BrochurestreamTabFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectToggles(BrochurestreamTabFragment instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  /**
   * Only the popular tab passes this factory to its adapter, for the hero banner.
   */
  public static void injectAdPresenterFactory(BrochurestreamTabFragment instance,
      AdPresenterFactory adPresenterFactory) {
    instance.adPresenterFactory = adPresenterFactory;
  }

  /**
   * The fragment uses it to report failed next-page requests and also hands it to the bookmark
   * controller.
   */
  public static void injectToaster(BrochurestreamTabFragment instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectNotificationsReminder(BrochurestreamTabFragment instance,
      NotificationsReminder notificationsReminder) {
    instance.notificationsReminder = notificationsReminder;
  }

  /**
   * Favorites, location, shopping list and settings all go into the bookmark controller when its
   * toggle is on; the location manager is also passed to each BrochureViewModel.
   */
  public static void injectFavoritesManager(BrochurestreamTabFragment instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  /**
   * Used when the fragment builds its BrochureViewModel in loadOffers.
   */
  public static void injectBrochureUsecase(BrochurestreamTabFragment instance,
      BrochureUseCase brochureUsecase) {
    instance.brochureUsecase = brochureUsecase;
  }

  public static void injectLocationManager(BrochurestreamTabFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  /**
   * create on this factory, and on the top-deal one, is called only for the popular tab with the
   * matching toggle on.
   */
  public static void injectForYouSectionOffersSliderPresenterFactory(
      BrochurestreamTabFragment instance,
      ForYouSectionOffersSliderPresenterFactory forYouSectionOffersSliderPresenterFactory) {
    instance.forYouSectionOffersSliderPresenterFactory = forYouSectionOffersSliderPresenterFactory;
  }

  public static void injectTopDealSectionPresenterFactory(BrochurestreamTabFragment instance,
      TopDealSectionPresenterFactory topDealSectionPresenterFactory) {
    instance.topDealSectionPresenterFactory = topDealSectionPresenterFactory;
  }

  public static void injectActivityLauncher(BrochurestreamTabFragment instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectShoppingListManager(BrochurestreamTabFragment instance,
      ShoppingListManager shoppingListManager) {
    instance.shoppingListManager = shoppingListManager;
  }

  /**
   * Each inject method only assigns its own field, so the order of calls in injectMembers doesn't
   * change the result.
   */
  public static void injectSettings(BrochurestreamTabFragment instance, Settings settings) {
    instance.settings = settings;
  }
}

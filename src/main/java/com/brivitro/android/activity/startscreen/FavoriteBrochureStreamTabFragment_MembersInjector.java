/*
 * Fills seven dependency fields of a FavoriteBrochureStreamTabFragment from Dagger providers. The
 * providers are passed in through create or the constructor and kept for the injector's lifetime.
 * injectMembers calls get() on each provider and passes the result to a matching static setter,
 * which assigns the fragment field directly. The static setters can also be called on their own to
 * set a single field.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Apart from the providers it holds no state, so one injector can fill any number of fragments.
 * Each call reads values from the providers again; whether those are shared or new objects depends
 * on how each binding is scoped.
 */
public final class FavoriteBrochureStreamTabFragment_MembersInjector implements MembersInjector<FavoriteBrochureStreamTabFragment> {
  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Only stores the providers, so no dependency is created until injectMembers runs.
   */
  public FavoriteBrochureStreamTabFragment_MembersInjector(
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Tracker> trackerProvider,
      Provider<Toaster> toasterProvider, Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<Settings> settingsProvider) {
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.trackerProvider = trackerProvider;
    this.toasterProvider = toasterProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Takes the same parameters, in the same order, as the constructor. Every provider has its own
   * type, so a call with the arguments in the wrong order fails to compile instead of wiring a
   * value into the wrong field.
   */
  public static MembersInjector<FavoriteBrochureStreamTabFragment> create(
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Tracker> trackerProvider,
      Provider<Toaster> toasterProvider, Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<Settings> settingsProvider) {
    return new FavoriteBrochureStreamTabFragment_MembersInjector(runtimeTogglesProvider, trackerProvider, toasterProvider, favoritesManagerProvider, locationManagerProvider, shoppingListManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(FavoriteBrochureStreamTabFragment instance) {
    // Fields are set one at a time in this fixed order. If a get() throws, the fields set before
    // it keep their new values and the rest are left untouched. With a null instance,
    // runtimeTogglesProvider.get() still runs before the first assignment throws
    // NullPointerException.
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectShoppingListManager(instance, shoppingListManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Writes straight to the field, so that field must be visible from this package. There is no
   * null check, so a null value is stored as is.
   */
  public static void injectRuntimeToggles(FavoriteBrochureStreamTabFragment instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectTracker(FavoriteBrochureStreamTabFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectToaster(FavoriteBrochureStreamTabFragment instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectFavoritesManager(FavoriteBrochureStreamTabFragment instance,
      FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  public static void injectLocationManager(FavoriteBrochureStreamTabFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectShoppingListManager(FavoriteBrochureStreamTabFragment instance,
      ShoppingListManager shoppingListManager) {
    instance.shoppingListManager = shoppingListManager;
  }

  public static void injectSettings(FavoriteBrochureStreamTabFragment instance, Settings settings) {
    instance.settings = settings;
  }
}

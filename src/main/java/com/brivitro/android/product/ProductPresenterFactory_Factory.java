/*
 * A Dagger Factory that returns a new ProductPresenterFactory from each get(). It passes on the
 * six providers without resolving them, so the services are first fetched when
 * ProductPresenterFactory.create runs. The static create and newInstance methods build this
 * factory or the target without an instance.
 */
package com.brivitro.android.product;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The six fields keep the same order as the constructors of both factory classes.
 */
public final class ProductPresenterFactory_Factory implements Factory<ProductPresenterFactory> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * The providers are stored without null checks; a null one is rejected in
   * ProductPresenterFactory's constructor, with its index.
   */
  public ProductPresenterFactory_Factory(
      Provider<Tracker> trackerProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Toaster> toasterProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    this.trackerProvider = trackerProvider;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.toasterProvider = toasterProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  @Override
  public ProductPresenterFactory get() {
    // Nothing is cached here, so each call builds a separate ProductPresenterFactory that shares
    // the same providers.
    return newInstance(
        trackerProvider,
        shoppingListManagerProvider,
        favoritesManagerProvider,
        locationManagerProvider,
        toasterProvider,
        activityLauncherProvider);
  }

  /**
   * Static builder for this factory that takes the same six providers in the same order.
   */
  public static ProductPresenterFactory_Factory create(
      Provider<Tracker> trackerProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Toaster> toasterProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new ProductPresenterFactory_Factory(
        trackerProvider,
        shoppingListManagerProvider,
        favoritesManagerProvider,
        locationManagerProvider,
        toasterProvider,
        activityLauncherProvider);
  }

  /**
   * Builds the target directly from the providers themselves, not their values, so no service is
   * created at this point.
   */
  public static ProductPresenterFactory newInstance(
      Provider<Tracker> trackerProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Toaster> toasterProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new ProductPresenterFactory(
        trackerProvider,
        shoppingListManagerProvider,
        favoritesManagerProvider,
        locationManagerProvider,
        toasterProvider,
        activityLauncherProvider);
  }
}

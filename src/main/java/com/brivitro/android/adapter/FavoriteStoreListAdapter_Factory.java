/*
 * Dagger factory for FavoriteStoreListAdapter. Each get() resolves all four providers at that
 * moment and builds a new adapter, so every injection gets its own adapter with its own impression
 * and undo state. create() only wraps the providers, while newInstance() builds an adapter
 * directly from values that are already resolved.
 */
package com.brivitro.android.adapter;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteStoreListAdapter_Factory
    implements Factory<FavoriteStoreListAdapter> {
  private final Provider<Toaster> toasterProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public FavoriteStoreListAdapter_Factory(
      Provider<Toaster> toasterProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {
    this.toasterProvider = toasterProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public FavoriteStoreListAdapter get() {
    // Values are taken in argument order, toaster first; a provider that throws stops construction
    // before any adapter exists.
    return newInstance(
        toasterProvider.get(),
        favoritesManagerProvider.get(),
        locationManagerProvider.get(),
        trackerProvider.get());
  }

  public static FavoriteStoreListAdapter_Factory create(
      Provider<Toaster> toasterProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new FavoriteStoreListAdapter_Factory(
        toasterProvider, favoritesManagerProvider, locationManagerProvider, trackerProvider);
  }

  public static FavoriteStoreListAdapter newInstance(
      Toaster toaster,
      FavoritesManager favoritesManager,
      LocationManager locationManager,
      Tracker tracker) {
    return new FavoriteStoreListAdapter(toaster, favoritesManager, locationManager, tracker);
  }
}

/*
 * Dagger Factory that builds FavoriteStoresOffersSliderPresenterFactory from four providers. The
 * providers are stored as given and handed on unchanged, so no dependency is resolved until the
 * built factory's create runs. The static create wraps providers in this Factory, while
 * newInstance builds the target directly.
 */
package com.brivitro.android.slider;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.OfferUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteStoresOffersSliderPresenterFactory_Factory implements Factory<FavoriteStoresOffersSliderPresenterFactory> {
  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<OfferUseCase> offerUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public FavoriteStoresOffersSliderPresenterFactory_Factory(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<OfferUseCase> offerUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {
    // Providers are not checked here; a null one surfaces only when get() runs the target
    // constructor's checks.
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.offerUseCaseProvider = offerUseCaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public FavoriteStoresOffersSliderPresenterFactory get() {
    // Each call builds a new factory, since nothing is cached.
    return newInstance(favoritesManagerProvider, offerUseCaseProvider, locationManagerProvider, trackerProvider);
  }

  public static FavoriteStoresOffersSliderPresenterFactory_Factory create(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<OfferUseCase> offerUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {
    // Example: code that holds providers but needs a Factory calls create, while code that wants
    // the target itself calls newInstance, which get() also uses.
    return new FavoriteStoresOffersSliderPresenterFactory_Factory(favoritesManagerProvider, offerUseCaseProvider, locationManagerProvider, trackerProvider);
  }

  public static FavoriteStoresOffersSliderPresenterFactory newInstance(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<OfferUseCase> offerUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new FavoriteStoresOffersSliderPresenterFactory(favoritesManagerProvider, offerUseCaseProvider, locationManagerProvider, trackerProvider);
  }
}

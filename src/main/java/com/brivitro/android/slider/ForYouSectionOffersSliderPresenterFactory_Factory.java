/*
 * Dagger Factory for ForYouSectionOffersSliderPresenterFactory that keeps the five providers its
 * constructor needs. get() passes them to newInstance in the order favoritesManager, offerUsecase,
 * locationManager, tracker, databaseHelper, and newInstance calls that constructor. None of the
 * providers is invoked here, so dependencies are resolved only when the built factory's create
 * runs.
 */
package com.brivitro.android.slider;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.OfferUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForYouSectionOffersSliderPresenterFactory_Factory implements Factory<ForYouSectionOffersSliderPresenterFactory> {
  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public ForYouSectionOffersSliderPresenterFactory_Factory(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // Stored without checks; a null provider is rejected only when get() runs the target
    // constructor.
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trackerProvider = trackerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ForYouSectionOffersSliderPresenterFactory get() {
    // Every call returns a new factory, since nothing is cached.
    return newInstance(favoritesManagerProvider, offerUsecaseProvider, locationManagerProvider, trackerProvider, databaseHelperProvider);
  }

  public static ForYouSectionOffersSliderPresenterFactory_Factory create(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // create wraps providers in this Factory for later get() calls, while newInstance below builds
    // the target in one step.
    return new ForYouSectionOffersSliderPresenterFactory_Factory(favoritesManagerProvider, offerUsecaseProvider, locationManagerProvider, trackerProvider, databaseHelperProvider);
  }

  public static ForYouSectionOffersSliderPresenterFactory newInstance(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // The same path get() takes, usable without a Factory instance.
    return new ForYouSectionOffersSliderPresenterFactory(favoritesManagerProvider, offerUsecaseProvider, locationManagerProvider, trackerProvider, databaseHelperProvider);
  }
}

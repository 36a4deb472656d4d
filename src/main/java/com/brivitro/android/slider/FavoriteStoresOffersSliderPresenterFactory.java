/*
 * Builds FavoriteStoresOffersSliderPresenter instances for a trackingFeature given by the caller,
 * drawing each dependency from its Provider on every create call. The providers and every
 * presenter argument are null-checked, so a missing value fails with a NullPointerException.
 */
package com.brivitro.android.slider;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.OfferUseCase;

import javax.inject.Provider;
import javax.inject.Inject;

public final class FavoriteStoresOffersSliderPresenterFactory {
  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<OfferUseCase> offerUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  @Inject
  public FavoriteStoresOffersSliderPresenterFactory(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<OfferUseCase> offerUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {
    // A null provider fails here, when the factory is built, rather than on the first create.
    this.favoritesManagerProvider = checkNotNull(favoritesManagerProvider, 1);
    this.offerUseCaseProvider = checkNotNull(offerUseCaseProvider, 2);
    this.locationManagerProvider = checkNotNull(locationManagerProvider, 3);
    this.trackerProvider = checkNotNull(trackerProvider, 4);
  }

  public FavoriteStoresOffersSliderPresenter create(String trackingFeature) {
    // Indices here count presenter arguments with trackingFeature as 1, so they differ from the
    // constructor's: a null from trackerProvider.get() reports index 5, not 4.
    return new FavoriteStoresOffersSliderPresenter(
    checkNotNull(trackingFeature, 1), 
    checkNotNull(favoritesManagerProvider.get(), 2), 
    checkNotNull(offerUseCaseProvider.get(), 3), 
    checkNotNull(locationManagerProvider.get(), 4), 
    checkNotNull(trackerProvider.get(), 5));
  }

  /**
   * Returns its argument so the checks can sit inline in assignments and argument lists.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}

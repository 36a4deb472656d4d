/*
 * Builds ForYouSectionOffersSliderPresenter instances with no caller arguments, drawing all five
 * dependencies from their Providers on each create call. The constructor null-checks the providers
 * and create null-checks what they return, and each failure throws a NullPointerException with the
 * argument index.
 */
package com.brivitro.android.slider;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.OfferUseCase;

import javax.inject.Provider;
import javax.inject.Inject;

public final class ForYouSectionOffersSliderPresenterFactory {
  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  @Inject
  public ForYouSectionOffersSliderPresenterFactory(
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // A null provider fails here, when the factory is built, not at the first create.
    this.favoritesManagerProvider = checkNotNull(favoritesManagerProvider, 1);
    this.offerUsecaseProvider = checkNotNull(offerUsecaseProvider, 2);
    this.locationManagerProvider = checkNotNull(locationManagerProvider, 3);
    this.trackerProvider = checkNotNull(trackerProvider, 4);
    this.databaseHelperProvider = checkNotNull(databaseHelperProvider, 5);
  }

  /**
   * Indices follow the presenter constructor's order, from favoritesManager as 1 to databaseHelper
   * as 5; example: a null databaseHelperProvider.get() throws with "Argument index: 5".
   */
  public ForYouSectionOffersSliderPresenter create() {
    return new ForYouSectionOffersSliderPresenter(
    checkNotNull(favoritesManagerProvider.get(), 1), 
    checkNotNull(offerUsecaseProvider.get(), 2), 
    checkNotNull(locationManagerProvider.get(), 3), 
    checkNotNull(trackerProvider.get(), 4), 
    checkNotNull(databaseHelperProvider.get(), 5));
  }

  /**
   * Returns its argument unchanged so each check can sit inline in an assignment or argument list.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}

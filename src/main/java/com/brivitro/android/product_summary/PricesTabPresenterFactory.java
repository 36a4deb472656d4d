/*
 * Creates PricesTabPresenter instances. The ProductSummary is passed per call, and the other three
 * dependencies are taken from providers at the moment of creation. Every argument, whether passed
 * or provided, is null-checked, and a failure reports the argument's position.
 */
package com.brivitro.android.product_summary;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.product_summary.ProductSummary;

import javax.inject.Provider;
import javax.inject.Inject;

public final class PricesTabPresenterFactory {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Tracker> trackerProvider;

  @Inject
  public PricesTabPresenterFactory(Provider<LocationManager> locationManagerProvider,
      Provider<Permissions> permissionsProvider, Provider<Tracker> trackerProvider) {
    // Indices 1 to 3 here refer to this constructor's arguments.
    this.locationManagerProvider = checkNotNull(locationManagerProvider, 1);
    this.permissionsProvider = checkNotNull(permissionsProvider, 2);
    this.trackerProvider = checkNotNull(trackerProvider, 3);
  }

  public PricesTabPresenter create(ProductSummary product) {
    // Index 1 is the product, and 2 to 4 are the provider results, in the presenter constructor's
    // order.
    return new PricesTabPresenter(checkNotNull(product, 1), checkNotNull(locationManagerProvider.get(), 2), checkNotNull(permissionsProvider.get(), 3), checkNotNull(trackerProvider.get(), 4));
  }

  /**
   * Returns the argument unchanged so the check can be used inline.
   */
  private static <T> T checkNotNull(T instance, int index) {
    if (instance == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
    }
    return instance;
  }
}

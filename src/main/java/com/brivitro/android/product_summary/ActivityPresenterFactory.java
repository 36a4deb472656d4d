/*
 * Builds `ActivityPresenter` instances by combining the per-screen arguments with the database
 * helper, location manager and tracker taken from injected providers. The providers are resolved
 * on every `create` call rather than in the constructor, and every argument and provided value is
 * checked for null first.
 */
package com.brivitro.android.product_summary;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.product_summary.ProductSummary;
import com.sybelix.storage.DatabaseHelper;

import io.reactivex.Observable;

import javax.inject.Provider;
import javax.inject.Inject;

public final class ActivityPresenterFactory {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  @Inject
  ActivityPresenterFactory(Provider<DatabaseHelper> databaseHelperProvider, Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider) {
    // Indices here number the constructor parameters starting at 1.
    this.databaseHelperProvider = checkNotNull(databaseHelperProvider, 1);
    this.locationManagerProvider = checkNotNull(locationManagerProvider, 2);
    this.trackerProvider = checkNotNull(trackerProvider, 3);
  }

  ActivityPresenter create(Observable<ProductSummary> product, String pi, String pins, String country) {
    // A null fourth argument (`country`), for example, fails with "Argument index: 4"; indices 5
    // to 7 cover the values the providers return at this moment.
    return new ActivityPresenter(checkNotNull(product, 1), checkNotNull(pi, 2), checkNotNull(pins, 3), checkNotNull(country, 4), checkNotNull(databaseHelperProvider.get(), 5), checkNotNull(locationManagerProvider.get(), 6), checkNotNull(trackerProvider.get(), 7));
  }

  /**
   * Returns its argument unchanged so checks can sit inline in argument lists; it throws
   * `NullPointerException` with the 1-based position on null.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}

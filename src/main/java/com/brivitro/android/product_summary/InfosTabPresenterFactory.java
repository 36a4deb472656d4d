/*
 * Builds InfosTabPresenter instances. The product comes from the caller, while AppSettings and
 * Tracker are fetched from their providers on every create call, and each of the three is checked
 * for null first.
 */
package com.brivitro.android.product_summary;

import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.product_summary.ProductSummary;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Each create() call takes the product from the caller and fresh values from the two providers.
 */
public final class InfosTabPresenterFactory {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Tracker> trackerProvider;

  @Inject
  public InfosTabPresenterFactory(Provider<AppSettings> appSettingsProvider, Provider<Tracker> trackerProvider) {
    this.appSettingsProvider = checkNotNull(appSettingsProvider, 1);
    this.trackerProvider = checkNotNull(trackerProvider, 2);
  }

  public InfosTabPresenter create(ProductSummary product) {
    // Argument indexes follow the constructor order, so a null provider result names position 2 or
    // 3.
    return new InfosTabPresenter(checkNotNull(product, 1), checkNotNull(appSettingsProvider.get(), 2), checkNotNull(trackerProvider.get(), 3));
  }

  /**
   * Throws NullPointerException naming the argument position, e.g. a null tracker from its
   * provider in create reports index 3. Otherwise it returns the value unchanged.
   */
  private static <T> T checkNotNull(T instance, int index) {
    if (instance == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
    }
    return instance;
  }
}

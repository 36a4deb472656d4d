/*
 * Builds HeaderPresenter instances, taking the product from the caller and AppSettings and
 * LocationManager from injected providers. Each create call fetches fresh values from both
 * providers. Any null is rejected with a NullPointerException that names its 1-based argument
 * index.
 */
package com.brivitro.android.product_summary;

import com.brivitro.android.misc.AppSettings;
import com.sybelix.location.LocationManager;
import com.sybelix.product_summary.ProductSummary;

import javax.inject.Provider;
import javax.inject.Inject;

public final class HeaderPresenterFactory {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  @Inject
  public HeaderPresenterFactory(
      Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.appSettingsProvider = checkNotNull(appSettingsProvider, 1);
    this.locationManagerProvider = checkNotNull(locationManagerProvider, 2);
  }

  public HeaderPresenter create(ProductSummary product) {
    return new HeaderPresenter(
        checkNotNull(product, 1),
        checkNotNull(appSettingsProvider.get(), 2),
        checkNotNull(locationManagerProvider.get(), 3));
  }

  /**
   * The index identifies the position only within the current call. In the constructor, 1 and 2
   * are the providers; in create, 1 is the product and 2 and 3 are the provider values.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}

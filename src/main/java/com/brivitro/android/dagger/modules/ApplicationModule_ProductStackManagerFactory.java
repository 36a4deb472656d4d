/*
 * Supplies a ProductStackManager by pulling a database helper, a product use case, settings, a
 * location manager and a tracker from their providers and passing them to
 * ApplicationModule.productStackManager. The constructor and create() only store the five
 * providers. get() resolves all five dependencies on every call and keeps no instance of its own,
 * so any reuse of the manager depends on how the caller wraps this factory. The static
 * productStackManager method serves callers that already hold the dependencies and need no
 * providers.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.product_stack.ProductStackManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.ProductUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProductStackManagerFactory implements Factory<ProductStackManager> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<ProductUseCase> productUseCaseProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public ApplicationModule_ProductStackManagerFactory(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ProductUseCase> productUseCaseProvider, Provider<Settings> settingsProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.productUseCaseProvider = productUseCaseProvider;
    this.settingsProvider = settingsProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ProductStackManager get() {
    // Java evaluates the arguments left to right, so the providers are asked in parameter order,
    // and an exception from any of them stops the call before the module method runs.
    return productStackManager(
        databaseHelperProvider.get(), productUseCaseProvider.get(), settingsProvider.get(), locationManagerProvider.get(), trackerProvider.get());
  }

  public static ApplicationModule_ProductStackManagerFactory create(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ProductUseCase> productUseCaseProvider, Provider<Settings> settingsProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider) {
    return new ApplicationModule_ProductStackManagerFactory(
        databaseHelperProvider, productUseCaseProvider, settingsProvider, locationManagerProvider, trackerProvider);
  }

  /** Proxies {@link ApplicationModule#productStackManager(DatabaseHelper, ProductUseCase, Settings, LocationManager, Tracker)}. */
  public static ProductStackManager productStackManager(DatabaseHelper databaseHelper, ProductUseCase puc, Settings settings, LocationManager locationManager, Tracker tracker) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so an injection site never receives a null manager.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.productStackManager(databaseHelper, puc, settings, locationManager, tracker));
  }
}

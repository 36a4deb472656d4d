/*
 * Dagger Factory that builds a ShoppingListManager from six providers, one per constructor
 * dependency. The instance form keeps the providers and resolves all of them on each get(). The
 * static create and newInstance methods give a factory or a direct instance without going through
 * a component.
 */
package com.sybelix.shoppinglist;

import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.ProductUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListManager_Factory implements Factory<ShoppingListManager> {
  private final Provider<Settings> settingsProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<ProductUseCase> productUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public ShoppingListManager_Factory(Provider<Settings> settingsProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<OfferUseCase> offerUsecaseProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.productUsecaseProvider = productUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Each call asks every provider again and builds a new ShoppingListManager; this class keeps no
   * instance.
   */
  @Override
  public ShoppingListManager get() {
    return newInstance(settingsProvider.get(), databaseHelperProvider.get(),
        offerUsecaseProvider.get(), brochureUsecaseProvider.get(), productUsecaseProvider.get(),
        locationManagerProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the providers in the same order.
   */
  public static ShoppingListManager_Factory create(Provider<Settings> settingsProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<OfferUseCase> offerUsecaseProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new ShoppingListManager_Factory(settingsProvider, databaseHelperProvider, offerUsecaseProvider, brochureUsecaseProvider, productUsecaseProvider, locationManagerProvider);
  }

  /**
   * Calls the ShoppingListManager constructor directly with ready dependencies, in the
   * constructor's argument order.
   */
  public static ShoppingListManager newInstance(Settings settings, DatabaseHelper databaseHelper,
      OfferUseCase offerUsecase, BrochureUseCase brochureUsecase, ProductUseCase productUsecase,
      LocationManager locationManager) {
    return new ShoppingListManager(settings, databaseHelper, offerUsecase, brochureUsecase, productUsecase, locationManager);
  }
}

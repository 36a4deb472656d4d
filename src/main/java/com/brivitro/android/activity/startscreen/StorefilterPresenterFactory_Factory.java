/*
 * Builds StorefilterPresenterFactory instances for Dagger from seven providers: settings, the
 * product, brochure and company use cases, the location manager, the database helper and the
 * tracker. The constructor only stores the providers. get() passes the providers themselves, not
 * values drawn from them, to newInstance, so no dependency is resolved here and each get() returns
 * a new StorefilterPresenterFactory. create() wraps a set of providers in this factory, and
 * newInstance() lets a caller build the target directly from providers without a factory object.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.ProductUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorefilterPresenterFactory_Factory implements Factory<StorefilterPresenterFactory> {
  /**
   * Providers are kept unresolved; the field order matches the argument order that newInstance
   * passes on.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<ProductUseCase> productUseCaseProvider;

  private final Provider<BrochureUseCase> brochureUseCaseProvider;

  private final Provider<CompanyUseCase> companyUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Tracker> trackerProvider;

  public StorefilterPresenterFactory_Factory(Provider<Settings> settingsProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<BrochureUseCase> brochureUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider) {
    this.settingsProvider = settingsProvider;
    this.productUseCaseProvider = productUseCaseProvider;
    this.brochureUseCaseProvider = brochureUseCaseProvider;
    this.companyUseCaseProvider = companyUseCaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public StorefilterPresenterFactory get() {
    // Nothing is cached, so two calls yield two distinct StorefilterPresenterFactory objects that
    // share the same seven providers.
    return newInstance(settingsProvider, productUseCaseProvider, brochureUseCaseProvider, companyUseCaseProvider, locationManagerProvider, databaseHelperProvider, trackerProvider);
  }

  public static StorefilterPresenterFactory_Factory create(Provider<Settings> settingsProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<BrochureUseCase> brochureUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider) {
    // Only captures the providers; no StorefilterPresenterFactory is built until get() is called.
    return new StorefilterPresenterFactory_Factory(settingsProvider, productUseCaseProvider, brochureUseCaseProvider, companyUseCaseProvider, locationManagerProvider, databaseHelperProvider, trackerProvider);
  }

  public static StorefilterPresenterFactory newInstance(Provider<Settings> settingsProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<BrochureUseCase> brochureUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider) {
    // Shared by get() and any direct caller, so construction of the presenter factory happens in
    // one place.
    return new StorefilterPresenterFactory(settingsProvider, productUseCaseProvider, brochureUseCaseProvider, companyUseCaseProvider, locationManagerProvider, databaseHelperProvider, trackerProvider);
  }
}

/*
 * Creates LegacyScanHistoryMigrator instances for Dagger from six providers. get resolves every
 * provider with provider.get() and passes the resulting values to newInstance, which calls the
 * migrator's injected constructor. Each call therefore builds a new migrator whose dependencies
 * are whatever the providers return at that moment.
 */
package com.brivitro.android.storage;

import android.content.ContentResolver;

import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.repository.ProductSummaryRepository;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.ProductUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyScanHistoryMigrator_Factory implements Factory<LegacyScanHistoryMigrator> {
  private final Provider<Settings> settingsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ProductUseCase> productUseCaseProvider;

  private final Provider<ProductSummaryRepository> productSummaryRepositoryProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public LegacyScanHistoryMigrator_Factory(Provider<Settings> settingsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<ProductSummaryRepository> productSummaryRepositoryProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.settingsProvider = settingsProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.productUseCaseProvider = productUseCaseProvider;
    this.productSummaryRepositoryProvider = productSummaryRepositoryProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * All six providers are resolved before construction, in argument order, so a dependency that
   * fails to build stops the migrator from being created.
   */
  @Override
  public LegacyScanHistoryMigrator get() {
    return newInstance(settingsProvider.get(), locationManagerProvider.get(), productUseCaseProvider.get(), productSummaryRepositoryProvider.get(), contentResolverProvider.get(), databaseHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor used by generated component code; the providers are
   * stored unchanged.
   */
  public static LegacyScanHistoryMigrator_Factory create(Provider<Settings> settingsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<ProductSummaryRepository> productSummaryRepositoryProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new LegacyScanHistoryMigrator_Factory(settingsProvider, locationManagerProvider, productUseCaseProvider, productSummaryRepositoryProvider, contentResolverProvider, databaseHelperProvider);
  }

  /**
   * Takes already resolved values, so it can build a migrator without any Provider; get relies on
   * it after resolving its providers.
   */
  public static LegacyScanHistoryMigrator newInstance(Settings settings,
      LocationManager locationManager, ProductUseCase productUseCase,
      ProductSummaryRepository productSummaryRepository, ContentResolver contentResolver,
      DatabaseHelper databaseHelper) {
    return new LegacyScanHistoryMigrator(settings, locationManager, productUseCase, productSummaryRepository, contentResolver, databaseHelper);
  }
}

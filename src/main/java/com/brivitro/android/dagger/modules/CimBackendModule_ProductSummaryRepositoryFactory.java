/*
 * Supplies a ProductSummaryRepository to the graph: get() takes a CimService from the injected
 * provider and passes it, through the static method, to CimBackendModule.productSummaryRepository.
 * That call fails if the module returns null.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.ProductSummaryRepository;
import com.sybelix.rest.CimService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CimBackendModule_ProductSummaryRepositoryFactory implements Factory<ProductSummaryRepository> {
  private final Provider<CimService> cimServiceProvider;

  public CimBackendModule_ProductSummaryRepositoryFactory(Provider<CimService> cimServiceProvider) {
    this.cimServiceProvider = cimServiceProvider;
  }

  @Override
  public ProductSummaryRepository get() {
    // No instance is kept; each call reads the provider again and calls the module method again.
    return productSummaryRepository(cimServiceProvider.get());
  }

  public static CimBackendModule_ProductSummaryRepositoryFactory create(
      Provider<CimService> cimServiceProvider) {
    return new CimBackendModule_ProductSummaryRepositoryFactory(cimServiceProvider);
  }

  public static ProductSummaryRepository productSummaryRepository(CimService cimService) {
    // NullPointerException is thrown when the module method returns null.
    return Preconditions.checkNotNullFromProvides(CimBackendModule.productSummaryRepository(cimService));
  }
}

/*
 * Builds a ProductUseCase from a ProductRepository by delegating to
 * ApplicationModule.productUsecase. get() fetches the repository from its provider again on every
 * call and stores no result.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.ProductRepository;
import com.sybelix.use_case.ProductUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProductUsecaseFactory implements Factory<ProductUseCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  public ApplicationModule_ProductUsecaseFactory(
      Provider<ProductRepository> productRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public ProductUseCase get() {
    return productUsecase(productRepositoryProvider.get());
  }

  public static ApplicationModule_ProductUsecaseFactory create(Provider<ProductRepository> productRepositoryProvider) {
    return new ApplicationModule_ProductUsecaseFactory(productRepositoryProvider);
  }

  /** Proxies {@link ApplicationModule#productUsecase(ProductRepository)}. */
  public static ProductUseCase productUsecase(ProductRepository repo) {
    // A null return from the module method becomes a NullPointerException here and is never handed
    // on to the code that asked for the use case.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.productUsecase(repo));
  }
}

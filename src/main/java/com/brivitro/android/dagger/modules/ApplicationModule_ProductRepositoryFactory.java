/*
 * Builds a ProductRepository from the same OfferService type the offer and brochure repositories
 * use, delegating to ApplicationModule.productRepository on each get().
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.ProductRepository;
import com.sybelix.rest.OfferService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProductRepositoryFactory implements Factory<ProductRepository> {
  private final Provider<OfferService> offerServiceProvider;

  public ApplicationModule_ProductRepositoryFactory(Provider<OfferService> offerServiceProvider) {
    this.offerServiceProvider = offerServiceProvider;
  }

  @Override
  public ProductRepository get() {
    // The OfferService is requested per call, so whether products share a service with offers
    // depends on how its provider is scoped.
    return productRepository(offerServiceProvider.get());
  }

  public static ApplicationModule_ProductRepositoryFactory create(
      Provider<OfferService> offerServiceProvider) {
    return new ApplicationModule_ProductRepositoryFactory(offerServiceProvider);
  }

  public static ProductRepository productRepository(OfferService offerService) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.productRepository(offerService));
  }
}

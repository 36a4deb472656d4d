/*
 * Builds a BrochureRepository from an OfferService by delegating to
 * ApplicationModule.brochureRepository, re-querying the service provider on every get() and
 * holding no instance itself.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.BrochureRepository;
import com.sybelix.rest.OfferService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_BrochureRepositoryFactory implements Factory<BrochureRepository> {
  private final Provider<OfferService> offerServiceProvider;

  public ApplicationModule_BrochureRepositoryFactory(Provider<OfferService> offerServiceProvider) {
    this.offerServiceProvider = offerServiceProvider;
  }

  @Override
  public BrochureRepository get() {
    // The OfferService is fetched fresh from its provider on each call; any single-instance
    // behaviour depends on that provider.
    return brochureRepository(offerServiceProvider.get());
  }

  public static ApplicationModule_BrochureRepositoryFactory create(
      Provider<OfferService> offerServiceProvider) {
    return new ApplicationModule_BrochureRepositoryFactory(offerServiceProvider);
  }

  public static BrochureRepository brochureRepository(OfferService offerService) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // repository.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.brochureRepository(offerService));
  }
}

/*
 * Supplies an OfferRepository by handing the OfferService from its provider to
 * ApplicationModule.offerRepository; the same OfferService type also backs the brochure and
 * product repository factories.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.OfferRepository;
import com.sybelix.rest.OfferService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_OfferRepositoryFactory implements Factory<OfferRepository> {
  private final Provider<OfferService> offerServiceProvider;

  public ApplicationModule_OfferRepositoryFactory(Provider<OfferService> offerServiceProvider) {
    this.offerServiceProvider = offerServiceProvider;
  }

  @Override
  public OfferRepository get() {
    // The service is looked up on every call and no repository is kept between calls.
    return offerRepository(offerServiceProvider.get());
  }

  public static ApplicationModule_OfferRepositoryFactory create(
      Provider<OfferService> offerServiceProvider) {
    return new ApplicationModule_OfferRepositoryFactory(offerServiceProvider);
  }

  public static OfferRepository offerRepository(OfferService offerService) {
    // Null from the module method surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.offerRepository(offerService));
  }
}

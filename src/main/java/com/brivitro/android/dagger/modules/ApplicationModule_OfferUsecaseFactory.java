/*
 * Supplies OfferUseCase, built by ApplicationModule.offerUsecase from an OfferRepository fetched
 * on each get(); OfferUseCase is in turn one of the inputs of the ActivityLauncher factory.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.OfferRepository;
import com.sybelix.use_case.OfferUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_OfferUsecaseFactory implements Factory<OfferUseCase> {
  private final Provider<OfferRepository> offerRepositoryProvider;

  public ApplicationModule_OfferUsecaseFactory(Provider<OfferRepository> offerRepositoryProvider) {
    this.offerRepositoryProvider = offerRepositoryProvider;
  }

  @Override
  public OfferUseCase get() {
    // No caching here: each call resolves the repository and calls the module method again.
    return offerUsecase(offerRepositoryProvider.get());
  }

  public static ApplicationModule_OfferUsecaseFactory create(
      Provider<OfferRepository> offerRepositoryProvider) {
    return new ApplicationModule_OfferUsecaseFactory(offerRepositoryProvider);
  }

  /**
   * Static form for callers that hold a repository already; the null check still runs.
   */
  public static OfferUseCase offerUsecase(OfferRepository offerRepository) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.offerUsecase(offerRepository));
  }
}

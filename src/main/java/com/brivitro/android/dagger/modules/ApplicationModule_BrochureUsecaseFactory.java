/*
 * Supplies BrochureUseCase by asking its provider for a BrochureRepository and passing it to
 * ApplicationModule.brochureUsecase, so the use case sits one step above the repository in the
 * dependency chain.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.BrochureRepository;
import com.sybelix.use_case.BrochureUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_BrochureUsecaseFactory implements Factory<BrochureUseCase> {
  private final Provider<BrochureRepository> brochureRepositoryProvider;

  public ApplicationModule_BrochureUsecaseFactory(
      Provider<BrochureRepository> brochureRepositoryProvider) {
    this.brochureRepositoryProvider = brochureRepositoryProvider;
  }

  @Override
  public BrochureUseCase get() {
    // Each call resolves the repository again; this factory keeps no result between calls.
    return brochureUsecase(brochureRepositoryProvider.get());
  }

  public static ApplicationModule_BrochureUsecaseFactory create(
      Provider<BrochureRepository> brochureRepositoryProvider) {
    return new ApplicationModule_BrochureUsecaseFactory(brochureRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a repository; it still applies the non-null
   * check.
   */
  public static BrochureUseCase brochureUsecase(BrochureRepository brochureRepository) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.brochureUsecase(brochureRepository));
  }
}

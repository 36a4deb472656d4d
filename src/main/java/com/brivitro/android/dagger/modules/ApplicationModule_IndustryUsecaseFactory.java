/*
 * Supplies IndustryUseCase, built by ApplicationModule.industryUsecase from an IndustryRepository,
 * so a call here walks the chain from use case to repository through the repository's provider.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.repository.IndustryRepository;
import com.brivitro.android.use_case.IndustryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_IndustryUsecaseFactory implements Factory<IndustryUseCase> {
  private final Provider<IndustryRepository> industryRepositoryProvider;

  public ApplicationModule_IndustryUsecaseFactory(
      Provider<IndustryRepository> industryRepositoryProvider) {
    this.industryRepositoryProvider = industryRepositoryProvider;
  }

  @Override
  public IndustryUseCase get() {
    // Nothing is cached; a second call fetches the repository and calls the module method again.
    return industryUsecase(industryRepositoryProvider.get());
  }

  public static ApplicationModule_IndustryUsecaseFactory create(
      Provider<IndustryRepository> industryRepositoryProvider) {
    return new ApplicationModule_IndustryUsecaseFactory(industryRepositoryProvider);
  }

  /**
   * Static form for callers that already hold a repository; a null result still fails.
   */
  public static IndustryUseCase industryUsecase(IndustryRepository industryRepository) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.industryUsecase(industryRepository));
  }
}

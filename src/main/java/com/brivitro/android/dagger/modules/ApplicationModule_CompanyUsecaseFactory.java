/*
 * Supplies CompanyUseCase, built by ApplicationModule.companyUsecase from a CompanyRepository that
 * its provider hands over on each get(), and rejects a null result.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.repository.CompanyRepository;
import com.brivitro.android.use_case.CompanyUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_CompanyUsecaseFactory implements Factory<CompanyUseCase> {
  private final Provider<CompanyRepository> companyRepositoryProvider;

  public ApplicationModule_CompanyUsecaseFactory(
      Provider<CompanyRepository> companyRepositoryProvider) {
    this.companyRepositoryProvider = companyRepositoryProvider;
  }

  @Override
  public CompanyUseCase get() {
    // The repository is requested from its provider during this call, so a repository that cannot
    // be built makes this call fail too.
    return companyUsecase(companyRepositoryProvider.get());
  }

  public static ApplicationModule_CompanyUsecaseFactory create(
      Provider<CompanyRepository> companyRepositoryProvider) {
    return new ApplicationModule_CompanyUsecaseFactory(companyRepositoryProvider);
  }

  /**
   * Static form for callers holding a repository already; the null check still applies.
   */
  public static CompanyUseCase companyUsecase(CompanyRepository companyRepository) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.companyUsecase(companyRepository));
  }
}

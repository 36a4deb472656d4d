/*
 * Produces a CompanyRepository from a CompanyService by delegating to
 * ApplicationModule.companyRepository, with the service looked up from its provider on every get()
 * call.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.repository.CompanyRepository;
import com.brivitro.android.rest.CompanyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_CompanyRepositoryFactory implements Factory<CompanyRepository> {
  private final Provider<CompanyService> companyServiceProvider;

  public ApplicationModule_CompanyRepositoryFactory(
      Provider<CompanyService> companyServiceProvider) {
    this.companyServiceProvider = companyServiceProvider;
  }

  @Override
  public CompanyRepository get() {
    // No instance is cached: two calls to get() query the provider twice and call the module
    // method twice.
    return companyRepository(companyServiceProvider.get());
  }

  public static ApplicationModule_CompanyRepositoryFactory create(
      Provider<CompanyService> companyServiceProvider) {
    return new ApplicationModule_CompanyRepositoryFactory(companyServiceProvider);
  }

  public static CompanyRepository companyRepository(CompanyService companyService) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.companyRepository(companyService));
  }
}

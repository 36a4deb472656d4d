/*
 * Supplies an IndustryRepository by giving the IndustryService from its provider to
 * ApplicationModule.industryRepository on each get() and refusing a null result.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.repository.IndustryRepository;
import com.brivitro.android.rest.IndustryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_IndustryRepositoryFactory implements Factory<IndustryRepository> {
  private final Provider<IndustryService> industryServiceProvider;

  public ApplicationModule_IndustryRepositoryFactory(
      Provider<IndustryService> industryServiceProvider) {
    this.industryServiceProvider = industryServiceProvider;
  }

  @Override
  public IndustryRepository get() {
    // Each call resolves IndustryService anew, so the repository gets whatever the provider yields
    // at that moment.
    return industryRepository(industryServiceProvider.get());
  }

  public static ApplicationModule_IndustryRepositoryFactory create(
      Provider<IndustryService> industryServiceProvider) {
    return new ApplicationModule_IndustryRepositoryFactory(industryServiceProvider);
  }

  public static IndustryRepository industryRepository(IndustryService industryService) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // repository from here is never null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.industryRepository(industryService));
  }
}

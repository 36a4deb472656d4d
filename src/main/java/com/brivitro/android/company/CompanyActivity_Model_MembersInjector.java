/*
 * Assigns the two injected fields of CompanyActivity.Model. injectMembers pulls one value from
 * each provider at call time and writes it straight into the field, which is why those fields are
 * package-private rather than private. The static inject methods let a caller set a single field
 * with an already resolved value.
 */
package com.brivitro.android.company;

import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompanyActivity_Model_MembersInjector implements MembersInjector<CompanyActivity.Model> {
  private final Provider<CompanyUseCase> companyUseCaseProvider;

  private final Provider<Tracker> trackerProvider;

  public CompanyActivity_Model_MembersInjector(Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<Tracker> trackerProvider) {
    this.companyUseCaseProvider = companyUseCaseProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<CompanyActivity.Model> create(
      Provider<CompanyUseCase> companyUseCaseProvider, Provider<Tracker> trackerProvider) {
    return new CompanyActivity_Model_MembersInjector(companyUseCaseProvider, trackerProvider);
  }

  @Override
  public void injectMembers(CompanyActivity.Model instance) {
    // A new get() happens on every injection, so whether Models share a CompanyUseCase depends on
    // the provider's binding scope.
    injectCompanyUseCase(instance, companyUseCaseProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectCompanyUseCase(CompanyActivity.Model instance,
      CompanyUseCase companyUseCase) {
    instance.companyUseCase = companyUseCase;
  }

  public static void injectTracker(CompanyActivity.Model instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}

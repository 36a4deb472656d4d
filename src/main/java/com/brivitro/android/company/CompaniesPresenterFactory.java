/*
 * Creates CompaniesPresenter objects from a company list. On each create call it pulls the
 * toaster, runtime toggles and activity launcher from their providers. A null for any of them is
 * rejected with a NullPointerException.
 */
package com.brivitro.android.company;

import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.entity.Company;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Toaster;

import java.util.List;

import javax.inject.Provider;
import javax.inject.Inject;

public final class CompaniesPresenterFactory {
  private final Provider<Toaster> toasterProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  @Inject
  public CompaniesPresenterFactory(Provider<Toaster> toasterProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    this.toasterProvider = checkNotNull(toasterProvider, 1);
    this.runtimeTogglesProvider = checkNotNull(runtimeTogglesProvider, 2);
    this.activityLauncherProvider = checkNotNull(activityLauncherProvider, 3);
  }

  public CompaniesPresenter create(List<Company> companies) {
    // Here index 1 is the company list and 2 to 4 are the provided values. In the constructor, 1
    // to 3 name the providers themselves, so the same index can point at different arguments.
    return new CompaniesPresenter(checkNotNull(companies, 1), checkNotNull(toasterProvider.get(), 2), checkNotNull(runtimeTogglesProvider.get(), 3), checkNotNull(activityLauncherProvider.get(), 4));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}

/*
 * Lets Dagger build the CompaniesPresenterFactory. It hands over the three providers themselves
 * rather than their values, so the toaster, toggles and launcher are resolved only when a
 * presenter is created.
 */
package com.brivitro.android.company;

import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Toaster;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompaniesPresenterFactory_Factory implements Factory<CompaniesPresenterFactory> {
  private final Provider<Toaster> toasterProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public CompaniesPresenterFactory_Factory(Provider<Toaster> toasterProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    this.toasterProvider = toasterProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  @Override
  public CompaniesPresenterFactory get() {
    // The providers pass through without a get() call, and each call produces a new
    // CompaniesPresenterFactory.
    return newInstance(toasterProvider, runtimeTogglesProvider, activityLauncherProvider);
  }

  /**
   * Static entry that wraps the providers without resolving any of them.
   */
  public static CompaniesPresenterFactory_Factory create(Provider<Toaster> toasterProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new CompaniesPresenterFactory_Factory(toasterProvider, runtimeTogglesProvider, activityLauncherProvider);
  }

  /**
   * Null providers are caught in the CompaniesPresenterFactory constructor, which checks each one
   * with index 1 to 3.
   */
  public static CompaniesPresenterFactory newInstance(Provider<Toaster> toasterProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new CompaniesPresenterFactory(toasterProvider, runtimeTogglesProvider, activityLauncherProvider);
  }
}

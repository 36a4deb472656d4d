/*
 * Dagger factory that produces an IndustriesPresenterFactory from two providers. It hands over the
 * providers themselves, so the Toaster and the ActivityLauncher are resolved only later, when the
 * presenter factory creates a presenter.
 */
package com.brivitro.android.industry;

import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.misc.Toaster;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndustriesPresenterFactory_Factory implements Factory<IndustriesPresenterFactory> {
  private final Provider<Toaster> toasterProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public IndustriesPresenterFactory_Factory(Provider<Toaster> toasterProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    this.toasterProvider = toasterProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  @Override
  public IndustriesPresenterFactory get() {
    // Every get builds a new IndustriesPresenterFactory; no instance is kept between calls.
    return newInstance(toasterProvider, activityLauncherProvider);
  }

  public static IndustriesPresenterFactory_Factory create(Provider<Toaster> toasterProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new IndustriesPresenterFactory_Factory(toasterProvider, activityLauncherProvider);
  }

  /**
   * Static path to the same constructor for callers that already hold the providers.
   */
  public static IndustriesPresenterFactory newInstance(Provider<Toaster> toasterProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new IndustriesPresenterFactory(toasterProvider, activityLauncherProvider);
  }
}

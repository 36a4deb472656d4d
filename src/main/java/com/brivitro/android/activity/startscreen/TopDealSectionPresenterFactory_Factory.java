/*
 * Dagger factory for TopDealSectionPresenterFactory. On each get() it passes the four providers
 * themselves, not values taken from them, to a new TopDealSectionPresenterFactory, so the
 * dependencies are only resolved later, when that object's create() runs. The static create()
 * wraps providers in this factory, and newInstance() builds the target directly from
 * caller-supplied providers.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.ProductUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopDealSectionPresenterFactory_Factory
    implements Factory<TopDealSectionPresenterFactory> {
  private final Provider<ProductUseCase> productUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public TopDealSectionPresenterFactory_Factory(
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    // Providers are stored without null checks here; a null provider only throws once the
    // TopDealSectionPresenterFactory constructor receives it.
    this.productUsecaseProvider = productUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  @Override
  public TopDealSectionPresenterFactory get() {
    // No provider is queried at this point; each call returns a new TopDealSectionPresenterFactory
    // that wraps the same four providers.
    return newInstance(
        productUsecaseProvider, locationManagerProvider, trackerProvider, activityLauncherProvider);
  }

  /**
   * Only wraps the providers, so nothing is resolved until get() is called.
   */
  public static TopDealSectionPresenterFactory_Factory create(
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new TopDealSectionPresenterFactory_Factory(
        productUsecaseProvider,
        locationManagerProvider,
        trackerProvider,
        activityLauncherProvider);
  }

  public static TopDealSectionPresenterFactory newInstance(
      Provider<ProductUseCase> productUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new TopDealSectionPresenterFactory(
        productUsecaseProvider,
        locationManagerProvider,
        trackerProvider,
        activityLauncherProvider);
  }
}

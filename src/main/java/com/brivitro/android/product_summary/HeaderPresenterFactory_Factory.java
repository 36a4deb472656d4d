/*
 * Dagger Factory that supplies HeaderPresenterFactory from the two providers it holds. get
 * delegates to newInstance, which calls the HeaderPresenterFactory constructor, so every get
 * returns a new instance. create only wraps the providers and builds nothing until get is called.
 */
package com.brivitro.android.product_summary;

import com.brivitro.android.misc.AppSettings;
import com.sybelix.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderPresenterFactory_Factory implements Factory<HeaderPresenterFactory> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public HeaderPresenterFactory_Factory(
      Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider) {
    // The providers are stored without null checks. A null provider is only caught when get passes
    // it to the HeaderPresenterFactory constructor, which throws with index 1 or 2.
    this.appSettingsProvider = appSettingsProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public HeaderPresenterFactory get() {
    return newInstance(appSettingsProvider, locationManagerProvider);
  }

  public static HeaderPresenterFactory_Factory create(
      Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new HeaderPresenterFactory_Factory(appSettingsProvider, locationManagerProvider);
  }

  public static HeaderPresenterFactory newInstance(
      Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new HeaderPresenterFactory(appSettingsProvider, locationManagerProvider);
  }
}

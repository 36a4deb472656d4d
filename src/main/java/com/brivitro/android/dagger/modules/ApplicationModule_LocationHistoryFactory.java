/*
 * Derives a LocationHistory from a LocationManager by passing the provider's manager to
 * ApplicationModule.locationHistory on each get(), failing with NullPointerException if the module
 * returns null.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.location.LocationHistory;
import com.sybelix.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_LocationHistoryFactory implements Factory<LocationHistory> {
  private final Provider<LocationManager> locationManagerProvider;

  public ApplicationModule_LocationHistoryFactory(
      Provider<LocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public LocationHistory get() {
    // Whether the history shares a LocationManager with other objects depends on the provider
    // given here, as this factory asks for one per call.
    return locationHistory(locationManagerProvider.get());
  }

  public static ApplicationModule_LocationHistoryFactory create(
      Provider<LocationManager> locationManagerProvider) {
    return new ApplicationModule_LocationHistoryFactory(locationManagerProvider);
  }

  public static LocationHistory locationHistory(LocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.locationHistory(locationManager));
  }
}

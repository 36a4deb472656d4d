/*
 * Supplies `ActivityPresenterFactory` to Dagger by holding the three providers and passing them
 * through on each `get()`. The providers are handed on unresolved, so the presenter factory itself
 * calls them later. The static `create` and `newInstance` helpers build this supplier or the
 * presenter factory directly from the same three providers.
 */
package com.brivitro.android.product_summary;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.storage.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityPresenterFactory_Factory implements Factory<ActivityPresenterFactory> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public ActivityPresenterFactory_Factory(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {

    this.databaseHelperProvider = databaseHelperProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ActivityPresenterFactory get() {
    // Each call builds a new `ActivityPresenterFactory`; only the providers are shared between the
    // instances.
    return newInstance(databaseHelperProvider, locationManagerProvider, trackerProvider);
  }

  public static ActivityPresenterFactory_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {
    // Stores the providers as given, with no null check at this level.
    return new ActivityPresenterFactory_Factory(
        databaseHelperProvider, locationManagerProvider, trackerProvider);
  }

  public static ActivityPresenterFactory newInstance(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new ActivityPresenterFactory(
        databaseHelperProvider, locationManagerProvider, trackerProvider);
  }
}

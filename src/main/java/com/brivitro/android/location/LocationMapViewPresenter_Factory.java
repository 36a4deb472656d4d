/*
 * Builds LocationMapViewPresenter instances for the dagger graph from four providers, one per
 * constructor argument. get() asks every provider for a value on each call and passes the values
 * to newInstance, so each call returns a new presenter. create and newInstance are the static ways
 * to build the factory or a presenter directly.
 */
package com.brivitro.android.location;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationMapViewPresenter_Factory
    implements Factory<LocationMapViewPresenter> {
  private final Provider<LocationManager> managerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Tracker> trackerProvider;

  public LocationMapViewPresenter_Factory(Provider<LocationManager> managerProvider,
      Provider<Permissions> permissionsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Tracker> trackerProvider) {
    this.managerProvider = managerProvider;
    this.permissionsProvider = permissionsProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public LocationMapViewPresenter get() {
    // The providers are read in constructor order: manager, permissions, event client, tracker.
    return newInstance(managerProvider.get(), permissionsProvider.get(), cimTrackerEventClientProvider.get(), trackerProvider.get());
  }

  public static LocationMapViewPresenter_Factory create(
      Provider<LocationManager> managerProvider, Provider<Permissions> permissionsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Tracker> trackerProvider) {
    return new LocationMapViewPresenter_Factory(managerProvider, permissionsProvider, cimTrackerEventClientProvider, trackerProvider);
  }

  /**
   * A plain constructor call with no provider lookup, for callers that already hold all four
   * dependencies.
   */
  public static LocationMapViewPresenter newInstance(LocationManager manager,
      Permissions permissions, CimTrackerEventClient cimTrackerEventClient, Tracker tracker) {
    return new LocationMapViewPresenter(manager, permissions, cimTrackerEventClient, tracker);
  }
}

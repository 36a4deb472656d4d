/*
 * Creates ManualLocationViewPresenter instances from three providers. create captures the
 * providers. Each get() resolves all three and builds a brand-new presenter through newInstance,
 * so this class caches no instance.
 */
package com.brivitro.android.activity.onboarding;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManualLocationViewPresenter_Factory implements Factory<ManualLocationViewPresenter> {
    private final Provider<LocationManager> managerProvider;

    private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

    private final Provider<Tracker> trackerProvider;

    public ManualLocationViewPresenter_Factory(Provider<LocationManager> managerProvider, Provider<CimTrackerEventClient> cimTrackerEventClientProvider, Provider<Tracker> trackerProvider) {
        this.managerProvider = managerProvider;
        this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public ManualLocationViewPresenter get() {
        // Arguments go in constructor order: location manager, event client, then tracker.
        return newInstance(managerProvider.get(), cimTrackerEventClientProvider.get(), trackerProvider.get());
    }

    public static ManualLocationViewPresenter_Factory create(Provider<LocationManager> managerProvider, Provider<CimTrackerEventClient> cimTrackerEventClientProvider, Provider<Tracker> trackerProvider) {
        return new ManualLocationViewPresenter_Factory(managerProvider, cimTrackerEventClientProvider, trackerProvider);
    }

    /**
     * Builds a presenter directly from ready values, without going through providers.
     */
    public static ManualLocationViewPresenter newInstance(LocationManager manager, CimTrackerEventClient cimTrackerEventClient, Tracker tracker) {
        return new ManualLocationViewPresenter(manager, cimTrackerEventClient, tracker);
    }
}

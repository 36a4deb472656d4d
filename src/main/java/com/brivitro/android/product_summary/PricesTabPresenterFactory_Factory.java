/*
 * Supplies PricesTabPresenterFactory through Dagger's Factory interface. It stores three providers
 * and builds a new factory from them on every get(). The providers are handed over unresolved, so
 * their values are fetched only when PricesTabPresenterFactory.create runs.
 */
package com.brivitro.android.product_summary;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PricesTabPresenterFactory_Factory implements Factory<PricesTabPresenterFactory> {
    private final Provider<LocationManager> locationManagerProvider;

    private final Provider<Permissions> permissionsProvider;

    private final Provider<Tracker> trackerProvider;

    public PricesTabPresenterFactory_Factory(
        Provider<LocationManager> locationManagerProvider,
        Provider<Permissions> permissionsProvider, Provider<Tracker> trackerProvider) {
        this.locationManagerProvider = locationManagerProvider;
        this.permissionsProvider = permissionsProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public PricesTabPresenterFactory get() {
        // No instance is cached here; each call constructs a new PricesTabPresenterFactory.
        return newInstance(locationManagerProvider, permissionsProvider, trackerProvider);
    }

    /**
     * Static entry point that only wraps the three providers.
     */
    public static PricesTabPresenterFactory_Factory create(
        Provider<LocationManager> locationManagerProvider,
        Provider<Permissions> permissionsProvider, Provider<Tracker> trackerProvider) {
        return new PricesTabPresenterFactory_Factory(locationManagerProvider, permissionsProvider,
                                                     trackerProvider);
    }

    /**
     * Builds the factory directly from the providers, without going through an instance of this
     * class.
     */
    public static PricesTabPresenterFactory newInstance(
        Provider<LocationManager> locationManagerProvider,
        Provider<Permissions> permissionsProvider, Provider<Tracker> trackerProvider) {
        return new PricesTabPresenterFactory(locationManagerProvider, permissionsProvider,
                                             trackerProvider);
    }
}

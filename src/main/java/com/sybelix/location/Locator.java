/*
 * Wraps the fused location provider and the settings client, which work through callbacks, in
 * RxJava Singles that each time out after 30 seconds. locate first checks permissions and enabled
 * providers. It then reads the cached last location when availability is reported; otherwise it
 * requests a single update and completes with the first result. fetchSettings asks whether the
 * device settings satisfy a high-accuracy request. Both build their request from
 * getLocationRequest.
 */
package com.sybelix.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.sybelix.misc.Permissions;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.concurrent.TimeUnit;

public class Locator {
    /**
     * In seconds. It serves both as the Rx timeout and, converted to 30000 ms, as the request's
     * maximum wait time.
     */
    private static final long REQUEST_TIMEOUT = 30;

    private final Context context;
    private final Permissions permissions;

    public Locator(Context context, Permissions permissions) {
        // The application context is kept so that a long-lived Locator does not hold on to an
        // Activity or other short-lived context.
        this.context = context.getApplicationContext();
        this.permissions = permissions;
    }

    public Single<Location> locate() {
        // Single.create is lazy, so fetchLocation runs again for every subscription. On timeout
        // the Single fails with a TimeoutException and disposes the emitter, which runs the
        // cancellable registered on the update path.
        return Single.create(this::fetchLocation).timeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);
    }

    public Single<LocationSettingsResponse> fetchSettings() {
        return Single.create(this::doFetchSettings).timeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);
    }

    private void fetchLocation(SingleEmitter<Location> emitter) {
        // tryOnError is used so that an error raised after the subscriber has disposed is dropped
        // instead of being routed to the global Rx error handler.
        if (!permissions.hasLocationPermission()) {
            emitter.tryOnError(
                new RuntimeException("Can't connect to location services without location permission!")
            );
            return;
        }

        if (!permissions.hasLocationProvidersEnabled()) {
            emitter.tryOnError(new RuntimeException("Can't locate without location providers available!"));
            return;
        }

        FusedLocationProviderClient fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context);

        // If availability is reported, the cached last location is read. Otherwise one update is
        // requested, and the location it delivers is used.
        fusedLocationProviderClient.getLocationAvailability().continueWithTask(availabilityTask -> {
            // A failed availability query is treated the same as "not available" and falls through
            // to requesting a fresh update.
            if (availabilityTask.isSuccessful()
                && availabilityTask.getResult().isLocationAvailable()) {
                // Just fetch the last location
                return fusedLocationProviderClient.getLastLocation();
            } else {
                // We have to start location updates
                TaskCompletionSource<Location> locationSource = new TaskCompletionSource<>();
                LocationCallback locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        // The callback unregisters itself on the first result. trySetResult
                        // ignores any later result once the task is complete.
                        fusedLocationProviderClient.removeLocationUpdates(this);
                        locationSource.trySetResult(locationResult.getLastLocation());
                    }
                };
                // A cancellable is registered only on this path, because only an update request
                // leaves something to tear down when the Single is disposed.
                emitter.setCancellable(() -> fusedLocationProviderClient.removeLocationUpdates(locationCallback));
                fusedLocationProviderClient
                    .requestLocationUpdates(getLocationRequest(), locationCallback, Looper.getMainLooper())
                    .addOnCompleteListener(requestTask -> {
                        // Success here only means the request was registered. The location itself
                        // arrives later through onLocationResult, so nothing is set on the source.
                        if (requestTask.isSuccessful()) {
                            return;
                        }

                        if (requestTask.getException() != null) {
                            locationSource.trySetException(requestTask.getException());
                        } else {
                            locationSource.trySetException(
                                new RuntimeException("Failed to get a location: unavailable"));
                        }
                    });
                return locationSource.getTask();
            }
        }).addOnCompleteListener(locationTask -> {
            // getLastLocation can succeed with a null result. That case, like a failure without an
            // exception, ends in the generic "unavailable" error.
            Location location = null;
            if (locationTask.isSuccessful()) {
                location = locationTask.getResult();
            }

            if (location != null) {
                emitter.onSuccess(location);
            } else if (locationTask.getException() != null) {
                emitter.tryOnError(locationTask.getException());
            } else {
                emitter.tryOnError(new RuntimeException("Failed to get a location: unavailable"));
            }
        });
    }

    private void doFetchSettings(SingleEmitter<LocationSettingsResponse> emitter) {
        // The settings check raises the shared request to high-accuracy priority before wrapping
        // it in a LocationSettingsRequest.
        LocationRequest locationRequest = getLocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest).build();

        LocationServices.getSettingsClient(context)
            .checkLocationSettings(locationSettingsRequest).addOnCompleteListener(settingsTask -> {
                LocationSettingsResponse locationSettingsResponse = null;
                if (settingsTask.isSuccessful()) {
                    locationSettingsResponse = settingsTask.getResult();
                }

                if (locationSettingsResponse != null) {
                    emitter.onSuccess(locationSettingsResponse);
                } else if (settingsTask.getException() != null) {
                    emitter.tryOnError(settingsTask.getException());
                } else {
                    emitter.tryOnError(new RuntimeException("Could not fetch location settings: unavailable"));
                }
            });
    }

    /**
     * A new request is built on each call. It asks for exactly one update and waits at most 30000
     * ms for it.
     */
    private static LocationRequest getLocationRequest() {
        return LocationRequest.create()
                              .setMaxWaitTime(TimeUnit.SECONDS.toMillis(REQUEST_TIMEOUT))
                              .setNumUpdates(1);
    }
}

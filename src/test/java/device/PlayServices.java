/*
 * Play services on the device of the start (Robolectric has none): present, and its fused location and location
 * settings clients answer from the platform LocationManager, which the device feeds (see Device).
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Shadows that make the app see Play services as present, with location clients answered from the
 * platform LocationManager.
 */
public final class PlayServices {
    private PlayServices() {
    }

    /**
     * Both overloads answer SUCCESS whatever the context or minimum version, so the app never
     * prompts to install or update.
     */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Each factory, for a Context or an Activity, hands back a proxy built by client(); the
     * Activity overloads pass the activity as the context.
     */
    @Implements(value = LocationServices.class, isInAndroidSdk = false)
    public static class Locations {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return client(FusedLocationProviderClient.class, context);
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return client(FusedLocationProviderClient.class, activity);
        }

        @Implementation
        protected static SettingsClient getSettingsClient(Context context) {
            return client(SettingsClient.class, context);
        }

        @Implementation
        protected static SettingsClient getSettingsClient(Activity activity) {
            return client(SettingsClient.class, activity);
        }
    }

    /**
     * Last and current location: the platform's freshest fix; an update request with a callback gets that fix on its
     * looper; the settings check passes.
     */
    static <T> T client(Class<T> type, Context context) {
        // The LocationManager is taken from the application context once per client, and each call
        // then reads the newest fix from it.
        LocationManager platform = context.getApplicationContext().getSystemService(LocationManager.class);
        // A dynamic proxy answers by method name alone, so every overload with a given name
        // behaves the same.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getLastLocation":
                case "getCurrentLocation":
                    // A Task holding the newest fix, or null if no enabled provider has one.
                    return Tasks.forResult(freshest(platform));
                case "requestLocationUpdates":
                    Location fix = freshest(platform);
                    // A fix is delivered only for the three-argument form whose second and third
                    // arguments are a LocationCallback and a Looper. A one-time post on that
                    // looper gives a single result; later fixes are not delivered.
                    if (fix != null && args.length == 3 && args[1] instanceof LocationCallback && args[2] instanceof Looper) {
                        LocationCallback callback = (LocationCallback) args[1];
                        new Handler((Looper) args[2]).post(() -> callback.onLocationResult(LocationResult.create(List.of(fix))));
                    }
                    // Update requests always succeed, whether or not a fix was sent.
                    return Tasks.forResult(null);
                case "removeLocationUpdates":
                case "flushLocations":
                    return Tasks.forResult(null);
                case "checkLocationSettings":
                    // The settings check always reports success, so the app goes straight on to
                    // request a location.
                    return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
                case "equals":
                    // Equality is identity, and the hash below matches it, so each proxy equals
                    // only itself.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "device " + type.getSimpleName();
                default:
                    // Other Task-returning methods fail inside their Task, so callers see the
                    // error through their listeners. Any other method throws at once.
                    if (method.getReturnType() == Task.class) {
                        return Tasks.forException(new UnsupportedOperationException(method.getName()));
                    }
                    throw new UnsupportedOperationException(method.getName());
            }
        }));
    }

    /**
     * Of the enabled providers' last known fixes, the one with the largest time wins; on a tie the
     * earlier provider keeps it. The result is null when there is no fix.
     */
    private static Location freshest(LocationManager platform) {
        Location best = null;
        for (String provider : platform.getProviders(true)) {
            Location fix = platform.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
        }
        return best;
    }
}

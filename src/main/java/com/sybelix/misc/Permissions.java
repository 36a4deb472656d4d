/*
 * Runs permission and setting checks against the application context for location, background
 * location, camera and the device location mode. isGCFAllowedToRun combines the
 * background-location result with Play services availability and logs why it is off.
 */
package com.sybelix.misc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.provider.Settings.SettingNotFoundException;

import androidx.core.content.ContextCompat;

import com.sybelix.misc.utils.CommonUtils;

import timber.log.Timber;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.provider.Settings.Secure.LOCATION_MODE;

import javax.inject.Inject;

public class Permissions {

    private final Context context;

    @Inject
    public Permissions(final Context context) {
        // Keeps the application context, so holding this object does not keep a shorter-lived
        // context such as an activity alive.
        this.context = context.getApplicationContext();
    }

    public boolean hasLocationPermission() {
        // Either grant is enough, so coarse-only access still counts as having location
        // permission.
        return hasLocationPermission(ACCESS_FINE_LOCATION) || hasLocationPermission(ACCESS_COARSE_LOCATION);
    }

    private boolean hasLocationPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasBackgroundLocationPermission() {
        // Before API 29 (Q) there is no separate background location permission, so any location
        // grant counts.
        if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return hasLocationPermission();
        }
    }

    public boolean hasLocationProvidersEnabled() {
        boolean available = false;
        try {
            // Any mode other than off counts as available. When the setting cannot be read, the
            // exception is logged and the result is false.
            available = Secure.getInt(context.getContentResolver(), LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (final SettingNotFoundException e) {
            Timber.d(e, "while checking location providers:");
        }
        return available;
    }

    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGCFAllowedToRun() {
        final boolean allowed;
        String disableReason = null;

        // The checks run in this order, so when both fail the logged reason names the location
        // permission. The reason stays null when running is allowed.
        if (!hasBackgroundLocationPermission()) {
            allowed = false;
            disableReason = "location permission denied";
        } else if (!CommonUtils.hasGooglePlayServices(context)) {
            allowed = false;
            disableReason = "PlayServices unavailable";
        } else {
            allowed = true;
        }

        Timber.i("GCF %s. Reason: %s", allowed ? "enabled" : "disabled", disableReason);
        return allowed;
    }
}

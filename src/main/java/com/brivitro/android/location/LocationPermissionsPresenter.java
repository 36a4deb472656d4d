/*
 * Shared base for presenters that need the device location. It walks from the permission check
 * through the location-provider settings to a final onLocationPermissionAvailable callback, and
 * loads or fixes a user location through the manager. Steps that need an Android component, such
 * as the permission prompt or a settings dialog, go to the PermissionRequestListener. Their
 * results return through onRequestPermissionResult and onEnableLocationProvider, which restart the
 * chain with the same request code. Pending settings and location requests share one
 * CompositeDisposable that is cleared on detach.
 */
package com.brivitro.android.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;

import com.checkitmobile.geocampaignframework.Geo;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Permissions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public abstract class LocationPermissionsPresenter<T> extends Presenter<T> {
    private final Permissions permissions;
    private final LocationManager manager;
    private final Tracker tracker;

    /**
     * clear() on detach cancels pending requests but keeps the container usable for the next
     * attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by the hosting screen. requestLocationPermission and requestLocationProviders do nothing
     * while it is null.
     */
    private PermissionRequestListener permissionRequestListener;

    public LocationPermissionsPresenter(LocationManager manager, Permissions permissions, Tracker tracker) {
        this.manager = manager;
        this.permissions = permissions;
        this.tracker = tracker;
    }

    public void setPermissionRequestListener(PermissionRequestListener permissionRequestListener) {
        this.permissionRequestListener = permissionRequestListener;
    }

    @Override
    public void parseState(Bundle bundle) {
    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    @Override
    public Bundle detachView() {
        disposables.clear();
        return super.detachView();
    }

    protected abstract boolean isLocationRequest(int requestCode);

    /**
     * Results for other request codes are ignored. A grant is recorded as a tracking property and
     * re-enters ensureLocationIsAvailable, which now moves on to the provider check.
     */
    public void onRequestPermissionResult(int requestCode, int[] grantResults) {
        if (isLocationRequest(requestCode)) {
            if (Utils.isPermissionGranted(grantResults)) {
                tracker.setAppEventProperty("hasLocationPermission", Boolean.TRUE);
                ensureLocationIsAvailable(requestCode);
            } else {
                onLocationPermissionUnavailable(requestCode);
            }
        }
    }

    /**
     * A refused settings dialog is treated like a missing permission for the same request code.
     */
    public void onEnableLocationProvider(int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // user accepted to enable location provider
            updateGeoFrameworkStatus();
            ensureLocationIsAvailable(requestCode);
        } else {
            onLocationPermissionUnavailable(requestCode);
        }
    }

    /**
     * Picks the next step. If permission is missing, it prompts; if providers are off, it queries
     * the location settings; if both are fine, it calls onLocationPermissionAvailable. A
     * successful settings query proceeds directly. A resolvable failure passes its PendingIntent
     * to the listener, and that result comes back through onEnableLocationProvider. Any other
     * failure, or a failed send, ends in onLocationPermissionUnavailable.
     */
    protected void ensureLocationIsAvailable(int requestCode) {
        if (permissions.hasLocationPermission()) {
            if (permissions.hasLocationProvidersEnabled()) {
                // location permission granted
                // and providers enabled
                // proceed with request
                onLocationPermissionAvailable(requestCode);
            } else {
                // location permission granted
                // but location providers are disabled
                // ask user to enable the providers
                disposables.add(manager.fetchLocationSettings()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (LocationSettingsResponse response) -> onLocationPermissionAvailable(requestCode),
                                throwable -> {
                                    if (throwable instanceof ResolvableApiException) {
                                        try {
                                            ResolvableApiException apiException = (ResolvableApiException) throwable;
                                            requestLocationProviders(apiException.getResolution());
                                        } catch (IntentSender.SendIntentException sie) {
                                            onLocationPermissionUnavailable(requestCode);
                                        }
                                    } else {
                                        Utils.logThrowable(throwable, "Failed to fetch location settings");
                                        onLocationPermissionUnavailable(requestCode);
                                    }
                                }));
            }
        } else {
            // location permission denied
            // ask user to grant permission
            requestLocationPermission(requestCode);
        }
    }

    /**
     * locateUser true asks for a fresh fix, false reads the most recent stored location. The
     * filter turns the result into a Maybe. A location in the valid country reaches
     * onLocationAvailable, with alreadyInHistory true only on the stored-location path. One
     * outside it completes empty and lands in onOutsideValidCountry, the third subscribe argument.
     */
    protected void updateLocation(boolean locateUser) {
        Single<UserLocation> userLocationSingle;
        if (locateUser) {
            userLocationSingle = manager.locateUserWithHistory();
        } else {
            userLocationSingle = manager.recentUserLocationFromHistory();
        }
        disposables.add(userLocationSingle
                .filter(manager::isLocationInValidCountry)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userLocation -> onLocationAvailable(userLocation, !locateUser),
                        throwable -> {
                            Utils.logThrowable(throwable, "Failed to locate");

                            // Errors that arrive after the view is detached are only logged.
                            if (!hasViewAttached()) return;

                            // A resolvable error goes to the listener and stops here. If sending
                            // its resolution fails, a locate request still falls through to
                            // onFailedToLocate, while a history lookup stays silent.
                            if (throwable instanceof ResolvableApiException) {
                                ResolvableApiException apiException = (ResolvableApiException) throwable;
                                try {
                                    permissionRequestListener.onResolvePlayServicesError(apiException.getResolution());
                                    return;
                                } catch (IntentSender.SendIntentException sie) {
                                    Timber.d(sie, "Failed to resolve play services error");
                                }
                            }
                            if (locateUser) onFailedToLocate();
                        },
                        this::onOutsideValidCountry));
    }

    /**
     * Hooks left empty so subclasses override only the outcomes they handle.
     */
    protected void onLocationPermissionAvailable(int requestCode) {

    }

    protected void onLocationPermissionUnavailable(int requestCode) {

    }

    protected void onLocationAvailable(UserLocation location, boolean alreadyInHistory) {

    }

    protected abstract void onFailedToLocate();

    protected abstract void onOutsideValidCountry();

    private void requestLocationPermission(int requestCode) {
        if (permissionRequestListener != null)
            permissionRequestListener.onRequestLocationPermission(requestCode);
    }

    private void requestLocationProviders(PendingIntent resolution) throws IntentSender.SendIntentException {
        if (permissionRequestListener != null)
            permissionRequestListener.onEnableLocationProviders(resolution);
    }

    /**
     * Runs after the user enabled providers. When isGCFAllowedToRun allows it, the Geo framework
     * is opted in and asked to check for updates; otherwise it is opted out using the listener's
     * application context.
     */
    private void updateGeoFrameworkStatus() {
        if (permissions.isGCFAllowedToRun()) {
            Geo.instance().optIn();
            Geo.instance().checkForUpdates();
        } else {
            Geo.instance().optOut(permissionRequestListener.getApplicationContext());
        }
    }

    /**
     * Implemented by the hosting screen to show prompts and send resolution intents on the
     * presenter's behalf.
     */
    public interface PermissionRequestListener {
        void onRequestLocationPermission(int requestCode);
        Context getApplicationContext();
        void onEnableLocationProviders(PendingIntent resolution) throws IntentSender.SendIntentException;
        void onResolvePlayServicesError(PendingIntent resolution) throws IntentSender.SendIntentException;
    }
}

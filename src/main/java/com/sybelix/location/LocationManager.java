/*
 * Turns device fixes, store and city entities, and place predictions into UserLocation values. It
 * also offers Single transformers that store a result in the history or fall back to its newest
 * entry. The permission helpers are static and need no instance. The rest delegates to the
 * injected Locator, Places, Geocoder and LocationHistory, and addLocationIfInValidCountry is the
 * only place here that writes to the history.
 */
package com.sybelix.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.sybelix.entity.City;
import com.sybelix.entity.Store;
import com.sybelix.http.ApiUtils;
import com.sybelix.misc.Configuration;
import com.sybelix.misc.Permissions;
import com.sybelix.repository.CityRepository;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

/**
 * Single entry point for the user's location: fixes from Locator named through the Geocoder,
 * address search through Places, and the LocationHistory whose newest entry is the current
 * location.
 */
public class LocationManager {
    /**
     * Default request code for the permission result; a caller can pass its own code to the
     * overload.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 2;

    private final LocationHistory history;
    private final Locator locator;
    private final Places places;
    private final Geocoder geocoder;

    public LocationManager(LocationHistory history, Locator locator, Places places, Geocoder geocoder) {
        this.history = history;
        this.locator = locator;
        this.places = places;
        this.geocoder = geocoder;
    }

    public static void requestLocationPermission(Activity activity) {
        requestLocationPermission(activity, LOCATION_PERMISSION_REQUEST);
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        }, requestCode);
    }

    public static void requestLocationBackgroundPermission(Activity activity, int requestCode) {
        // From Android 10, background access is a separate permission. Before that it came with
        // the foreground grant, so the ordinary location request is made instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, requestCode);
        } else {
            requestLocationPermission(activity, requestCode);
        }
    }

    public static boolean hasLocationPermission(Context context) {
        // Each call builds a new Permissions helper from the context.
        return new Permissions(context).hasLocationPermission();
    }

    public static boolean hasBackgroundLocationPermission(Context context) {
        return new Permissions(context).hasBackgroundLocationPermission();
    }

    public LocationHistory getHistory() {
        return history;
    }

    @Nullable
    public UserLocation getLastLocation() {
        return history.getLast();
    }

    public boolean hasLocation() {
        return getLastLocation() != null;
    }

    public boolean isLocationInValidCountry(UserLocation location) {
        // Only the coordinates are checked; the location's name plays no part.
        return places.isLocationInValidCountry(location.getLatitude(), location.getLongitude());
    }

    /**
     * Adds the location to the history, unless it lies outside the country's bounds.
     */
    public boolean addLocationIfInValidCountry(UserLocation location) {
        if (!isLocationInValidCountry(location)) {
            return false;
        }
        history.add(location);
        return true;
    }

    /**
     * A fresh fix, named by the Geocoder's first address line. Not added to the history.
     */
    public Single<UserLocation> locateUser() {
        // The map runs on the io scheduler because Geocoder lookups block; a fix with no name
        // found gets an empty name.
        return locator.locate()
                .observeOn(Schedulers.io())
                .map(location -> new UserLocation(location.getLatitude(), location.getLongitude(),
                        addressOf(location), UserLocation.SOURCE_LOCATION_PROVIDER));
    }

    /**
     * The fix is emitted even when it lies outside the country; in that case it is just not
     * stored.
     */
    public Single<UserLocation> locateUserWithHistory() {
        return locateUser().compose(withHistory());
    }

    /**
     * The newest history entry; fails with NoSuchElementException while the history is empty.
     */
    public Single<UserLocation> recentUserLocationFromHistory() {
        // The history is read when the Single is subscribed, not when this method is called.
        return Maybe.fromCallable(history::getLast).toSingle();
    }

    public SingleTransformer<UserLocation, UserLocation> withHistory() {
        return upstream -> upstream.doOnSuccess(this::addLocationIfInValidCountry);
    }

    public SingleTransformer<UserLocation, UserLocation> fallbackToHistory() {
        // Any upstream error is replaced by the newest history entry; with an empty history, the
        // original error passes on.
        return upstream -> upstream.onErrorResumeNext(e -> {
            UserLocation last = history.getLast();
            return last != null ? Single.just(last) : Single.error(e);
        });
    }

    /**
     * The store's position, named after the nearest city.
     */
    public SingleTransformer<Store, UserLocation> addressForStore(CityRepository cityRepository) {
        // A radius of -1 makes getGeo leave the radius out, so only the coordinates are sent. The
        // first city found names the location, and an empty city list fails the Single with
        // IndexOutOfBoundsException.
        return upstream -> upstream.flatMap(store -> cityRepository
                .getCityByLocationSingle(ApiUtils.getGeo(store.getLatitude(), store.getLongitude(), -1),
                        Configuration.INSTANCE.getCountryCode())
                .map(result -> new UserLocation(store.getLatitude(), store.getLongitude(),
                        result.cities.get(0).title, UserLocation.SOURCE_ENTITY)));
    }

    /**
     * Uses the city's own coordinates and title, with no lookup.
     */
    public SingleTransformer<City, UserLocation> addressForCity() {
        return upstream -> upstream.map(city ->
                new UserLocation(city.latitude, city.longitude, city.title, UserLocation.SOURCE_ENTITY));
    }

    public Single<LocationSettingsResponse> fetchLocationSettings() {
        return locator.fetchSettings();
    }

    public Observable<AutocompletePrediction> predictionsForQuery(String query) {
        return places.predictionsForQuery(query);
    }

    public Single<UserLocation> locationForPrediction(AutocompletePrediction prediction) {
        return places.forPrediction(prediction);
    }

    /**
     * Asks for at most one address and uses its first line. No result, a null line or an
     * IOException each give an empty name.
     */
    private String addressOf(Location location) {
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // Without a name the fix is still usable.
        }
        return "";
    }
}

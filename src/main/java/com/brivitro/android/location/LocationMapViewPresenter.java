/*
 * Drives the location-picking screen. On attach it picks one of two starting layouts: the map
 * alone with a top search bar, or the map with a history panel and a bottom search bar. It moves
 * the view between those layouts and a search mode, and turns picks from history, suggestions or
 * the device into a stored location shown on the map. Permission and settings checks run in the
 * parent presenter, which calls back into the hooks overridden here. The searchState flag is
 * shared by every layout method and decides whether incoming locations may touch the map;
 * locationChanged builds up over the session and is passed to the leave listener.
 */
package com.brivitro.android.location;

import android.app.Activity;
import android.os.Bundle;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.R;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationHistory;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

import javax.inject.Inject;

public class LocationMapViewPresenter extends LocationPermissionsPresenter<LocationMapViewPresenter.View> {
    /**
     * Request codes carried through the parent's permission and settings flow. isLocationRequest
     * accepts both, and only the LOCATE code leads to a device fix in
     * onLocationPermissionAvailable.
     */
    private static final int LOCATION_REQUEST_FOR_LOCATE = 300;
    private static final int LOCATION_REQUEST_FOR_ENABLE = 301;

    private final Permissions permissions;
    private final LocationManager manager;
    private final CimTrackerEventClient cimTrackerEventClient;
    private final Tracker tracker;

    /**
     * Holds the history-update subscription made in attachView and is disposed in detachView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private OnLeaveListener onLeaveListener;

    /**
     * True while the autocomplete search UI is showing. The two search-mode methods set it, and
     * showFullMap and showMapAndHistory clear it. While it is true, showLocation leaves the map
     * and search text alone.
     */
    private boolean searchState = false;
    /**
     * Decided on each attach: an empty history gives the map-only layout, otherwise map plus
     * history panel. showInitialState branches on it.
     */
    private boolean fullMapMode = false;

    /**
     * Sticky flag: once a location arrives that is not marked as coming from history, it stays
     * true, and leave() reports it.
     */
    private boolean locationChanged = false;

    @Inject
    public LocationMapViewPresenter(LocationManager manager, Permissions permissions, CimTrackerEventClient cimTrackerEventClient, Tracker tracker) {
        super(manager, permissions, tracker);
        this.permissions = permissions;
        this.manager = manager;
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.tracker = tracker;
    }

    public void setOnLeaveListener(OnLeaveListener onLeaveListener) {
        this.onLeaveListener = onLeaveListener;
    }

    @Override
    public void parseState(Bundle bundle) {
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        // Must be computed before showInitialState at the end of this method, which branches on
        // it.
        fullMapMode = manager.getHistory().isEmpty();

        view.setPresenter(this);
        view.setHistory(manager.getHistory());

        // Each history update, such as a location stored by onLocationSelected, shows a
        // confirmation snackbar, but only if a view is still attached when it arrives.
        disposables.add(manager.getHistory().updates().subscribe(added -> {
            if (hasViewAttached()) {
                getView().showSnackBar(R.string.location_selected);
            }
        }));

        showInitialState(false);
    }

    @Override
    public Bundle detachView() {
        disposables.dispose();
        return super.detachView();
    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    /**
     * Refreshes the locate-me button for the current permission state, then loads the most recent
     * stored location without asking for a new fix. That result arrives with alreadyInHistory
     * true, so it does not set locationChanged.
     */
    public void onStart() {
        updateLocateMeButton();
        updateLocation(false);
    }

    public void onLocationSelectedFromHistory(UserLocation userLocation) {
        tracker.userAppEvent("location.history.click");
        onLocationSelected(userLocation);
    }

    public void onLocationSelectedFromSuggestions(UserLocation userLocation) {
        tracker.userAppEvent("location.suggestion.click");
        onLocationSelected(userLocation);
    }

    /**
     * Marks the location as user-chosen and tries to store it. Storing fails for a location
     * outside the valid country; the last known location is then shown with an out-of-area
     * snackbar. On success the coordinates are logged with six decimals in an English locale, so
     * the separator is always a dot, e.g. 52.52 and 13.405 become "lat:52.520000,lon:13.405000".
     */
    public void onLocationSelected(UserLocation userLocation) {
        Preconditions.checkNotNull(userLocation);
        userLocation.setSource(UserLocation.SOURCE_USER);
        if (manager.addLocationIfInValidCountry(userLocation)) {
            tracker.setAppEventProperty("hasManualLocation", Boolean.TRUE);
            cimTrackerEventClient.trackUserEvent("SETLOCATION", "SET", null, null, String.format(Locale.ENGLISH, "lat:%.6f,lon:%.6f", userLocation.getLatitude(), userLocation.getLongitude()));
            // Leaving search mode first clears searchState; otherwise showLocation, reached
            // through onLocationAvailable, would skip the map and text update.
            if (searchState) {
                showInitialState(true);
            }
            // false marks the location as new, so locationChanged becomes true.
            this.onLocationAvailable(userLocation, false);
        } else {
            this.onOutsideValidCountry();
        }
    }

    public void onLocateMe() {
        tracker.userAppEvent("location.autolocation.click");
        ensureLocationIsAvailable(LOCATION_REQUEST_FOR_LOCATE);
    }

    public void onActivateLocation() {
        tracker.userAppEvent("location.autolocation.click");
        ensureLocationIsAvailable(LOCATION_REQUEST_FOR_LOCATE);
    }

    public void onTopLocationSearchFocused() {
        tracker.userAppEvent("location.search.focus");
        showSearchModeFromFullMap();
    }

    public void onTopLocationSearchFocusLost() {
        showFullMap();
    }

    public void onBottomLocationSearchFocused() {
        tracker.userAppEvent("location.search.focus");
        showSearchModeFromHistory();
    }

    public void onBottomLocationSearchFocusLost() {
        showMapAndHistory(true);
    }

    /**
     * Touching the suggestion list hides the keyboard only while in search mode.
     */
    public void onLocationSuggestionsTouched() {
        if (searchState)
            getView().hideKeyboard();
    }

    /**
     * Back first leaves search mode; only from the initial layout does it leave the screen.
     */
    public void onBackButtonPressed() {
        if (searchState) {
            showInitialState(false);
        } else {
            leave();
        }
    }

    /**
     * Result of the provider-enable dialog, passed on under the LOCATE code, so a success
     * continues to a device fix.
     */
    public void onEnableLocationProvider(int resultCode) {
        super.onEnableLocationProvider(LOCATION_REQUEST_FOR_LOCATE, resultCode);
    }

    /**
     * Only a non-OK result is acted on, and it is treated as a failed locate.
     */
    public void onResolvePlayServiceError(int resultCode) {
        if (resultCode != Activity.RESULT_OK) {
            onFailedToLocate();
        }
    }

    @Override
    protected boolean isLocationRequest(int requestCode) {
        return requestCode == LOCATION_REQUEST_FOR_ENABLE || requestCode == LOCATION_REQUEST_FOR_LOCATE;
    }

    @Override
    protected void onLocationPermissionAvailable(int requestCode) {
        super.onLocationPermissionAvailable(requestCode);

        // Only the LOCATE code asks for a fresh fix; for either code both buttons are refreshed to
        // reflect the now-granted state.
        if (requestCode == LOCATION_REQUEST_FOR_LOCATE) {
            updateLocation(true);
        }

        updateActivateLocationButton();
        updateLocateMeButton();
    }

    @Override
    protected void onLocationPermissionUnavailable(int requestCode) {
        super.onLocationPermissionUnavailable(requestCode);

        // A denied or failed LOCATE request returns to the initial layout and reports the failure;
        // the locate-me button is refreshed for every code.
        if (requestCode == LOCATION_REQUEST_FOR_LOCATE) {
            showInitialState(false);
            onFailedToLocate();
        }

        updateLocateMeButton();
    }

    @Override
    protected void onLocationAvailable(UserLocation location, boolean fromHistory) {
        super.onLocationAvailable(location, fromHistory);
        locationChanged = locationChanged || !fromHistory;
        showLocation(location, true);
    }

    @Override
    protected void onFailedToLocate() {
        showLastKnownLocation(true);
        getView().showSnackBar(R.string.locating_failed);
    }

    @Override
    protected void onOutsideValidCountry() {
        showLastKnownLocation(true);
        getView().showSnackbarOutOfLocation();
    }

    /**
     * Skipped when no view is attached or while searching, so a location arriving then updates
     * neither the search text nor the map.
     */
    private void showLocation(UserLocation userLocation, boolean animate) {
        if (hasViewAttached() && !searchState) {
            getView().setLocationSearchText(userLocation);
            getView().showLocationOnMap(userLocation, animate);
        }
    }

    private void updateLocateMeButton() {
        boolean hasLocationPermission = permissions.hasLocationPermission();
        getView().updateLocateMeButton(hasLocationPermission);
    }

    private void showFullMap() {
        searchState = false;

        // searchState is reset before this check, so the flag is correct even when no view is
        // attached.
        if (!hasViewAttached()) return;

        getView().setTopLocationSearchVisibility(true);
        getView().setLocateMeButtonVisibility(true);
        getView().hideKeyboard();
        getView().retractTopLocationSearch();
        getView().dismissSearchFocus();
        getView().hideBottomPanel();
    }

    /**
     * Bottom search bar with the history list on a half-screen panel; ends by centring on the last
     * stored location, if there is one.
     */
    private void showMapAndHistory(boolean animate) {
        searchState = false;

        getView().setTopLocationSearchVisibility(false);
        getView().setBottomLocationSearchVisibility(true);
        getView().setLocateMeButtonVisibility(true);
        updateActivateLocationButton();
        getView().hideKeyboard();
        getView().suggestLocationHistory();
        getView().dismissSearchFocus();
        getView().showBottomPanelOnHalfScreen();
        showLastKnownLocation(animate);
    }

    private void showSearchModeFromFullMap() {
        searchState = true;

        getView().setTopLocationSearchVisibility(true);
        getView().setBottomLocationSearchVisibility(false);
        getView().setActivateLocationButtonVisibility(false);
        getView().setLocateMeButtonVisibility(false);
        getView().suggestAutoCompletions();
        getView().expandTopLocationSearch();
        // true asks the view to settle the panel collapsed below the top search; the history
        // variant passes false.
        getView().showBottomPanelOnFullScreen(true);
    }

    /**
     * Unlike the full-map variant, this leaves the top search as it is and expands the bottom
     * search panel to full screen.
     */
    private void showSearchModeFromHistory() {
        searchState = true;

        getView().setActivateLocationButtonVisibility(false);
        getView().setLocateMeButtonVisibility(false);
        getView().setBottomLocationSearchVisibility(true);
        getView().suggestAutoCompletions();
        getView().showBottomPanelOnFullScreen(false);
    }

    private void updateActivateLocationButton() {
        // The activate button shows when either check fails, e.g. permission granted but location
        // providers turned off still shows it.
        boolean locationAvailable = permissions.hasLocationPermission()
                && permissions.hasLocationProvidersEnabled();
        getView().setActivateLocationButtonVisibility(!locationAvailable);
    }

    private void showLastKnownLocation(boolean animate) {
        UserLocation lastLocation = manager.getLastLocation();
        // Does nothing when the manager has no last location.
        if (lastLocation != null) {
            showLocation(lastLocation, animate);
        }
    }

    private void showInitialState(boolean animate) {
        if (fullMapMode) showFullMap();
        else showMapAndHistory(animate);
    }

    private void leave() {
        // With no listener set, back outside search mode has no effect.
        if (onLeaveListener != null) onLeaveListener.onLeave(locationChanged);
    }

    /**
     * Every layout change, map update and message the presenter makes on its screen goes through
     * these calls.
     */
    public interface View {
        void setPresenter(LocationMapViewPresenter presenter);

        void setBottomLocationSearchVisibility(boolean visible);

        void setTopLocationSearchVisibility(boolean visible);

        void setLocateMeButtonVisibility(boolean visible);

        void setActivateLocationButtonVisibility(boolean visible);

        void setLocationSearchText(UserLocation userLocation);

        void setHistory(LocationHistory history);

        void showLocationOnMap(UserLocation userLocation, boolean animate);

        void showBottomPanelOnFullScreen(boolean settled);

        void showBottomPanelOnHalfScreen();

        void hideBottomPanel();

        void expandTopLocationSearch();

        void retractTopLocationSearch();

        void suggestAutoCompletions();

        void suggestLocationHistory();

        void dismissSearchFocus();

        void hideKeyboard();

        void showSnackBar(int message);

        void showSnackbarOutOfLocation();

        void updateLocateMeButton(boolean hasLocationPermission);
    }

    public interface OnLeaveListener {
        void onLeave(boolean locationChanged);
    }
}

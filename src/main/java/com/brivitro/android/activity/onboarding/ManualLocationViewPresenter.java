/*
 * Takes an address the user picked, marks it as user-entered and asks the location manager to
 * store it only if it lies in a valid country. On success it records a tracker property and an
 * event carrying the coordinates, then tells the view a location is available. Otherwise it tells
 * the view the location is outside the valid country. No state is saved or restored.
 */
package com.brivitro.android.activity.onboarding;

import android.os.Bundle;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Preconditions;

import java.util.Locale;

import javax.inject.Inject;

public class ManualLocationViewPresenter extends Presenter<ManualLocationViewPresenter.View> {

    private final LocationManager manager;
    private final Tracker tracker;
    private final CimTrackerEventClient cimTrackerEventClient;

    public interface View {
        void onLocationAvailable();
        void onOutsideValidCountry();
    }

    @Inject
    public ManualLocationViewPresenter(LocationManager manager, CimTrackerEventClient cimTrackerEventClient, Tracker tracker) {
        this.manager = manager;
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.tracker = tracker;
    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    @Override
    public void parseState(Bundle savedState) {

    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

    }

    public void onLocationSelected(final UserLocation userLocation) {
        // Null is rejected here, before the location is changed or stored.
        Preconditions.checkNotNull(userLocation);

        // 1 marks a manually entered location
        userLocation.setSource(UserLocation.SOURCE_USER);

        // The source is set before this call, so an accepted location is stored already marked as
        // user-entered.
        if (manager.addLocationIfInValidCountry(userLocation)) {
            tracker.setAppEventProperty("hasManualLocation", Boolean.TRUE);
            // The English locale keeps the decimal separator a dot. For example, 52.52 and 13.405
            // give lat:52.520000,lon:13.405000.
            cimTrackerEventClient.trackUserEvent("SETLOCATION",
                    "SET",
                    null,
                    null,
                    String.format(Locale.ENGLISH,
                            "lat:%.6f,lon:%.6f",
                            userLocation.getLatitude(),
                            userLocation.getLongitude())
            );
            getView().onLocationAvailable();
        } else {
            getView().onOutsideValidCountry();
        }
    }
}

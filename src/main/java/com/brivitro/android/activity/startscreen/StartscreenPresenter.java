/*
 * Decides which start screen content the view shows, based on whether a location is known and on a
 * feature toggle, and asks for notifications on resume.
 */
package com.brivitro.android.activity.startscreen;

import android.os.Bundle;

import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.presenter.Presenter;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;

import javax.inject.Inject;

public class StartscreenPresenter extends Presenter<StartscreenPresenter.View> {

    public interface View {

        void showNoLocationScreen();

        void showOffersStartscreen();

        void showTabs();

        void setHasLocation(boolean hasLocation);

        void showPendingPopups();
    }

    private final LocationManager locationManager;
    private final Toggles toggles;
    private final NotificationsManager notificationsManager;

    @Inject
    public StartscreenPresenter(LocationManager locationManager, Toggles toggles, NotificationsManager notificationsManager) {

        this.locationManager = locationManager;
        this.toggles = toggles;
        this.notificationsManager = notificationsManager;
    }

    @Override
    public Bundle assembleState() {
        // Nothing is saved, and parseState ignores its input, so after recreation the screen is
        // chosen again from the current location state.
        return new Bundle();
    }

    @Override
    public void parseState(Bundle savedInstanceState) {

    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        final boolean hasLocation = locationManager.hasLocation();
        view.setHasLocation(hasLocation);

        // showMainContent queries hasLocation a second time, so the flag passed to setHasLocation
        // and the chosen screen come from two separate queries.
        showMainContent();
    }

    public void onResume() {
        notificationsManager.requestNotifications();
    }

    private void showMainContent() {
        // With a location, the toggle picks tabs or the offers screen; without one, the
        // no-location screen shows. In every case, pending popups follow.
        if (locationManager.hasLocation()) {
            if (toggles.hasStorefilterStartscreen()) {
                getView().showTabs();
            } else {
                getView().showOffersStartscreen();
            }
        } else {
            getView().showNoLocationScreen();
        }
        getView().showPendingPopups();
    }
}

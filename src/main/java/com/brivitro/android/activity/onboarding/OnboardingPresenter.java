/*
 * Drives the onboarding pager. It reports GDPR overlay visibility to the tracker, decides per page
 * id what the next button does, and runs the location-permission flow inherited from
 * LocationPermissionsPresenter. On the local page, next accepts the GDPR notice when that toggle
 * is on and starts a location request. A delivered location then advances the page, while each
 * failure shows a message and tells the view that location is unavailable. The companies page
 * marks onboarding done in settings and finishes. Every next tap ends by running the injected
 * triggerScreenView callback.
 */
package com.brivitro.android.activity.onboarding;

import android.app.Activity;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.R;
import com.brivitro.android.location.LocationPermissionsPresenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import javax.inject.Inject;

@AutoFactory
public class OnboardingPresenter extends LocationPermissionsPresenter<OnboardingPresenter.View> {
    /**
     * Both codes count in isLocationRequest, but this class only starts requests with
     * LOCATION_REQUEST_FOR_LOCATE.
     */
    private static final int LOCATION_REQUEST_FOR_ENABLE = 301;
    public static final int LOCATION_REQUEST_FOR_LOCATE = 300;
    private final Runnable triggerScreenView;
    private final Settings settings;
    private final Toggles toggles;
    private final Tracker tracker;

    public interface View {
        void setGdprOverlayVisible(boolean visible);
        void acceptGdprNotice();
        void goToNextPage();
        void finishOnboarding();
        void onLocationPermissionUnavailable();
        void showSnackbar(int messageRes);
        void showSnackbarOutOfLocation();
    }

    @Inject
    public OnboardingPresenter(Runnable triggerScreenView,
                               @Provided LocationManager locationManager,
                               @Provided Permissions permissions,
                               @Provided Settings settings,
                               @Provided Toggles toggles,
                               @Provided Tracker tracker) {
        super(locationManager, permissions, tracker);

        this.triggerScreenView = triggerScreenView;
        this.settings = settings;
        this.toggles = toggles;
        this.tracker = tracker;
    }

    public void onShowGdprOverlay() {
        getView().setGdprOverlayVisible(true);
        tracker.screenView("onboarding", "page", "gdpr");
        tracker.setNextReferrerElement("onboarding.gdpr");
    }

    public void onHideGdprOverlay() {
        getView().setGdprOverlayVisible(false);
        tracker.screenView("onboarding", "page", "local");
        tracker.setNextReferrerElement("onboarding.local");
    }

    public void onNextButtonClicked(String pageId) {
        // Page ids are compared as plain strings; any other id simply advances.
        if (pageId.equals("ONBOARDING_LOCAL_SLIDE")) {
            if (toggles.hasGdprNotice()) {
                getView().acceptGdprNotice();
            }
            // The local page does not advance here; onLocationAvailable moves on once a location
            // arrives.
            ensureLocationIsAvailable(LOCATION_REQUEST_FOR_LOCATE);
        } else if (pageId.equals("ONBOARDING_COMPANIES_SLIDE")) {
            // Both flags are written before the view is told to finish.
            settings.setBoolean("MJ_ONBOARDING_COMPLETED", true);
            settings.setBoolean("WGW_MIGRATION_FINISHED", true);
            getView().finishOnboarding();
        } else {
            getView().goToNextPage();
        }

        // Runs for every page id, after that branch's work.
        triggerScreenView.run();
    }

    @Override
    public void ensureLocationIsAvailable(int requestCode) {
        super.ensureLocationIsAvailable(requestCode);

        // Records that the location request was shown, after the base class has started it.
        settings.setHasSeenLocationRequest();
    }

    public void onEnableLocationProvider(int resultCode) {
        // Always reports under LOCATION_REQUEST_FOR_LOCATE, the only code this class starts
        // requests with.
        super.onEnableLocationProvider(LOCATION_REQUEST_FOR_LOCATE, resultCode);
    }

    public void onResolvePlayServiceError(int resultCode) {
        // Only a failed resolution is handled here; RESULT_OK does nothing in this method.
        if (resultCode != Activity.RESULT_OK) {
            onFailedToLocate();
        }
    }

    @Override
    protected void onLocationPermissionAvailable(int requestCode) {
        super.onLocationPermissionAvailable(requestCode);

        // Once permission is available, a location update is requested with updateLocation(true).
        updateLocation(true);
    }

    @Override
    protected boolean isLocationRequest(int requestCode) {
        return requestCode == LOCATION_REQUEST_FOR_ENABLE || requestCode == LOCATION_REQUEST_FOR_LOCATE;
    }

    @Override
    protected void onLocationAvailable(UserLocation userLocation, boolean isUpdated) {
        super.onLocationAvailable(userLocation, isUpdated);

        // Any delivered location, updated or not, advances the pager.
        getView().goToNextPage();
    }

    @Override
    protected void onFailedToLocate() {
        // Each failure path shows its message first, then calls onLocationPermissionUnavailable on
        // the view.
        getView().showSnackbar(R.string.locating_failed);
        getView().onLocationPermissionUnavailable();
    }

    @Override
    protected void onOutsideValidCountry() {
        getView().showSnackbarOutOfLocation();
        getView().onLocationPermissionUnavailable();
    }

    @Override
    protected void onLocationPermissionUnavailable(int requestCode) {
        super.onLocationPermissionUnavailable(requestCode);

        getView().onLocationPermissionUnavailable();
    }
}

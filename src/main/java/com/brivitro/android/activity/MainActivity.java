/*
 * Runs the app's launch screen. It holds the system splash screen, shows the GDPR popup once its
 * window is attached, and creates a StartupPresenter with itself as the view only after that popup
 * is done. The presenter then drives startup by calling back for location permission, Play
 * Services error dialogs and resolution screens, and this class hands their results back to it.
 * The splash screen is released whenever a popup or dialog must be seen. Once the popup is done,
 * stopping the activity drops the presenter and finishes it, unless a Play Services resolution
 * result is still awaited.
 */
package com.brivitro.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.GoogleApiAvailability;
import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.RemoteSettings;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.notifications.SystemNotificationsManager;
import com.brivitro.android.popup.GDPRPopup;
import com.brivitro.android.popup.LocationUserInfoPopup;
import com.brivitro.android.popup.PopUpActionListener;
import com.brivitro.android.product_stack.ProductStackManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.startup.StartupPresenter;
import com.brivitro.android.startup.StartupPresenterFactory;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.GDPRNoticeView;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;

import javax.inject.Inject;

public class MainActivity extends Activity implements StartupPresenter.View, GDPRPopup.OnGDPRPopupListener, PopUpActionListener {
    /**
     * Request code shared by the error dialog and the resolution intent, so onActivityResult
     * handles both with one check.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private StartupPresenter startupPresenter;

    @Inject StartupPresenterFactory startupPresenterFactory;
    @Inject CimTrackerEventClient cimTrackerEventClient;
    @Inject Settings settings;
    @Inject Tracker tracker;
    @Inject RemoteSettings remoteSettings;
    @Inject RuntimeToggles runtimeToggles;
    @Inject Toggles toggles;
    @Inject ActivityLauncher activityLauncher;
    @Inject GDPRPopup gdprPopup;
    @Inject LocationManager locationManager;
    @Inject SystemNotificationsManager manager;
    @Inject ProductStackManager productStackManager;

    /**
     * True until onGDPRPopupDone. While it is true, onStop does not finish the activity, so
     * leaving during the popup keeps this activity.
     */
    private boolean popupPending = true;

    /**
     * True while the Play Services resolution screen is open for a result. Until then onStop keeps
     * the presenter and does not finish the activity.
     */
    private boolean awaitingResolution = false;

    /**
     * Held so the keep-on-screen condition can be changed later. The splash stays up until
     * removeDefaultSplashScreen installs a condition that returns false.
     */
    private SplashScreen splashScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.updateAppConfiguration(this);
        splashScreen = SplashScreen.installSplashScreen(this);
        showDefaultSplashScreen();
        setContentView(R.layout.activity_main);

        // Injection must come before the next lines, because remoteSettings, runtimeToggles and
        // the other injected fields are read right away.
        ComponentProvider.getInstance(this).getCimBackendComponent().getAndroidInjector().inject(this);
        remoteSettings.fetch();

        if (runtimeToggles.hasDfpBanners()) {
            MobileAds.initialize(this);
        }

        if (runtimeToggles.hasProductStack() && locationManager.hasLocation()) {
            productStackManager.fetchData();
        }
        trackAppSessionLanguage();
    }

    private void showDefaultSplashScreen() {
        if (splashScreen == null) {
            return;
        }
        // A condition that always returns true keeps the splash screen up with no time limit.
        splashScreen.setKeepOnScreenCondition(() -> true);
    }

    private void removeDefaultSplashScreen() {
        if (splashScreen == null) {
            return;
        }
        splashScreen.setKeepOnScreenCondition(() -> false);
    }

    private void trackAppSessionLanguage() {
        // Only the language code is sent, for example "de" for a German locale, and only when
        // English support is toggled on.
        final String appLanguage = settings.getCurrentLocale().getLanguage();
        if (toggles.hasEnglishSupport()) {
            tracker.systemAppEvent("app.session.language", "lang", appLanguage);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This activity is passed as both listeners, so onGDPRPopupConfirmed, onGDPRPopupDone and
        // onPopUpShown all arrive here.
        gdprPopup.show(getLayoutInflater(), this, this);
    }

    @Override
    protected void onStop() {
        // The presenter is dropped on every stop, except while a resolution result is awaited,
        // and is recreated only by onGDPRPopupDone.
        if (startupPresenter != null && !awaitingResolution) {
            startupPresenter.detachView();
            startupPresenter = null;
        }

        if (!popupPending && !awaitingResolution) {
            finish();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Does the same release as onStop but without the awaitingResolution exception, so a
        // presenter kept for a pending resolution is still detached.
        if (startupPresenter != null) {
            startupPresenter.detachView();
            startupPresenter = null;
        }
        if (gdprPopup != null) {
            gdprPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onGDPRPopupConfirmed(GDPRNoticeView gdprNoticeView) {
        gdprNoticeView.accept(settings, cimTrackerEventClient, tracker);
    }

    @Override
    public void onGDPRPopupDone() {
        // The null check keeps a repeated done callback from attaching a second presenter. It also
        // restarts the flow after onStop has dropped the presenter.
        if (startupPresenter == null) {
            startupPresenter = startupPresenterFactory.create(activityLauncher);
            startupPresenter.attachView(this);
        }
        popupPending = false;
    }

    private void showForegroundLocationAccessPopUp(){
        final LocationUserInfoPopup locationUserInfoPopup = new LocationUserInfoPopup(MainActivity.this, new LocationUserInfoPopup.PopUpCallback() {
            @Override
            public void okClicked() {
                // The system's answer arrives in onRequestPermissionsResult, which hands it to the
                // presenter.
                LocationManager.requestLocationPermission(MainActivity.this);
            }

            @Override
            public void cancelClicked() {
                // Recording the dismissal makes requestLocationPermission skip this popup next
                // time and report a rejection at once.
                settings.setInt("FOREGROUND_LOCATION_POPUP_STATUS", Settings.POPUP_CLOSED_BY_USER);
                startupPresenter.locationRequestrejected();
            }
        }, true);
        locationUserInfoPopup.showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startupPresenter.onRequestPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            // Cleared first, so later stops finish the activity again whatever the result.
            awaitingResolution = false;
            // A recreated instance has no presenter yet; its GDPR-done callback starts it again.
            if (startupPresenter != null) {
                startupPresenter.onPlayServicesResolutionResult(resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestLocationPermission() {
        // status 2: the user already dismissed the location popup
        if(settings.getInt("FOREGROUND_LOCATION_POPUP_STATUS") != Settings.POPUP_CLOSED_BY_USER){
            removeDefaultSplashScreen();
            showForegroundLocationAccessPopUp();
        }
        else{
            startupPresenter.locationRequestrejected();
        }
    }

    @Override
    public void showGooglePlayServicesErrorDialog(GoogleApiAvailability googleApiAvailability, int errorCode) {
        removeDefaultSplashScreen();
        // Uses the shared request code, so the dialog's outcome also reaches onActivityResult.
        googleApiAvailability.getErrorDialog(this, errorCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
    }

    @Override
    public void resolvePlayServicesError(final PendingIntent resolutionIntent) throws IntentSender.SendIntentException {
        startIntentSenderForResult(resolutionIntent.getIntentSender(), PLAY_SERVICES_RESOLUTION_REQUEST, null, 0, 0, 0);
        // Set only after the start call returns. If startIntentSenderForResult throws, the flag
        // stays false and the exception goes to the caller.
        awaitingResolution = true;
    }

    @Override
    public void informNoPlayServices() {
        removeDefaultSplashScreen();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // With no Play Services the only way out is OK, which finishes the activity.
        dialogBuilder.setMessage(getString(R.string.no_play_services_error, getString(R.string.app_name))).setNeutralButton(
                android.R.string.ok,
                (dialog, which) -> finish()
        ).show();
    }

    @Override
    public void onPopUpShown(String identifier) {
        removeDefaultSplashScreen();
    }
}

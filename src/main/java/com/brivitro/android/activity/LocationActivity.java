/*
 * Shows a map screen where the user picks a location with address autocomplete, and leaves the
 * screen logic to an injected presenter. onCreate injects fields, builds the LocationMapView, sets
 * this activity as the presenter's permission and leave listener, and registers two result
 * launchers. Every later lifecycle callback is passed on to the embedded MapView. The presenter
 * calls back here to request permissions or to open Play Services resolution screens, and their
 * results go straight back to it. When the presenter reports leaving, onLeave may start a
 * follow-up screen chosen by intent extras, and then it always finishes.
 */
package com.brivitro.android.activity;

import android.app.PendingIntent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.google.android.gms.maps.MapView;
import com.brivitro.android.location.AddressAutocompleteAdapter;
import com.brivitro.android.location.LocationMapView;
import com.brivitro.android.location.LocationMapViewPresenter;
import com.brivitro.android.location.LocationPermissionsPresenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.startup.Launch;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public final class LocationActivity extends SimpleActivity
        implements LocationPermissionsPresenter.PermissionRequestListener, LocationMapViewPresenter.OnLeaveListener {
    /*
     * Name of argument that requests to return to the caller of this activity.
     */
    public static final String ARG_RETURN_TO_CALLING_ACTIVITY = "RETURN_TO_CALLING_ACTIVITY";

    /*
     * Constant values for identifying the target activity to be launched when location is set
     */
    public static final int TARGET_ACTIVITY_STARTSCREEN = 0;
    public static final int TARGET_ACTIVITY_SCAN_HISTORY = 1;
    public static final int TARGET_ACTIVITY_FAVORITE_STORES = 2;
    public static final int TARGET_ACTIVITY_INDUSTRIES = 3;
    public static final int TARGET_ACTIVITY_SHOPPING_LIST = 4;
    public static final int TARGET_ACTIVITY_STOREMAP = 5;
    public static final int TARGET_ACTIVITY_NOTIFICATIONS = 6;

    /**
     * Int extra holding one of the TARGET_ACTIVITY_ values. It is read only when
     * ARG_RETURN_TO_CALLING_ACTIVITY is false or absent; a missing or unknown value leads to the
     * start screen.
     */
    public static final String ARG_RETURN_TO_ACTIVITY = "RETURN_TO_ACTIVITY";

    /**
     * Attached to the view in onCreate and detached in onDestroy. It decides when the screen is
     * left and receives all permission and resolution results.
     */
    @Inject LocationMapViewPresenter presenter;
    @Inject AddressAutocompleteAdapter addressAutocompleteAdapter;
    @Inject Tracker tracker;
    @Inject ActivityLauncher activityLauncher;

    /**
     * The map inside the LocationMapView; it must hear each lifecycle event, which is why the
     * callbacks below forward to it.
     */
    private MapView mapView;

    /**
     * Two launchers so each result reaches the matching presenter method: this one feeds
     * onEnableLocationProvider, the next one onResolvePlayServiceError.
     */
    private ActivityResultLauncher<IntentSenderRequest> enableLocationProviderLauncher;
    private ActivityResultLauncher<IntentSenderRequest> resolvePlayServicesErrorLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields and the inherited settings
        // used to build the view are set before any base-class setup or view code runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        final LocationMapView view = new LocationMapView(this, addressAutocompleteAdapter, settings);
        setContentView(view);

        presenter.setPermissionRequestListener(this);
        presenter.setOnLeaveListener(this);

        presenter.attachView(view);

        // Play Services errors raised while fetching address suggestions reuse the presenter's
        // resolution launcher, so their results also end at presenter.onResolvePlayServiceError.
        addressAutocompleteAdapter.setResolvablePlayServicesErrorListener(this::onResolvePlayServicesError);

        mapView = view.getMap();
        mapView.onCreate(savedInstanceState);

        // registerForActivityResult must be called before the activity reaches STARTED, so both
        // launchers are created here rather than when first needed.
        enableLocationProviderLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> presenter.onEnableLocationProvider(result.getResultCode()));
        resolvePlayServicesErrorLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> presenter.onResolvePlayServiceError(result.getResultCode()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        tracker.screenView("location");
    }

    @Override
    public void onPause() {
        // On the way down the map is paused, stopped and destroyed before the superclass call; in
        // onStart and onResume it follows super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home button is handled the same way as system back: the presenter decides,
        // and the activity closes only through onLeave.
        if (item.getItemId() == android.R.id.home) {
            presenter.onBackButtonPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity by itself.
        presenter.onBackButtonPressed();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    /*
     * Location helper
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionResult(requestCode, grantResults);
    }

    @Override
    public void onRequestLocationPermission(int requestCode) {
        LocationManager.requestLocationPermission(this, requestCode);
    }

    @Override
    public void onEnableLocationProviders(PendingIntent resolutionIntent) {
        // The PendingIntent is wrapped as an IntentSenderRequest so it can run through the
        // launcher registered in onCreate.
        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(resolutionIntent.getIntentSender()).build();
        enableLocationProviderLauncher.launch(intentSenderRequest);
    }

    @Override
    public void onResolvePlayServicesError(PendingIntent resolutionIntent) {
        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(resolutionIntent.getIntentSender()).build();
        resolvePlayServicesErrorLauncher.launch(intentSenderRequest);
    }

    @Override
    public void onLeave(boolean wasAccepted) {
        // A follow-up screen is started only when the location was accepted and the caller did not
        // ask to be returned to. Otherwise finish simply reveals the previous screen.
        if (wasAccepted && !(getIntent().getBooleanExtra(ARG_RETURN_TO_CALLING_ACTIVITY, false))) {
            // return to main activity after setting the location if no
            // explicit return to calling activity was wanted
            Launch launch = activityLauncher.startscreenActivity();
            // Example: RETURN_TO_ACTIVITY = 4 selects shoppingListActivity. A value of 0, a
            // missing extra, or an unlisted value such as 9 falls to default and keeps the start
            // screen chosen above.
            switch (getIntent().getIntExtra(ARG_RETURN_TO_ACTIVITY, TARGET_ACTIVITY_STARTSCREEN)) {
                case TARGET_ACTIVITY_SCAN_HISTORY:
                    launch = activityLauncher.scanHistoryActivity();
                    break;
                case TARGET_ACTIVITY_FAVORITE_STORES:
                    launch = activityLauncher.favoriteStoreListActivity();
                    break;
                case TARGET_ACTIVITY_INDUSTRIES:
                    launch = activityLauncher.industriesActivity();
                    break;
                case TARGET_ACTIVITY_SHOPPING_LIST:
                    launch = activityLauncher.shoppingListActivity();
                    break;
                case TARGET_ACTIVITY_STOREMAP:
                    launch = activityLauncher.storemapActivity();
                    break;
                case TARGET_ACTIVITY_NOTIFICATIONS:
                    launch = activityLauncher.notificationsActivity();
                    break;
                default:
                    break;
            }
            // The chosen screen starts as a new task before finish closes this one.
            launch.startNewTask();
        }
        finish();
    }
}

/*
 * Base for the app's activities: it injects its dependencies before the platform onCreate runs and
 * handles three toolbar actions, scan, search and up, in one place. Scanning needs camera
 * permission. Without it, a permission request is started, and the scan only opens later from
 * onRequestPermissionsResult once the user grants it, with the grant reported to two analytics
 * clients. Up acts like back, except when this activity is alone in its task; then it opens the
 * start screen so the app does not close.
 */
package com.brivitro.android.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.CallSuper;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.App;
import com.brivitro.android.R;
import com.brivitro.android.activity.startscreen.StartScreenActivity;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.base.SharedBaseActivity;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Methods and members shared between activities.
 */
public abstract class BaseActivity extends SharedBaseActivity {

    /** Search querystrings entered by hand shall have this source string */
    public static final String SEARCH_SOURCE_TEXT_INPUT = "text";

    /** Search querystrings obtained from speech shall have this source string */
    public static final String SEARCH_SOURCE_SPEECH_INPUT = "speech";

    /** Search querystrings obtained from suggestions shall have this source string */
    public static final String SEARCH_SOURCE_SUGGESTION_INPUT = "suggestion";

    @Inject protected Settings settings;

    @Inject protected CimTrackerEventClient cimTrackerEventClient;

    @Inject Toaster toaster;
    @Inject Permissions permissions;
    @Inject Tracker tracker;
    @Inject ActivityLauncher activityLauncher;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so every injected field is set before superclass or
        // subclass code starts using it.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses that override this must still call super, which restores the saved view state.
     */
    @CallSuper
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /** Something in the ActionBar has been clicked */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_scan: {
                if (!permissions.hasCameraPermission()) {
                    // The answer arrives in onRequestPermissionsResult, which only acts on
                    // App.PERMISSIONS_REQUEST_CAMERA_FOR_SCAN, so the scan only starts after a
                    // grant when the request used that code.
                    Utils.requestCameraPermissionForScan(settings, this);
                } else {
                    activityLauncher.scanActivity().start();
                }
                return true;
            }
            case R.id.action_search:
                activityLauncher.searchActivity().start();

                return true;
            case android.R.id.home:
                goBackOrToStartscreen();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked; an empty array, as Android delivers when the
        // request is cancelled, gets the toast just like a denial.
        if (requestCode == App.PERMISSIONS_REQUEST_CAMERA_FOR_SCAN) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cimTrackerEventClient.trackUserEvent("ANDROID_CAMERA_PERMISSION", "CLICK", "yes", null, null);
                tracker.setAppEventProperty("hasCameraPermission", true);

                activityLauncher.scanActivity().start();
            } else {
                toaster.showLong(R.string.camera_permissions_toast);
            }
        }
    }

    private void goBackOrToStartscreen() {
        // Example: an activity opened as the root of its task would close the app on back, so the
        // start screen is launched instead; the start screen itself always takes the normal back
        // path.
        if (!isTaskRoot() || this instanceof StartScreenActivity) { // do not exit the app
            super.onBackPressed();
        } else {
            startStartscreenActivity();
        }
    }

    private void startStartscreenActivity() {
        // The start screen is started before finish() so there is an activity to show once this
        // one closes.
        activityLauncher.startscreenActivity().startNewTask();

        finish();
    }
}

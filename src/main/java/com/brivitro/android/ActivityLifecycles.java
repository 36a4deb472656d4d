/*
 * Counts started activities to tell foreground from background, and pairs each resume with the
 * start of a page impression and each pause with its finish. The counter is the only state: it
 * goes from 0 to 1 on the first start and back to 0 on the last stop. When moving between two
 * activities the next one starts before the previous one stops, so the session keeps running. The
 * created, save-state and destroyed callbacks do nothing.
 */
package com.brivitro.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.SessionManager;
import com.checkitmobile.cimTracker.CimTrackerEventClient;

/**
 * Runs a page impression for each resumed activity and the session while any activity is
 * started; when the last one stops, the CIM events are submitted.
 */
public class ActivityLifecycles implements Application.ActivityLifecycleCallbacks {

    private final PageImpressionManager pageImpressionManager;
    private final CimTrackerEventClient cimTrackerEventClient;
    private final SessionManager sessionManager;
    private int startedActivities;

    public ActivityLifecycles(PageImpressionManager pageImpressionManager,
                              CimTrackerEventClient cimTrackerEventClient,
                              SessionManager sessionManager) {
        this.pageImpressionManager = pageImpressionManager;
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.sessionManager = sessionManager;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Post-increment compares the old count, so only the 0→1 step opens the session; with one
        // activity already started the count goes 1→2 and nothing happens.
        if (startedActivities++ == 0) {
            sessionManager.onAppForeground();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        pageImpressionManager.startPageImpression(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        pageImpressionManager.finishPageImpression(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Pre-decrement compares the new count, so only the last stop (1→0) ends the session and
        // submits the queued events at once.
        if (--startedActivities == 0) {
            sessionManager.onAppBackground();
            cimTrackerEventClient.submitEventsNow();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}

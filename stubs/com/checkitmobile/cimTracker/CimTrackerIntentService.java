/*
 * Stand-in for the CIM tracker SDK's CimTrackerIntentService (com.checkitmobile.cimTracker, not on
 * Maven Central): submits the kept events when started.
 */
package com.checkitmobile.cimTracker;

import android.app.IntentService;
import android.content.Intent;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class CimTrackerIntentService extends IntentService {
    @Inject
    CimTrackerEventClient cimTrackerEventClient;

    public CimTrackerIntentService() {
        super("CimTrackerIntentService");
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        cimTrackerEventClient.submitEventsImmediately();
    }
}

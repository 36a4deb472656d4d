/*
 * Stand-in for the CIM tracker SDK's CimTrackerTaskService (com.checkitmobile.cimTracker, not on
 * Maven Central): a scheduled job that submits the kept events.
 */
package com.checkitmobile.cimTracker;

import android.app.job.JobParameters;
import android.app.job.JobService;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class CimTrackerTaskService extends JobService {
    @Inject
    CimTrackerEventClient cimTrackerEventClient;

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(() -> {
            cimTrackerEventClient.submitEventsImmediately();
            jobFinished(params, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}

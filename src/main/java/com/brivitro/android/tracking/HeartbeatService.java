/*
 * Schedules a background job that runs once every 24 hours while a network connection is
 * available. When it runs, it sends one system event to the event client and flushes it right
 * away. setup enqueues the periodic request under a unique name, and WorkManager then builds the
 * worker. The constructor fills the injected fields before doWork reads them.
 */
package com.brivitro.android.tracking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.DeviceMetadata;
import com.checkitmobile.cimTracker.CimTrackerEventClient;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Reports once a day to the CIM tracker that the app is installed, with the device state.
 */
public class HeartbeatService extends Worker {

    private static final String TAG = "heartbeat";

    @Inject CimTrackerEventClient cimTrackerEventClient;
    @Inject DeviceMetadata deviceMetadata;

    public HeartbeatService(Context context, WorkerParameters params) {
        super(context, params);
        // The default WorkerFactory builds the worker with only this two-argument constructor, so
        // the fields are injected here; doWork would find them null without this call.
        ComponentProvider.injectWorker(this);
    }

    public static void setup(WorkManager workManager) {
        final PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(HeartbeatService.class, 24, TimeUnit.HOURS)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build();

        // KEEP leaves an already enqueued request with the same name untouched, so calling setup
        // on every start neither resets the 24-hour period nor adds a second job.
        workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Queues the event with values from DeviceMetadata in the additional slots.
        cimTrackerEventClient.trackSystemEvent("APP_HEARTBEAT", "",
                deviceMetadata.getAppStartTrackAdditional1(), null,
                deviceMetadata.getAppStartTrackAdditional2());
        // Sends the queued event during this run, while the network constraint is still met.
        cimTrackerEventClient.submitEventsNow();
        // The result is success whatever the submission did, so WorkManager just waits for the
        // next period.
        return Result.success();
    }
}

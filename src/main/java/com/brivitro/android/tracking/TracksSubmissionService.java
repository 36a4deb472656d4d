/*
 * Runs Tracker.submitPendingTracks every 15 minutes while connected and keeps a count of
 * consecutive failed runs in Settings. A successful run resets the count. Each failure raises the
 * count and asks WorkManager to retry, until the tenth failure in a row clears the tracker's
 * queue, resets the count and reports failure.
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
import com.sybelix.misc.Settings;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Periodically submits the tracks queued by the Tracker. After MAX_ATTEMPTS failed runs in a row
 * the queued tracks are dropped.
 */
public class TracksSubmissionService extends Worker {

    private static final String TAG = "og_tracks_submission";
    private static final int MAX_ATTEMPTS = 10;

    @Inject Tracker tracker;
    @Inject Settings settings;

    public TracksSubmissionService(Context context, WorkerParameters params) {
        super(context, params);
        // The default WorkerFactory supplies only context and parameters, so the injected fields
        // are filled here before doWork uses them.
        ComponentProvider.injectWorker(this);
    }

    public static void schedule(WorkManager workManager) {
        final PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(TracksSubmissionService.class, 15, TimeUnit.MINUTES)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build();

        // KEEP leaves an existing schedule in place, so repeated schedule calls don't restart the
        // period; 15 minutes is the shortest period WorkManager accepts.
        workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (tracker.submitPendingTracks()) {
            // Any successful run, including one with nothing queued, starts the failure count
            // over.
            settings.setInt(Settings.TRACKING_SUBMISSION_ATTEMPTS, 0);
            return Result.success();
        }

        // The count lives in Settings, so it survives the process between runs; after nine stored
        // failures the next one gives 10, which reaches MAX_ATTEMPTS.
        final int attempts = settings.getInt(Settings.TRACKING_SUBMISSION_ATTEMPTS) + 1;
        if (attempts >= MAX_ATTEMPTS) {
            // Drops every queued track, including those queued after the failed submission.
            tracker.discardPendingTracks();
            settings.setInt(Settings.TRACKING_SUBMISSION_ATTEMPTS, 0);
            return Result.failure();
        }
        settings.setInt(Settings.TRACKING_SUBMISSION_ATTEMPTS, attempts);
        // Retry lets WorkManager run this work again with backoff before the next regular period.
        return Result.retry();
    }
}

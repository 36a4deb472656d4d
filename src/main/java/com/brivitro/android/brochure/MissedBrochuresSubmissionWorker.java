/*
 * Runs missed-brochure submission through WorkManager about once every 24 hours, starting at an
 * hour of day read from settings, and only while a network is connected. setup schedules this as
 * unique periodic work and replaces any earlier schedule under the same name. Each worker receives
 * MissedBrochures by injection during construction, then blocks on sendMissedBrochures. An
 * IOException from that call leads to a retry, and any other error leads to a failure.
 */
package com.brivitro.android.brochure;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brivitro.android.dagger.ComponentProvider;
import com.sybelix.misc.Settings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.temporal.ChronoUnit;

public class MissedBrochuresSubmissionWorker extends Worker {

    /**
     * Unique work name; each call to setup replaces the schedule stored under it.
     */
    private static final String TAG = "missed_brochures_worker";
    @Inject
    MissedBrochures missedBrochures;

    public MissedBrochuresSubmissionWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // Injection happens in the constructor, so missedBrochures is set before doWork can run.
        ComponentProvider.injectWorker(this);
    }

    /**
     * Sets up a periodic work request to attempt to send missed brochures every 24hs at a configurable point
     * in time.
     *
     * @param workManager the work manager to enqueue the request with
     * @param settings the settings from which to read preferences
     */
    public static void setup(WorkManager workManager, Settings settings) {
        // The hour must be between 0 and 23, because LocalTime.of throws otherwise.
        int hourOfDay = settings.getInt("MISSED_BROCHURES_SUBMISSION_HOUR");

        LocalDateTime firstRun = LocalDateTime.of(LocalDate.now(), LocalTime.of(hourOfDay, 0));
        // Example: with hour 9 at 14:30, today's 09:00 has passed, so the first run moves to 09:00
        // tomorrow, a delay of 66,600 seconds.
        if (firstRun.isBefore(LocalDateTime.now())) {
            firstRun = firstRun.plusDays(1);
        }
        // Whole seconds until the first run; the nanosecond part of the duration is dropped.
        final long durationInSeconds = Duration.between(LocalDateTime.now(), firstRun).get(ChronoUnit.SECONDS);

        final PeriodicWorkRequest missedBrochuresWorker =
                new PeriodicWorkRequest.Builder(MissedBrochuresSubmissionWorker.class, 24, TimeUnit.HOURS, 1, TimeUnit.HOURS)
                        .setInitialDelay(durationInSeconds, TimeUnit.SECONDS)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build();

        workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, missedBrochuresWorker);
    }

    @Override
    public Result doWork() {
        try {
            // blockingGet returns the Completable's error instead of throwing it, or null when it
            // completes.
            final Throwable exception = missedBrochures.sendMissedBrochures().blockingGet();
            if (exception instanceof IOException) return Result.retry();
            if (exception != null) return Result.failure();
            return Result.success();
        } catch (Exception ex) {
            return Result.failure();
        }
    }
}

/*
 * Runs the favorites update as WorkManager periodic work every 24 hours, starting at the next
 * 03:00 local time and only with a network connection. setupNightly schedules it under one unique
 * name, and doWork turns the update's outcome into a retry, success or failure result.
 */
package com.brivitro.android.favorites;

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
import com.brivitro.android.misc.FavoritesManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

/**
 * Syncs the favorite stores with the server every night.
 */
public class FavoritesSyncService extends Worker {

    private static final String TAG = "favorites_sync";
    private static final int SYNC_HOUR = 3;

    @Inject FavoritesManager favoritesManager;

    public FavoritesSyncService(Context context, WorkerParameters params) {
        super(context, params);
        // Fields are injected in the constructor, so favoritesManager is set before WorkManager
        // calls doWork.
        ComponentProvider.injectWorker(this);
    }

    public static void setupNightly(Context context, WorkManager workManager) {
        LocalDateTime next = LocalDateTime.of(LocalDate.now(), LocalTime.of(SYNC_HOUR, 0));
        // If today's 03:00 has passed, the first run is tomorrow's: at 23:30 the delay is 3.5
        // hours, or 12600 seconds; at 01:00 it is 7200 seconds.
        if (next.isBefore(LocalDateTime.now())) {
            next = next.plusDays(1);
        }

        final PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(FavoritesSyncService.class, 24, TimeUnit.HOURS)
                        .setInitialDelay(Duration.between(LocalDateTime.now(), next).getSeconds(), TimeUnit.SECONDS)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build();

        // KEEP leaves work already enqueued under TAG unchanged, so calling this again does not
        // reset the schedule.
        workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Blocks the worker thread until the update ends; blockingGet gives its error, or null
        // when it completed.
        final Throwable error = favoritesManager.updateFromServer().blockingGet();
        // I/O errors ask WorkManager to run this again later; any other error fails this run.
        if (error instanceof IOException) return Result.retry();
        return error == null ? Result.success() : Result.failure();
    }
}

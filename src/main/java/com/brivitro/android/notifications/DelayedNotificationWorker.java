/*
 * Runs a deferred system notification under WorkManager: the constructor injects the manager, then
 * doWork rebuilds a SystemNotificationsManager.Payload from the work's input data, posts it and
 * returns success.
 */
package com.brivitro.android.notifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brivitro.android.dagger.ComponentProvider;

import javax.inject.Inject;

public class DelayedNotificationWorker extends Worker {

    @Inject SystemNotificationsManager manager;

    public DelayedNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);

        // The manager field stays unset until this call, and doWork dereferences it.
        ComponentProvider.injectWorker(this);
    }

    @NonNull
    @Override
    public Result doWork() {
        SystemNotificationsManager.Payload payload = SystemNotificationsManager.Payload.fromWorkData(getInputData());
        manager.notify(payload);

        return Result.success();
    }
}

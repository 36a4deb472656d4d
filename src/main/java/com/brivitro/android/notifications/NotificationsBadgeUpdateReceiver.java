/*
 * Refreshes the launcher badge with the unread notification count each time a broadcast arrives.
 */
package com.brivitro.android.notifications;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivitro.android.dagger.ComponentProvider;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Sets the launcher badge to the number of unread notifications.
 */
public class NotificationsBadgeUpdateReceiver extends BroadcastReceiver {

    @Inject NotificationsManager notificationsManager;

    @SuppressLint("CheckResult")
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentProvider.injectReceiver(context, this);
        // goAsync keeps the broadcast alive past onReceive until finish is called.
        final PendingResult result = goAsync();
        // doFinally calls finish on success and on error; a failure only logs a warning and leaves
        // the badge as it was.
        notificationsManager.getUnreadCount()
                .doFinally(result::finish)
                .subscribe(count -> new NotificationsBadge(context).update(count),
                        e -> Timber.w(e, "Failed to update the notifications badge"));
    }
}

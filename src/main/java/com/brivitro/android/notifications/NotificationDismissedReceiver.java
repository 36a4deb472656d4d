/*
 * Forwards each dismissal broadcast to SystemNotificationsManager.onDismiss, which reads the push
 * payload from the intent.
 */
package com.brivitro.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivitro.android.dagger.ComponentProvider;

import javax.inject.Inject;

/**
 * Receives the dismissal of a push notification.
 */
public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Inject SystemNotificationsManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs on every broadcast, before manager is used.
        ComponentProvider.injectReceiver(context, this);
        manager.onDismiss(intent);
    }
}

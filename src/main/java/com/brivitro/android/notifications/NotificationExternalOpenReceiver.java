package com.brivitro.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivitro.android.dagger.ComponentProvider;

import javax.inject.Inject;

/**
 * Receives the click on a push whose link opens outside the app and opens that link.
 */
public class NotificationExternalOpenReceiver extends BroadcastReceiver {

    @Inject SystemNotificationsManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentProvider.injectReceiver(context, this);
        manager.onClick(intent);
        context.startActivity(new Intent(Intent.ACTION_VIEW, intent.getData())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

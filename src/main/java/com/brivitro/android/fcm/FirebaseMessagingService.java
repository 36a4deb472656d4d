package com.brivitro.android.fcm;

import androidx.annotation.NonNull;

import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.notifications.SystemNotificationsManager;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

/**
 * Receives new FCM tokens and pushes. The class shares the Firebase service's simple name, so the
 * superclass is written fully qualified.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Inject FcmManager fcmManager;
    @Inject SystemNotificationsManager systemNotificationsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentProvider.injectService(this);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        fcmManager.storeFCMToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        systemNotificationsManager.notify(new SystemNotificationsManager.Payload(message.getData()));
    }
}

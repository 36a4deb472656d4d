/*
 * Fetches the Firebase Cloud Messaging token in background work and passes it to FcmManager.
 * Callers queue work with enqueue; onHandleWork injects the manager, then requests the token and
 * waits until that request finishes. A non-empty token is stored and sent through storeFCMToken
 * and also handed to AppsFlyer.
 */
package com.brivitro.android.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brivitro.android.App;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.dagger.components.CimBackendScope;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import timber.log.Timber;

public class RegistrationIntentService extends JobIntentService {
    /**
     * All work queued for this service uses this one job id.
     */
    private static final int JOB_ID = 3000;

    @Inject @CimBackendScope
    FcmManager fcmManager;

    public static void enqueue(Context context) {
        final Intent intent = new Intent(context, RegistrationIntentService.class);
        enqueueWork(context, intent);
    }

    public static void enqueueWork(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, RegistrationIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Has to run before onHandleIntent, since the token listener uses the injected fcmManager.
        ComponentProvider.injectService(this);
        onHandleIntent();
    }

    private void onHandleIntent() {
        App.initializeFirebase(getApplicationContext());
        Task<String> task = FirebaseMessaging.getInstance().getToken();

        task.addOnSuccessListener(token -> {
            if (!TextUtils.isEmpty(token)) {
                fcmManager.storeFCMToken(token);

                // Pass the token to AppsFlyer for uninstall tracking.
                AppsFlyerLib.getInstance().updateServerUninstallToken(this, token);

                Timber.i("FCM registration token received");
            }
        });

        try {
            // Blocks this background worker until the token request finishes, so the work is not
            // ended early; a failure is only logged and no token is stored.
            Tasks.await(task);
        } catch (ExecutionException | InterruptedException e) {
            Timber.d(e, "Failed to fetch FCM token");
        }
    }
}

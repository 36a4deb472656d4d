/*
 * Keeps the backend informed of this device's Firebase Cloud Messaging token and remembers that
 * token in local settings. storeFCMToken takes a newly fetched token, while sendFCMToken and
 * resendFCMToken send whatever is stored; all three go through the private sendFCMToken, which
 * posts only when the token differs from the stored one, the last post failed, or a resend is
 * forced. When no token is stored, it queues RegistrationIntentService, which fetches one and
 * calls storeFCMToken. The outcome of each post is kept in a failure flag that the next call
 * reads.
 */
package com.brivitro.android.fcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.misc.Utils;
import com.sybelix.misc.Settings;
import com.sybelix.repository.FcmRepository;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import javax.inject.Inject;

@CimBackendScope
public class FcmManager {

    private static final String TAG = "FcmManager";

    private final Context context;
    private final Settings settings;
    private final CimTrackerEventClient cimTrackerEventClient;
    private final FcmRepository fcmRepository;
    private final AppSettings appSettings;

    @Inject
    public FcmManager(Context context,
                      Settings settings,
                      CimTrackerEventClient cimTrackerEventClient,
                      FcmRepository fcmRepository,
                      AppSettings appSettings) {
        this.context = context;
        this.settings = settings;
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.fcmRepository = fcmRepository;
        this.appSettings = appSettings;
    }

    public static String getLibraryVersion() {
        return "53-23834-20240305072509";
    }

    /**
     * Send a FCM token to the backend and save it locally.
     *
     * @param registrationToken The FCM token
     */
    public void storeFCMToken(String registrationToken) {
        // Read before the token is saved so the version stored with it matches the running build;
        // it is narrowed to int when stored.
        long versionCode = settings.getLong("de.marktjagd.android.Settings.VERSION_CODE");

        Timber.d("FcmManager: Saving FCM token on app version " + versionCode);

        // Sent before storing, so a changed token is detected against the previously stored one.
        sendFCMToken(registrationToken, false);
        settings.setString("GCM_REGISTRATION_ID", registrationToken);
        settings.setInt("GCM_APP_VERSION", (int) versionCode);
        // Tracked once the token is saved locally, before the backend post has finished, because
        // that post runs asynchronously.
        cimTrackerEventClient.trackSystemEvent("APN_REGISTER", "SUCCESS", null);
    }

    /**
     * Resend the locally stored FCM token to the backend.
     */
    public void resendFCMToken() {
        // Bypasses the changed-or-failed check, so the stored token is posted even when nothing
        // has changed.
        sendFCMToken(getStoredFCMToken(), true);
    }

    /**
     * Send the locally stored FCM token to the backend.
     */
    public void sendFCMToken() {
        sendFCMToken(getStoredFCMToken(), false);
    }

    @SuppressLint("CheckResult")
    private void sendFCMToken(String registrationToken, boolean forceResend) {
        // For a null or empty token no post happens; the registration service is queued instead,
        // and a token it fetches comes back through storeFCMToken.
        if (TextUtils.isEmpty(registrationToken)) {
            RegistrationIntentService.enqueue(context);
            return;
        }

        boolean lastRegistrationFailed = settings.getBoolean("LAST_GCM_REGISTRATION_FAILED");
        // Compared against the stored value, which storeFCMToken has not yet overwritten, so a new
        // token counts as changed.
        boolean tokenChanged = !registrationToken.equals(getStoredFCMToken());
        // Example: same token, last post succeeded and no force means nothing is sent; any one of
        // a new token, a failed last post or forceResend sends it.
        if (!tokenChanged && !lastRegistrationFailed && !forceResend) {
            return;
        }

        // Sets the default cookies before the request is made, so it has to stay ahead of
        // postSaveToken.
        appSettings.setDefaultCookiesForCurrentHost();
        // The post runs on the io scheduler and this method returns at once; the failure flag
        // changes only when the request completes, so a call made before then still sees the
        // previous value.
        fcmRepository.postSaveToken(registrationToken)
                .subscribeOn(Schedulers.io())
                .subscribe(
                () -> settings.setBoolean("LAST_GCM_REGISTRATION_FAILED", false),
                error -> {
                    Utils.logThrowable(error, "Failed to save FCM token to server");
                    settings.setBoolean("LAST_GCM_REGISTRATION_FAILED", true);
                });
    }

    private String getStoredFCMToken() {
        return settings.getString("GCM_REGISTRATION_ID");
    }

}

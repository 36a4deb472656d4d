/*
 * Turns push data into system notifications and handles what follows them. notify takes a Payload
 * and either postpones it through a one-time DelayedNotificationWorker request, runs its link
 * silently through AppUriMatcher when it has no text, or posts a notification tagged with its
 * term, counts it, tracks a show event and asks NotificationsBadgeUpdateReceiver to refresh the
 * badge. The payload rides as a bundle inside the content and delete intents, so onClick and
 * onDismiss rebuild it with Payload.fromIntent. createNotificationChannel must run before
 * notifications can show on Android O and later.
 */
package com.brivitro.android.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.brivitro.android.R;
import com.brivitro.android.activity.MainActivity;
import com.brivitro.android.activity.NotificationBrowserRouteActivty;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.uri_matching.SilentCallbackUriMatcherListenerFactory;
import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.sybelix.misc.Settings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Shows pushes as system notifications on the "main" channel and handles their click and
 * dismissal. A push with a delay is shown later by DelayedNotificationWorker; one without text
 * is silent and only runs its link.
 */
public class SystemNotificationsManager {

    public static final String CHANNEL_ID = "main";
    /**
     * Key of the bundle that carries the payload data inside the pending intents.
     */
    public static final String EXTRA_PAYLOAD = "notification_payload";
    /**
     * With one fixed id, the term tag tells notifications apart: a new push with the same term
     * replaces the shown one, and onNotificationCenterClick cancels by the same pair.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * FLAG_UPDATE_CURRENT refreshes extras of an equal pending intent; FLAG_IMMUTABLE exists only
     * from Android M, so older versions add nothing.
     */
    private static final int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT
            | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

    private final Context context;
    private final NotificationManagerCompat compatManager;
    private final NotificationManager manager;
    private final NotificationsManager bncManager;
    private final OkHttpClient okHttpClient;
    private final Settings settings;
    private final WorkManager workManager;
    private final Tracker tracker;
    private final CimTrackerEventClient cimTrackerEventClient;
    private final AppUriMatcher uriMatcher;
    private final SilentCallbackUriMatcherListenerFactory silentCallbackUriMatcherListenerFactory;

    @Inject
    public SystemNotificationsManager(Context context, NotificationManagerCompat compatManager,
                                      NotificationManager manager, NotificationsManager bncManager,
                                      OkHttpClient okHttpClient, Settings settings, WorkManager workManager,
                                      Tracker tracker, CimTrackerEventClient cimTrackerEventClient,
                                      AppUriMatcher uriMatcher,
                                      SilentCallbackUriMatcherListenerFactory silentCallbackUriMatcherListenerFactory) {
        this.context = context;
        this.compatManager = compatManager;
        this.manager = manager;
        this.bncManager = bncManager;
        this.okHttpClient = okHttpClient;
        this.settings = settings;
        this.workManager = workManager;
        this.tracker = tracker;
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.uriMatcher = uriMatcher;
        this.silentCallbackUriMatcherListenerFactory = silentCallbackUriMatcherListenerFactory;
    }

    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Named after the app with default importance; on versions before O there are no
            // channels and nothing is done.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, Utils.appName(context),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void notify(Payload payload) {
        // The delay is in seconds; the work data drops it, so the delayed run does not postpone
        // again.
        if (payload.getDelay() > 0) {
            workManager.enqueue(new OneTimeWorkRequest.Builder(DelayedNotificationWorker.class)
                    .setInitialDelay(payload.getDelay(), TimeUnit.SECONDS)
                    .setInputData(payload.toWorkData())
                    .build());
            return;
        }

        // A missing or empty text makes the push silent: only its link is parsed, with no
        // notification.
        if (TextUtils.isEmpty(payload.getText())) {
            uriMatcher.parse(payload.getUri(), silentCallbackUriMatcherListenerFactory.create(context));
            return;
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_24dp)
                .setContentTitle(TextUtils.isEmpty(payload.getTitle()) ? Utils.appName(context) : payload.getTitle())
                .setContentText(payload.getText())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(payload.getText()))
                .setAutoCancel(true)
                .setContentIntent(contentIntent(payload))
                .setDeleteIntent(PendingIntent.getBroadcast(context, requestCode(),
                        payload.putInto(new Intent(context, NotificationDismissedReceiver.class)), PENDING_INTENT_FLAGS));
        // OkHttp's execute runs the download on the calling thread, so notify blocks until the
        // image arrives or fails.
        final Bitmap image = loadImage(payload.getImageUrl());
        if (image != null) {
            // With an image, BigPictureStyle replaces the BigTextStyle set above.
            builder.setLargeIcon(image).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        }

        // A push without a term gets a null tag, so all such pushes share one slot.
        compatManager.notify(payload.getTerm(), NOTIFICATION_ID, builder.build());
        settings.increment(Settings.NOTIFICATIONS_SENT);
        // The feature defaults to "push", making the event "push.show".
        tracker.systemAppEvent(payload.getTrackingFeature() + ".show");
        trackEvent(payload, "SHOW");
        context.sendBroadcast(new Intent(context, NotificationsBadgeUpdateReceiver.class));
    }

    public void onClick(Intent intent) {
        final Payload payload = Payload.fromIntent(intent);
        // An intent without the payload bundle is ignored.
        if (payload == null) return;

        // Only pushes with an id are marked read; the click is tracked either way.
        if (payload.getId() != null) {
            bncManager.markAsRead(payload.getId());
        }
        trackEvent(payload, "CLICK");
    }

    public void onDismiss(Intent intent) {
        final Payload payload = Payload.fromIntent(intent);
        if (payload != null) {
            trackEvent(payload, "DISMISS");
        }
    }

    public void onNotificationCenterClick(String term) {
        // Matches the tag and id used in notify, so the push for this term disappears from the
        // tray.
        compatManager.cancel(term, NOTIFICATION_ID);
    }

    /**
     * Links the app handles open through MainActivity, which routes them with AppUriMatcher; any
     * other link opens outside the app.
     */
    private PendingIntent contentIntent(Payload payload) {
        final Uri uri = payload.getUri();
        // A null uri also goes to MainActivity, which then gets an intent with no data.
        if (uri == null || uriMatcher.hasValidScheme(uri)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri, context, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, requestCode(), payload.putInto(intent), PENDING_INTENT_FLAGS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri, context, NotificationBrowserRouteActivty.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return PendingIntent.getActivity(context, requestCode(), payload.putInto(intent), PENDING_INTENT_FLAGS);
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri, context, NotificationExternalOpenReceiver.class);
            return PendingIntent.getBroadcast(context, requestCode(), payload.putInto(intent), PENDING_INTENT_FLAGS);
        }
    }

    private static int requestCode() {
        // A new request code per call keeps each pending intent distinct, so FLAG_UPDATE_CURRENT
        // doesn't overwrite an earlier notification's payload extras.
        return (int) System.currentTimeMillis();
    }

    private Bitmap loadImage(String url) {
        // No URL means no image; the caller then keeps the text style.
        if (TextUtils.isEmpty(url)) return null;

        // try-with-resources closes the response; a non-2xx code gives null, and a malformed URL
        // makes Request.Builder throw IllegalArgumentException, also turned into null.
        try (Response response = okHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (IOException | IllegalArgumentException e) {
            Timber.w(e, "Failed to load notification image");
            return null;
        }
    }

    private void trackEvent(Payload payload, String eventType) {
        // Pushes without a tracking key send no events.
        if (TextUtils.isEmpty(payload.getTrackingKey())) return;

        // The third value is additional1, or the url when additional1 is empty.
        cimTrackerEventClient.trackUserEvent(payload.getTrackingKey(), eventType,
                TextUtils.isEmpty(payload.getAdditional1()) ? payload.getUrl() : payload.getAdditional1(),
                payload.getTerm(), payload.getAdditional2());
    }

    /**
     * The data of one push, as sent by the backend.
     */
    public static final class Payload {
        private static final String KEY_ID = "id";
        private static final String KEY_TERM = "term";
        private static final String KEY_TITLE = "title";
        private static final String KEY_TEXT = "text";
        private static final String KEY_URL = "url";
        private static final String KEY_IMAGE_URL = "image_url";
        private static final String KEY_TRACKING_KEY = "tracking_key";
        private static final String KEY_TRACKING_FEATURE = "tracking_feature";
        private static final String KEY_ADDITIONAL1 = "additional1";
        private static final String KEY_ADDITIONAL2 = "additional2";
        private static final String KEY_DELAY = "delay";

        private final Map<String, String> data;

        public Payload(Map<String, String> data) {
            // The map is copied, so later changes to the caller's map don't reach the payload.
            this.data = new HashMap<>(data);
        }

        public static Payload fromIntent(Intent intent) {
            final Bundle bundle = intent.getBundleExtra(EXTRA_PAYLOAD);
            if (bundle == null) return null;

            final Map<String, String> data = new HashMap<>();
            for (String key : bundle.keySet()) {
                // getString yields null for a key holding a non-String value, and that null is
                // stored.
                data.put(key, bundle.getString(key));
            }
            return new Payload(data);
        }

        /**
         * The work data carries no delay, so the worker shows the push right away.
         */
        public static Payload fromWorkData(Data workData) {
            final Map<String, String> data = new HashMap<>();
            for (Map.Entry<String, Object> entry : workData.getKeyValueMap().entrySet()) {
                // Values written by toWorkData are strings, so String.valueOf returns them
                // unchanged.
                data.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return new Payload(data);
        }

        Data toWorkData() {
            final Data.Builder builder = new Data.Builder();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                // Every key except delay is kept.
                if (!KEY_DELAY.equals(entry.getKey())) builder.putString(entry.getKey(), entry.getValue());
            }
            return builder.build();
        }

        Intent putInto(Intent intent) {
            final Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            return intent.putExtra(EXTRA_PAYLOAD, bundle);
        }

        public String getTrackingFeature() {
            final String feature = data.get(KEY_TRACKING_FEATURE);
            // Missing or empty features fall back to "push".
            return TextUtils.isEmpty(feature) ? "push" : feature;
        }

        String getId() {
            return data.get(KEY_ID);
        }

        String getTerm() {
            return data.get(KEY_TERM);
        }

        String getTitle() {
            return data.get(KEY_TITLE);
        }

        String getText() {
            return data.get(KEY_TEXT);
        }

        String getUrl() {
            return data.get(KEY_URL);
        }

        Uri getUri() {
            // An empty or missing url gives null instead of an empty Uri.
            return TextUtils.isEmpty(getUrl()) ? null : Uri.parse(getUrl());
        }

        String getImageUrl() {
            return data.get(KEY_IMAGE_URL);
        }

        String getTrackingKey() {
            return data.get(KEY_TRACKING_KEY);
        }

        String getAdditional1() {
            return data.get(KEY_ADDITIONAL1);
        }

        String getAdditional2() {
            return data.get(KEY_ADDITIONAL2);
        }

        long getDelay() {
            try {
                // A missing delay makes parseLong throw NumberFormatException, as does text such
                // as "abc", giving 0; "30" gives 30 seconds. A negative value also fails the check
                // in notify, so the push shows at once.
                return Long.parseLong(data.get(KEY_DELAY));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}

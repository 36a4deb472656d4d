/*
 * Builds a notifications manager over Robolectric's system notification service and checks which
 * channel a push lands on and which screen a tap opens. The channel is created in setUp, before
 * any notify call. Each test posts a payload through notify and then reads back, through
 * Robolectric shadows, the posted notification and the intent saved in its content PendingIntent.
 */
package com.brivitro.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.backup.BackupManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.brivitro.android.activity.MainActivity;
import com.brivitro.android.activity.NotificationBrowserRouteActivty;
import com.brivitro.android.misc.DeviceMetadata;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.uri_matching.SilentCallbackUriMatcherListenerFactory;
import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.sybelix.location.LocationHistory;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)

public class SystemNotificationsManagerTest {

    private NotificationManager notificationManager;
    private SystemNotificationsManager manager;

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        final Settings settings = new Settings(app, PreferenceManager.getDefaultSharedPreferences(app), new BackupManager(app));
        final LocationManager locationManager = new LocationManager(new LocationHistory(app), null, null, null);
        final Permissions permissions = new Permissions(app);
        final Tracker tracker = new Tracker(settings, new DeviceMetadata(app, settings, locationManager, permissions),
                locationManager, new OkHttpClient(), HttpUrl.get("http://127.0.0.1/trackings"));
        notificationManager = app.getSystemService(NotificationManager.class);
        manager = new SystemNotificationsManager(app, NotificationManagerCompat.from(app), notificationManager,
                null, new OkHttpClient(), settings, null, tracker, new CimTrackerEventClient(app),
                new AppUriMatcher(app), new SilentCallbackUriMatcherListenerFactory(() -> settings, () -> permissions));
        // Registers the channel that every posted notification below is expected to use.
        manager.createNotificationChannel();
    }

    @Test
    public void appLinkIsPostedOnMainChannelAndOpensThroughMainActivity() {
        final Intent click = post("cim2://brochures?brochure_id=5");

        // Channel id "main" is the one createNotificationChannel registered.
        assertNotNull(notificationManager.getNotificationChannel("main"));
        // A link in the app's own scheme is opened through MainActivity with ACTION_VIEW and the
        // link, unchanged, as the intent data.
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertEquals(Uri.parse("cim2://brochures?brochure_id=5"), click.getData());
        // The tracking feature from the payload can be recovered from the click intent through
        // Payload.fromIntent.
        assertEquals("offers", SystemNotificationsManager.Payload.fromIntent(click).getTrackingFeature());
    }

    @Test
    public void otherLinkOpensOutsideTheApp() {
        final Intent click = post("https://elsewhere.example/deal");

        // A web link outside the app scheme is routed to NotificationBrowserRouteActivty instead
        // of MainActivity.
        assertEquals(NotificationBrowserRouteActivty.class.getName(), click.getComponent().getClassName());
    }

    @Test
    public void pushWithoutTextIsNotShown() {
        final Map<String, String> data = new HashMap<>();
        // The payload has a url but no text key, and the manager must post nothing for it.
        data.put("url", "cim2://reloadBeaconDefinitions");
        manager.notify(new SystemNotificationsManager.Payload(data));

        // An empty list proves that nothing at all was posted, on any channel.
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }

    private Intent post(String url) {
        final Map<String, String> data = new HashMap<>();
        // Payload with text, so it is shown: term, text, url and tracking_feature keys.
        data.put("term", "weekly");
        data.put("text", "New brochures nearby");
        data.put("url", url);
        data.put("tracking_feature", "offers");
        manager.notify(new SystemNotificationsManager.Payload(data));

        final List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        // Exactly one notification, as Robolectric gives each test a fresh environment and nothing
        // carries over from earlier tests.
        assertEquals(1, posted.size());
        assertEquals("main", posted.get(0).getChannelId());
        // The Intent that the content PendingIntent would fire, as recorded by Robolectric's
        // shadow.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }
}

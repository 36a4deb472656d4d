/*
 * Runs the tracker against a JDK HttpServer on a loopback port, so submissions can be counted and
 * their bodies read, while a status field lets the test make the server refuse or accept them.
 * Tracks are queued by screenView and userAppEvent and sent together by submitPendingTracks. A
 * refused submission must leave them queued for the next attempt.
 */
package com.brivitro.android.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.backup.BackupManager;

import androidx.preference.PreferenceManager;

import com.brivitro.android.misc.DeviceMetadata;
import com.sun.net.httpserver.HttpServer;
import com.sybelix.location.LocationHistory;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)

public class TrackerTest {

    /**
     * Raw request bodies, one per submission received, kept in arrival order.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * Status the handler answers with; it is read on each request, so changing it between
     * submissions switches the outcome.
     */
    private int status = 200;
    private HttpServer server;
    private Tracker tracker;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the tracker
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/trackings", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();

        final Application app = RuntimeEnvironment.getApplication();
        final Settings settings = new Settings(app, PreferenceManager.getDefaultSharedPreferences(app), new BackupManager(app));
        final LocationManager locationManager = new LocationManager(new LocationHistory(app), null, null, null);
        tracker = new Tracker(settings, new DeviceMetadata(app, settings, locationManager, new Permissions(app)),
                locationManager, new OkHttpClient(),
                HttpUrl.get("http://127.0.0.1:" + server.getAddress().getPort() + "/trackings"));
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once, releasing its port.
        server.stop(0);
    }

    @Test
    public void queuedTracksAreSubmittedAndKeptUntilAccepted() throws Exception {
        tracker.screenView("startscreen");
        tracker.setNextReferrerElement("startscreen.brochureslider");
        tracker.userAppEvent("brochure.share.click", "state", "added");

        // The server answers 500 for the first submission, which must return false and keep the
        // tracks.
        status = 500;
        assertFalse(tracker.submitPendingTracks());
        status = 200;
        assertTrue(tracker.submitPendingTracks());
        // The queue is empty by now: the call still returns true, and bodies stays at two, so
        // nothing was sent.
        assertTrue(tracker.submitPendingTracks());

        assertEquals(2, bodies.size());
        // The second body is the accepted resend, and it carries both tracks, so the refused
        // attempt dropped nothing.
        final JSONArray tracks = new JSONArray(bodies.get(1));
        assertEquals(2, tracks.length());
        assertEquals("startscreen", tracks.getJSONObject(0).getString("screenId"));
        final JSONObject event = tracks.getJSONObject(1);
        assertEquals("brochure.share.click", event.getString("eventId"));
        // The event's referrer is the last screen viewed, and referrerelement is the value set
        // just before the event.
        assertEquals("startscreen", event.getString("referrer"));
        assertEquals("startscreen.brochureslider", event.getString("referrerelement"));
        assertEquals("added", event.getJSONObject("additional").getString("state"));
    }
}

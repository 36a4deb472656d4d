/*
 * Stand-in for the CIM tracker SDK's CimTrackerEventClient (com.checkitmobile.cimTracker, not on
 * Maven Central): keeps the events it is given and posts them as JSON to the CIM backend named by
 * the app's "server_base" setting, path mobile/events: submitEventsNow on a background thread,
 * submitEventsImmediately on the caller's; events not accepted are kept for the next submission.
 */
package com.checkitmobile.cimTracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class CimTrackerEventClient {
    private static final List<JSONObject> PENDING = new ArrayList<>();
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final SharedPreferences preferences;

    @Inject
    public CimTrackerEventClient(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void trackUserEvent(String key, String type, String additional1, String term, String additional2) {
        add("user", key, type, additional1, term, additional2, null);
    }

    public void trackSystemEvent(String key, String type, String additional1) {
        add("system", key, type, additional1, null, null, null);
    }

    public void trackSystemEvent(String key, String type, String additional1, String term, String additional2) {
        add("system", key, type, additional1, term, additional2, null);
    }

    public void trackSystemEvent(String key, String type, String additional1, String term, Map<String, ?> extras) {
        add("system", key, type, additional1, term, null, extras);
    }

    public void submitEventsNow() {
        EXECUTOR.execute(this::submitEventsImmediately);
    }

    public void submitEventsImmediately() {
        final List<JSONObject> events;
        synchronized (PENDING) {
            events = new ArrayList<>(PENDING);
        }
        final String base = preferences.getString("server_base", null);
        if (events.isEmpty() || base == null) {
            return;
        }
        try {
            JSONObject body = new JSONObject()
                    .put("uuid", preferences.getString("uuid", null))
                    .put("events", new JSONArray(events));
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    (base.endsWith("/") ? base : base + "/") + "mobile/events").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 == 2) {
                synchronized (PENDING) {
                    PENDING.removeAll(events);
                }
            }
            connection.disconnect();
        } catch (IOException | JSONException e) {
            Log.w("CimTracker", "Event submission failed", e);
        }
    }

    private static void add(String kind, String key, String type, String additional1, String term,
                            String additional2, Map<String, ?> extras) {
        try {
            JSONObject event = new JSONObject()
                    .put("kind", kind)
                    .put("key", key)
                    .put("type", type)
                    .put("additional1", additional1)
                    .put("term", term)
                    .put("additional2", additional2)
                    .put("extras", extras == null ? null : new JSONObject(extras))
                    .put("timestamp", System.currentTimeMillis());
            synchronized (PENDING) {
                PENDING.add(event);
            }
        } catch (JSONException e) {
            Log.w("CimTracker", "Event not kept", e);
        }
    }
}

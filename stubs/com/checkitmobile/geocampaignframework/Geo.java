/*
 * Stand-in for the geo-campaign SDK's Geo entry point (com.checkitmobile.geocampaignframework, not
 * on Maven Central): keeps the opt-in state and the status. It downloads no geo definitions, so it
 * counts no conditions and raises no campaign events.
 */
package com.checkitmobile.geocampaignframework;

import android.app.Application;
import android.content.Context;

public final class Geo {
    private static Geo instance;

    private final GeoStatus geoStatus = new GeoStatus();
    private boolean optedIn;

    private Geo() {}

    public static void prepare(Application application, GeoSettingsProvider settingsProvider,
                               CampaignEventHandler campaignEventHandler, GeoTracking geoTracking) {
        instance = new Geo();
    }

    public static String version() {
        return "1.0-stand-in";
    }

    public static Geo instance() {
        return instance;
    }

    public void optIn() {
        optedIn = true;
    }

    public void optOut(Context context) {
        optedIn = false;
    }

    public void checkForUpdates() {
    }

    public boolean hasOptedIn() {
        return optedIn;
    }

    public GeoStatus getGeoStatus() {
        return geoStatus;
    }
}

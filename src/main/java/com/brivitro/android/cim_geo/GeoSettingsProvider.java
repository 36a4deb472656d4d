/*
 * Adapts the app's Settings and AppSettings stores to the external GeoSettingsProvider interface
 * of the same name. That library reads its download URL, API base, user id and action-cap flag
 * from app state through it, and every other getter returns a fixed value.
 */
package com.brivitro.android.cim_geo;

import android.net.Uri;

import com.brivitro.android.misc.AppSettings;
import com.sybelix.misc.Settings;

import javax.inject.Inject;

final public class GeoSettingsProvider implements com.checkitmobile.geocampaignframework.GeoSettingsProvider {
    public static final String URL_BEACON_DEFINITIONS = "lbs/beacon_definitions";

    private final Settings settings;
    private final AppSettings appSettings;

    @Inject
    public GeoSettingsProvider(Settings settings, AppSettings appSettings) {
        this.settings = settings;
        this.appSettings = appSettings;
    }

    @Override
    public String getGeoDefinitionsDownloadUrl() {
        // The path is appended as already encoded, so its slash is kept. A base whose path ends in
        // /api yields .../api/lbs/beacon_definitions.
        final String url = Uri.parse(settings.getString("GEOSERVER_DEFINITIONS_BASE")).buildUpon().appendEncodedPath(URL_BEACON_DEFINITIONS).build().toString();

        // Cookies are registered for the URL's host before the URL is handed out, so a download
        // made with it can send them.
        appSettings.setDefaultCookiesForHost(url);

        return url;
    }

    @Override
    public String getApiBaseUrl() {
        return appSettings.getBaseUrl();
    }

    @Override
    public String getUuid() {
        return settings.getUserUuid();
    }

    @Override
    public boolean isActionCapEnabled() {
        return settings.getBoolean("GCF_ACTION_CAP_ENABLED");
    }

    @Override
    public void setActionCapEnabled(boolean enabled) {
        // Reads and writes use the same GCF_ACTION_CAP_ENABLED key, so the value set here is what
        // later reads return.
        settings.setBoolean("GCF_ACTION_CAP_ENABLED", enabled);
    }

    @Override
    public boolean displayInfoLog() {
        return false;
    }

    @Override
    public String getBuildType() {
        return "release";
    }

    @Override
    public String getApplicationKey() {
        return "YOUR_APPLICATION_KEY";
    }

    @Override
    public String getAppVersion() {
        return "53";
    }
}

/*
 * Stand-in for the geo-campaign SDK's settings interface (com.checkitmobile.geocampaignframework,
 * not on Maven Central), implemented by the app's cim_geo.GeoSettingsProvider.
 */
package com.checkitmobile.geocampaignframework;

public interface GeoSettingsProvider {
    String getGeoDefinitionsDownloadUrl();

    String getApiBaseUrl();

    String getUuid();

    boolean isActionCapEnabled();

    void setActionCapEnabled(boolean enabled);

    boolean displayInfoLog();

    String getBuildType();

    String getApplicationKey();

    String getAppVersion();
}

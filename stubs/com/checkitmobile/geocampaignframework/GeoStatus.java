/*
 * Stand-in for the geo-campaign SDK's status record (com.checkitmobile.geocampaignframework, not on
 * Maven Central).
 */
package com.checkitmobile.geocampaignframework;

public class GeoStatus {
    public int conditionsCount;
    public long lastGeoFetchTimestamp;
}

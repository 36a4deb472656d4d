/*
 * Stand-in for the geo-campaign SDK's tracking sink type (com.checkitmobile.geocampaignframework,
 * not on Maven Central) that Geo.prepare takes; the stand-in tracks nothing, so it declares no
 * callbacks.
 */
package com.checkitmobile.geocampaignframework;

public interface GeoTracking {
}

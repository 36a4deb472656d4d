/*
 * Stand-in for the geo-campaign SDK's campaign event callback type (com.checkitmobile.
 * geocampaignframework, not on Maven Central) that Geo.prepare takes; the stand-in raises no
 * campaign events, so it declares no callbacks.
 */
package com.checkitmobile.geocampaignframework;

public interface CampaignEventHandler {
}

/*
 * Builds the property map for video-banner tracking from the brochure, company and category set on
 * this object and the block, banner position, duration and title read from a VideoPlayer.
 * trackVideoBannerPlayEvent adds played = 1 and sends the map through the tracker bridge
 * registered in App.initializeBridge; nothing is sent while that bridge is unset.
 */
package com.galratra.videoplayer;

import android.text.TextUtils;

import com.sybelix.bridge.Bridges;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class VideoPlayerTrack {

    @Inject
    public VideoPlayerTrack() {
    }

    private long brochureId;

    private long companyId;
    private String categoryTitle;

    public long getBrochureId() {
        return brochureId;
    }

    public void setBrochureId(long brochureId) {
        this.brochureId = brochureId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    /**
     * For example, block 0, position 2 and a 15400 ms duration give pagenumber 1, bannerposition 2
     * and totalduration 15. The title key is left out when the banner title is null or empty.
     */
    public Map<String, Object> getVideoTrackerProperties(VideoPlayer videoPlayer) {
        int pagenumber = videoPlayer.getBlock();
        int position = videoPlayer.getBannerPosition();

        Map<String, Object> properties = new HashMap<>();
        properties.put("brochureid", brochureId);
        properties.put("companyid", companyId);
        properties.put("pagenumber", pagenumber + 1); // block numbers start at 0
        properties.put("categorytitle", categoryTitle);
        properties.put("bannerposition", position);
        properties.put("totalduration", getVideoDuration(videoPlayer)); // in seconds
        if (!TextUtils.isEmpty(videoPlayer.getBannerTitle())) {
            properties.put("title", videoPlayer.getBannerTitle());
        }
        return properties;
    }

    public void trackVideoBannerPlayEvent(VideoPlayer videoPlayer) {
        // A null player produces no event.
        if (videoPlayer == null) return;
        Map<String, Object> properties = getVideoTrackerProperties(videoPlayer);
        properties.put("played", 1);

        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().videoStatsAppEvent("offer_collection.videobanner.plays", properties);
        }
    }

    private long getVideoDuration(VideoPlayer videoPlayer) {
        // Integer division truncates to whole seconds, and a released player reports 0.
        return videoPlayer.getDuration() / 1000;
    }
}

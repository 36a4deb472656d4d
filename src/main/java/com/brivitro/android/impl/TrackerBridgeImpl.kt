/*
 * Implements TrackerBridge by forwarding every tracking call to the wrapped Tracker with the same
 * arguments. The generic event methods take variable property lists, and the brochure methods take
 * ids, page numbers and Brochure objects. brochurePageView returns a Track handle that
 * brochurePageDuration later accepts.
 */
package com.brivitro.android.impl

import android.content.Intent
import com.brivitro.android.tracking.Tracker
import com.sybelix.bridge.TrackerBridge
import com.sybelix.entity.Brochure
import com.sybelix.tracking.Track

class TrackerBridgeImpl(
    val tracker: Tracker
): TrackerBridge {
    /**
     * The spread operator passes the properties on as separate vararg elements, not as one nested
     * array argument.
     */
    override fun userAppEvent(id: String, vararg properties: Any?) {
        tracker.userAppEvent(id, *properties)
    }

    override fun systemAppEvent(id: String, vararg properties: Any?) {
        tracker.systemAppEvent(id, *properties)
    }

    override fun screenView(id: String, vararg properties: Any?) {
        tracker.screenView(id, *properties)
    }

    override fun videoStatsAppEvent(id: String, vararg properties: Any?) {
        tracker.videoStatsAppEvent(id, *properties)
    }

    override fun brochurePageClickout(brochureId: Long, pageNumber: Int, targetUrl: String) {
        tracker.brochurePageClickout(brochureId, pageNumber, targetUrl)
    }

    override fun setNextReferrerElement(referrerElement: String) {
        tracker.setNextReferrerElement(referrerElement)
    }

    /**
     * The returned Track can later be passed to brochurePageDuration to attach a duration to this
     * page view.
     */
    override fun brochurePageView(brochureId: Long, pageNumber: Int): Track = tracker.brochurePageView(brochureId, pageNumber)

    /**
     * Accepts a null Track, so a duration can be reported even without a prior page-view handle.
     */
    override fun brochurePageDuration(pageViewTrack: Track?, duration: Float) {
        tracker.brochurePageDuration(pageViewTrack, duration)
    }

    override fun brochureClick(brochure: Brochure) {
        tracker.brochureClick(brochure)
    }

    override fun brochureImpression(brochure: Brochure) {
        tracker.brochureImpression(brochure)
    }

    override fun disableIfCalledByGoogleCrawler(intent: Intent) {
        tracker.disableIfCalledByGoogleCrawler(intent)
    }
}

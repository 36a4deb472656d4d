/*
 * Tracking calls that shared code hands to the app: screen views, user, system and video events,
 * and brochure clicks, impressions, page views, durations and clickouts.
 */
package com.sybelix.bridge

import android.content.Intent
import com.sybelix.entity.Brochure
import com.sybelix.tracking.Track

interface TrackerBridge {

    fun screenView(screenName: String, vararg contentInfo: Any?)

    fun userAppEvent(eventName: String, vararg contentInfo: Any?)

    fun systemAppEvent(eventName: String, vararg contentInfo: Any?)

    fun videoStatsAppEvent(eventName: String, vararg value: Any?)

    fun brochureClick(brochure: Brochure)

    fun brochureImpression(brochure: Brochure)

    /**
     * The nullable Track returned here is the type brochurePageDuration takes, so a caller can
     * keep it until that page's duration is known.
     */
    fun brochurePageView(brochureId: Long, pageNo: Int): Track?

    fun brochurePageDuration(track: Track?, duration: Float)

    fun brochurePageClickout(brochureId: Long, pageNo: Int, clickoutUrl: String)

    fun disableIfCalledByGoogleCrawler(intent: Intent)

    fun setNextReferrerElement(element: String)

}

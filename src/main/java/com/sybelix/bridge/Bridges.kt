/*
 * Process-wide registry of mutable, nullable slots, each starting as null. The app must assign an
 * implementation before shared code reads that slot.
 */
package com.sybelix.bridge

// Holds the app-side implementations that the shared module calls into
object Bridges {

    /**
     * Each slot is a public var, so it can be replaced or cleared at any time.
     */
    var pageImpressionManagerBridge: PageImpressionManagerBridge? = null

    var utilsBridge: UtilsBridge? = null

    var taggedBrochureUtilsBridge: TaggedBrochureUtilsBridge? = null

    var activityLauncherBridge: ActivityLauncherBridge? = null

    var trackerBridge: TrackerBridge? = null

    var survicateManagerBridge: SurvicateManagerBridge? = null

    var appUriMatcherBridge: AppUriMatcherBridge? = null

    var appSettingsBridge: AppSettingsBridge? = null

    var popupControlBridge: PopupControlBridge? = null
}

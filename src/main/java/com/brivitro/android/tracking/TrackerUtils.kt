package com.brivitro.android.tracking

import com.sybelix.tracking.Track

object TrackerUtils {
    // Static Helpers
    /* Checks if a tracker has location data, returns true if data has the "location" property
     * with value different like null
     */
    @JvmStatic
    fun trackerHasLocation(track: Track): Boolean {
        val jsonDataOfTracker = track.data
        // The "location" key is checked first, so getJSONObject runs only when that key exists.
        return jsonDataOfTracker != null &&
                jsonDataOfTracker.has("location") &&
                jsonDataOfTracker.getJSONObject("location") != null
    }
}

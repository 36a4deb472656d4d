/*
 * Reads next-brochure feature switches from RuntimeToggles and builds paging limits of 30 items
 * each for offer requests.
 */
package com.sybelix.misc.utils

import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferList
import com.sybelix.feature.RuntimeToggles
import com.sybelix.http.ApiUtils

object NextBrochureUtils {
    @JvmStatic
    val itemsInOnePage = 30

    @JvmStatic
    fun getBrochurePosition(b: Brochure, offers: OfferList): Int {
        // Returns the index of the first offer whose id equals the brochure id, or -1 when no
        // offer matches.
        var i = 0
        for (offer in offers) {
            if (offer.id == b.id) {
                return i
            }
            i++
        }
        return -1
    }

    @JvmStatic
    fun hasNextButton(runtimeToggles: RuntimeToggles): Boolean {
        return runtimeToggles.hasNextButton()
    }

    @JvmStatic
    fun hasNextBrochure(runtimeToggles: RuntimeToggles): Boolean {
        // Every toggle value other than the one for DISABLED counts as enabled.
        return !runtimeToggles.abHasNextBrochure.equals(RuntimeToggles.NextBrochure.DISABLED.value)
    }

    @JvmStatic
    fun hasNextSwipe(runtimeToggles: RuntimeToggles): Boolean {
        return runtimeToggles.hasNextSwipe()
    }

    @JvmStatic
    fun getLimit(page: Int): String {
        // Page 2, for example, passes 60 and 30 to ApiUtils.getLimit.
        return ApiUtils.getLimit(page * itemsInOnePage, itemsInOnePage)
    }
}

/*
 * Decides where the "for you" layout goes in an offer list.
 */
package com.brivitro.android.misc

import com.brivitro.android.R

object ForYouSectionUtils {
    const val minimumOffersCount = 5

    @JvmStatic
    fun getForYouLayout(): Int {
        return R.layout.for_you_section
    }

    @JvmStatic
    fun isForYouSectionDisplayed(
        offerListSize: Int,
        currentBrochureIndex: Int,
        isAdSectionEnabled: Boolean
    ): Boolean {
        // The section is displayed when it is enabled and the list is longer than the index, for
        // example size 10 with index 3.
        return isAdSectionEnabled && offerListSize > currentBrochureIndex
    }

    @JvmStatic
    fun isForYouSectionPosition(
        offersListSize: Int,
        currentBrochureIndex: Int,
        isToShowAdSection: Boolean
    ): Boolean {
        // Unlike the display check, this matches only when the index equals the list size, meaning
        // the slot just after the last offer.
        return offersListSize == currentBrochureIndex && isToShowAdSection
    }
}

/*
 * Holds whether the top deal section is shown, its row position in the list, its presenter and the
 * slider item limits, and answers position checks against them.
 */
package com.brivitro.android.activity.startscreen

import com.brivitro.android.R

data class TopDealSectionSettings(
        val isTopDealSectionEnabled: Boolean,
        val topDealSectionPosition: Int,
        val topDealSectionPresenter: TopDealSectionPresenter
) {
    val topDealSectionLayout get() = R.layout.top_deal_section
    val minimumItems = 5
    val maximumItems = 8

    fun isTopDealSectionPosition(position: Int) = position == topDealSectionPosition && isTopDealSectionEnabled
    /**
     * True for every row after the section's row, for example rows 4 and 5 when the section sits
     * at 3.
     */
    fun isTopDealSectionDisplayed(position: Int) = isTopDealSectionEnabled && position > topDealSectionPosition
}

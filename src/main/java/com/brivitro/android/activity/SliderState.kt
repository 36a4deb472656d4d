/*
 * Tracks whether a slider container's vertical middle lies inside a window rectangle and flags the
 * moment it first becomes visible.
 */
package com.brivitro.android.activity

import android.graphics.Rect
import android.view.View

class SliderState(var visible: Boolean = false, var fullyEnteredView: Boolean = false) {
    fun update(window: Rect, sliderContainer: View?) {
        if (sliderContainer == null) return
        val containerLoc = IntArray(2)
        sliderContainer.getLocationOnScreen(containerLoc)
        val sliderHalfTop = containerLoc[1] + sliderContainer.height / 2
        // For an odd height such as 101, top is y + 50 and bottom is y + 51, so both middle points
        // are checked.
        val sliderHalfBottom = containerLoc[1] + sliderContainer.height - sliderContainer.height / 2
        val sliderHalfTopInWindow = sliderHalfTop >= window.top && sliderHalfTop <= window.bottom
        val sliderHalfBottomInWindow = sliderHalfBottom > window.top && sliderHalfBottom <= window.bottom
        val previousState = visible
        visible = sliderHalfTopInWindow && sliderHalfBottomInWindow
        // True only on the call where visibility changes from false to true.
        fullyEnteredView = visible && !previousState
    }

}

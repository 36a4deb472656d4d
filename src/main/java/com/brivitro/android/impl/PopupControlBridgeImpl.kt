/*
 * Implements PopupControlBridge by forwarding the close listener, close and show calls to the
 * wrapped PopupControl.
 */
package com.brivitro.android.impl

import android.view.LayoutInflater
import com.brivitro.android.popup.PopupControl
import com.sybelix.bridge.PopupControlBridge
import com.sybelix.reusable.OnCloseListener

class PopupControlBridgeImpl(
    val popupControl: PopupControl
): PopupControlBridge {
    override fun setOnCloseListener(listener: OnCloseListener) {
        popupControl.setOnCloseListener(listener)
    }

    override fun closePopup() {
        popupControl.closePopup()
    }

    /**
     * The Boolean comes straight from PopupControl.showPopup, so its meaning is defined there.
     */
    override fun showPopup(inflater: LayoutInflater): Boolean = popupControl.showPopup(inflater)
}

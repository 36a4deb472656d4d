/*
 * Lets shared code drive a popup: register a close listener, inflate and show it, then close it.
 */
package com.sybelix.bridge

import android.view.LayoutInflater
import com.sybelix.reusable.OnCloseListener

interface PopupControlBridge {

    fun setOnCloseListener(onCloseListener: OnCloseListener)

    fun showPopup(inflater: LayoutInflater): Boolean

    fun closePopup()

}

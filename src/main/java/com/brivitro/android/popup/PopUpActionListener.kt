/*
 * Callback through which a component reports that a named pop-up was shown.
 */
package com.brivitro.android.popup

interface PopUpActionListener {
    fun onPopUpShown(popUp: String)
}

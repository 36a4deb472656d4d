/*
 * Tracks whether the store screen counts as visible for SurvicateManager surveys, using a single
 * boolean flag. Enter and leave calls only notify SurvicateManager when the flag actually changes.
 * Card state changes, pause and resume are all mapped onto those two transitions.
 */
package com.brivitro.android.storemap

import com.brivitro.android.misc.SurvicateManager

class StoreSurveyManager(var isStoreScreenVisible: Boolean = false) {

    fun enterStoreScreen() {
        // The guard keeps repeated calls idempotent, so each visible period produces exactly one
        // enterScreen.
        if (!isStoreScreenVisible) {
            isStoreScreenVisible = true

            SurvicateManager.enterScreen("storeScreen")
        }
    }

    fun leaveStoreScreen() {
        if (isStoreScreenVisible) {
            isStoreScreenVisible = false

            SurvicateManager.leaveScreen("storeScreen")
        }
    }

    fun onStoreScreenStateChanged(state: Int) {
        if (isStoreScreenState(state)) {
            enterStoreScreen()
        } else {
            leaveStoreScreen()
        }
    }

    fun onStoreScreenPause(state: Int) {
        // On pause, the screen is left only if the current state counts as the store screen. Other
        // states were already handled when the state changed.
        if (isStoreScreenState(state)) {
            leaveStoreScreen()
        }
    }

    fun onStoreScreenResume(state: Int) {
        if (isStoreScreenState(state)) {
            enterStoreScreen()
        }
    }

    /**
     * Only the expanded and fullscreen store-card states count as the store screen being visible.
     */
    fun isStoreScreenState(state: Int) = state == StoremapPresenter.STORECARD_STATE_STORE_EXPANDED || state == StoremapPresenter.STORECARD_STATE_STORE_FULLSCREEN
}

/*
 * Implements SurvicateManagerBridge by passing event keys to SurvicateManager, which is called
 * statically, so no instance is held.
 */
package com.brivitro.android.impl

import com.brivitro.android.misc.SurvicateManager
import com.sybelix.bridge.SurvicateManagerBridge

class SurvicateManagerBridgeImpl: SurvicateManagerBridge {
    override fun invokeEvent(eventKey: String) {
        SurvicateManager.invokeEvent(eventKey)
    }
}

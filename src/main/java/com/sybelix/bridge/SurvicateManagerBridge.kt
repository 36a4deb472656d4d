/*
 * Passes a named event to one app-side handler.
 */
package com.sybelix.bridge

interface SurvicateManagerBridge {

    fun invokeEvent(eventTitle: String)

}

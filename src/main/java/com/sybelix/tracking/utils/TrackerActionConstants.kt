/*
 * Four lowercase action strings, kept as compile-time constants that the compiler inlines.
 */
package com.sybelix.tracking.utils

object TrackerActionConstants {

    const val ACTION_BLOCK = "block"
    const val ACTION_SKIP = "skip"
    const val ACTION_CREATE = "create"
    const val ACTION_CLICK = "click"

}

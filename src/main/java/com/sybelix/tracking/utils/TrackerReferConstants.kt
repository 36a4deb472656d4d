/*
 * Referrer strings; REFER_NOTIFICATIONCENTER equals ID_NOTIFICATIONCENTER's value, others name
 * single, group or group-item origins.
 */
package com.sybelix.tracking.utils

object TrackerReferConstants {

    // Notification center
    const val REFER_NOTIFICATIONCENTER = "notificationcenter"
    const val REFER_SINGLE = "single"
    const val REFER_GROUP = "group"
    const val REFER_GROUP_ITEM = "group_item"
}

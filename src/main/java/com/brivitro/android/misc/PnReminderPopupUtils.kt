/*
 * Decides whether and how to show a popup asking the user to turn on push notifications, and keeps
 * track of when it was last shown. checkForShowingPnReminderPopup picks the popup type from the
 * system and in-app notification state and hands off to showPnReminderPopup, whose OK button opens
 * the matching settings screen. The last-shown day is an epoch day kept under one
 * shared-preferences key. updateDayOfLastPnReminderPopup writes it, and
 * checkDayOfLastPnReminderPopup reads it back to enforce the interval.
 */
package com.brivitro.android.misc

import android.content.Context
import android.content.Intent
import android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
import android.provider.Settings.EXTRA_APP_PACKAGE
import com.brivitro.android.R
import com.brivitro.android.activity.SettingsActivity
import com.brivitro.android.popup.PnReminderPopup
import com.brivitro.android.tracking.Tracker
import com.sybelix.misc.Settings
import com.sybelix.popup.NotificationStatusPopup
import java.util.Random
import org.threeten.bp.LocalDate

object PnReminderPopupUtils {
    /**
     * Minimum gap between two reminders, compared against epoch days.
     */
    val PN_REMINDER_POPUP_INTERVAL_DAY = 30

    @JvmStatic
    fun checkForShowingPnReminderPopup(
        context: Context,
        settings: Settings,
        callback: PnReminderPopup.OnPnPopupActionsCompletedCallback?,
        tracker: Tracker
    ) {
        // The count shown in the message is random and is not taken from any brochure data.
        val missedBrochures = missedBrochuresCount().toString()
        val message = context.getString(R.string.enable_pn_reminder_message, missedBrochures)
        // Disabled system notifications take precedence and use type 0. The in-app
        // favourite-stores flag is checked only when system notifications are on. When both are
        // on, no popup is shown and the callback runs at once, so the next popup can follow.
        if (!Utils.isSystemNotificationEnabled(context)) {
            showPnReminderPopup(
                context, Utils.SYSTEM_NOTIFICATION, message, callback, tracker
            )
        } else if (!settings.getBoolean("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED")) {
            showPnReminderPopup(
                context, Utils.APP_NOTIFICATION, message, callback, tracker
            )
        } else {
            callback?.onPnPoppActionsCompleted()
        }
    }

    // notificationType 0 opens the system notification settings, any other value the in-app settings
    @JvmStatic
    fun showPnReminderPopup(
        context: Context,
        notificationType: Int,
        message: String?,
        callback: PnReminderPopup.OnPnPopupActionsCompletedCallback?,
        tracker: Tracker
    ) {
        val pnPopup = PnReminderPopup(
            message,
            context,
            object : NotificationStatusPopup.OkCallback {
                override fun onOkCall() {
                    if (notificationType == Utils.SYSTEM_NOTIFICATION) {
                        val intent = Intent(ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(EXTRA_APP_PACKAGE, context.packageName)
                        context.startActivity(intent)
                    } else {
                        // The referrer is set before startActivity so it is already in place when
                        // the settings screen opens.
                        tracker.setNextSettingScreenViewReferrer("startscreen.pushreminderpopup")
                        val settingsIntent = Intent(context, SettingsActivity::class.java)
                        settingsIntent.putExtra("show_menu", false)
                        context.startActivity(settingsIntent)
                    }
                }

                override fun onCancelCall() {}
            },
            callback,
            tracker
        )
        pnPopup.showDialog()
    }

    @JvmStatic
    fun getDayOfLastPnReminderPopup(settings: Settings): Int {
        // A missing value reads as 0, which checkDayOfLastPnReminderPopup treats as never shown;
        // the stored Long epoch day is narrowed to Int.
        return settings.sharedPreferences.getLong(
            "de.marktjagd.android.Settings.PN_POPUP_REMINDER",
            0
        ).toInt()
    }

    @JvmStatic
    fun updateDayOfLastPnReminderPopup(settings: Settings) {
        // Stores today's epoch day, so the next popup is allowed 30 days later; apply writes
        // asynchronously.
        settings.sharedPreferences
            .edit()
            .putLong(
                "de.marktjagd.android.Settings.PN_POPUP_REMINDER",
                LocalDate.now().toEpochDay()
            )
            .apply()
    }

    @JvmStatic
    fun checkDayOfLastPnReminderPopup(settings: Settings): Boolean {
        val day = getDayOfLastPnReminderPopup(settings)
        // Example: a popup last shown on epoch day 19000 gives false until the current epoch day
        // reaches 19030.
        return if (day == 0) {
            return true
        } else {
            LocalDate.now().toEpochDay() >= (day + PN_REMINDER_POPUP_INTERVAL_DAY)
        }
    }

    @JvmStatic
    fun missedBrochuresCount() : Int {
        // nextInt(4) returns 0 to 3, so the result is 5 to 8.
        return 5 + Random().nextInt(4)
    }
}

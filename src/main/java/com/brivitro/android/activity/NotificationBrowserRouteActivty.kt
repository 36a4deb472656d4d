/*
 * Transparent activity that receives a notification intent, reports the click to
 * SystemNotificationsManager, opens the intent's URI with an ACTION_VIEW intent and then finishes
 * at once.
 */
package com.brivitro.android.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brivitro.android.R
import com.brivitro.android.notifications.SystemNotificationsManager
import dagger.android.AndroidInjection
import javax.inject.Inject

class NotificationBrowserRouteActivty : AppCompatActivity() {

    @Inject
    lateinit var manager: SystemNotificationsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)
        // Injection must happen before manager is read below; without it the lateinit field
        // throws.
        AndroidInjection.inject(this)
        val uri = intent.data
        if (uri != null) {
            manager.onClick(intent)
            val redirectIntent = Intent(Intent.ACTION_VIEW)
            redirectIntent.data = uri
            redirectIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            startActivity(redirectIntent)
        }
        // Runs even without a URI, so the activity never stays on screen.
        finish()
    }
}

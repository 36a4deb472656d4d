/*
 * Implements AppSettingsBridge by handing the cookie-setting call, with its consumer, straight to
 * the wrapped AppSettings instance.
 */
package com.brivitro.android.impl

import com.brivitro.android.misc.AppSettings
import com.sybelix.bridge.AppSettingsBridge
import io.reactivex.functions.BiConsumer
import java.net.HttpCookie

class AppSettingBridgeImpl(
    val appSettings: AppSettings
): AppSettingsBridge {
    override fun setDefaultCookiesForCurrentHost(biConsumer: BiConsumer<String, HttpCookie>) {
        appSettings.setDefaultCookiesForCurrentHost(biConsumer)
    }
}

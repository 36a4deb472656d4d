/*
 * Lets shared code ask the app for default cookies for the current host.
 */
package com.sybelix.bridge

import io.reactivex.functions.BiConsumer
import java.net.HttpCookie

interface AppSettingsBridge {

    fun setDefaultCookiesForCurrentHost(callback: BiConsumer<String, HttpCookie>)
}

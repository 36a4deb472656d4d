/*
 * Implements AppUriMatcherBridge by delegating URI parsing and the scheme check to the wrapped
 * AppUriMatcher, passing the caller's Callback and return value through unchanged.
 */
package com.brivitro.android.impl

import android.net.Uri
import com.brivitro.android.uri_matching.AppUriMatcher
import com.sybelix.bridge.AppUriMatcherBridge
import com.sybelix.uri_matching.Callback

class AppUriMatcherBridgeImpl(
    val appUriMatcher: AppUriMatcher
): AppUriMatcherBridge {
    override fun parse(uri: Uri, callback: Callback) {
        appUriMatcher.parse(uri, callback)
    }

    override fun hasValidScheme(uri: Uri): Boolean = appUriMatcher.hasValidScheme(uri)
}

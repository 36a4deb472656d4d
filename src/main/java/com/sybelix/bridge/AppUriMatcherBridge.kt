/*
 * Lets shared code check a Uri's scheme and parse it, with the result given to a Callback.
 */
package com.sybelix.bridge

import android.net.Uri
import com.sybelix.uri_matching.Callback

interface AppUriMatcherBridge {

    fun hasValidScheme(uri: Uri): Boolean

    fun parse(uri: Uri, callback: Callback)
}

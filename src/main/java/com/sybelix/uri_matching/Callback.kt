/*
 * Declares onInvalidUri, the member that every callback interface here inherits.
 */
package com.sybelix.uri_matching

import android.net.Uri

interface Callback {
  fun onInvalidUri(incomingUri: Uri)
}

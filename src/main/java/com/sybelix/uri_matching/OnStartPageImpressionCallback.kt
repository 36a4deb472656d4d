package com.sybelix.uri_matching

/**
 * Belongs to neither ActivityNavigationCallbacks nor SilentPushCallbacks. Every argument may be
 * null.
 */
interface OnStartPageImpressionCallback : Callback {
  fun onStartPageImpression(type: String?, id: String?, name: String?)
}

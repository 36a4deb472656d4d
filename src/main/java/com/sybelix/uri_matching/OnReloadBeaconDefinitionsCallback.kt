/*
 * Callback with no parameters; SilentPushCallbacks extends it, but ActivityNavigationCallbacks
 * does not.
 */
package com.sybelix.uri_matching

interface OnReloadBeaconDefinitionsCallback : Callback {
  fun onReloadBeaconDefinitions()
}

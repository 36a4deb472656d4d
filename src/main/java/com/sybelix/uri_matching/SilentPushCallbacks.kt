/*
 * Combines only OnReloadBeaconDefinitionsCallback, so an implementer also supplies onInvalidUri
 * from Callback.
 */
package com.sybelix.uri_matching

interface SilentPushCallbacks :
    OnReloadBeaconDefinitionsCallback

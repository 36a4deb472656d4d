/*
 * Callback with no parameters for favorite stores; onInvalidUri comes from Callback.
 */
package com.sybelix.uri_matching

interface OnFavoriteStoresCallback : Callback {
  fun onFavoriteStores()
}

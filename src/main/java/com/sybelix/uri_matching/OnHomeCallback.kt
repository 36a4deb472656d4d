package com.sybelix.uri_matching

/**
 * storeId is nullable, so home is handled with or without a store.
 */
interface OnHomeCallback : Callback {
  fun onHome(storeId: Long?)
}

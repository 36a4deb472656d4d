package com.sybelix.uri_matching

/**
 * storeId is required here, whereas onHome accepts a null store.
 */
interface OnStoreCallback : Callback {
  fun onStore(storeId: Long)
}

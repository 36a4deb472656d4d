package com.sybelix.uri_matching

/**
 * storeId is required here, whereas onHome accepts a null city.
 */
interface OnStoreCallback : Callback {
  fun onStore(storeId: Long)
}

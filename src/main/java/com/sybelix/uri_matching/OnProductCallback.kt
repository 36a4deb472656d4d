package com.sybelix.uri_matching

/**
 * productId is required, while storeId is optional and may be null.
 */
interface OnProductCallback : Callback {
  fun onProduct(productId: Long, storeId: Long?)
}

package com.sybelix.uri_matching

/**
 * productId is required, while companyId is optional and may be null.
 */
interface OnProductCallback : Callback {
  fun onProduct(productId: Long, companyId: Long?)
}

package com.sybelix.uri_matching

/**
 * industryId is required, while storeId is optional and may be null.
 */
interface OnStoresForIndustryCallback : Callback {
  fun onStoresForIndustry(industryId: Long, storeId: Long?)
}

package com.sybelix.uri_matching

/**
 * industryId is required, while cityId is optional and may be null.
 */
interface OnStoresForIndustryCallback : Callback {
  fun onStoresForIndustry(industryId: Long, cityId: Long?)
}

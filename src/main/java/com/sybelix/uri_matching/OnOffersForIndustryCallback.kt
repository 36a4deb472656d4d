package com.sybelix.uri_matching

/**
 * industryId is required, while storeId is optional and may be null.
 */
interface OnOffersForIndustryCallback : Callback {
  fun onOffersForIndustry(industryId: Long, storeId: Long?)
}

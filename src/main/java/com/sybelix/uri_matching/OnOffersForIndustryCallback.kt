package com.sybelix.uri_matching

/**
 * industryId is required, while cityId is optional and may be null.
 */
interface OnOffersForIndustryCallback : Callback {
  fun onOffersForIndustry(industryId: Long, cityId: Long?)
}

package com.sybelix.uri_matching

/**
 * companyId is required, while cityId is optional and may be null.
 */
interface OnOffersForCompanyCallback : Callback {
  fun onOffersForCompany(companyId: Long, cityId: Long?)
}

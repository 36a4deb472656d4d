package com.sybelix.uri_matching

/**
 * companyId is required, while cityId is optional and may be null.
 */
interface OnStoresForCompanyCallback : Callback {
  fun onStoresForCompany(companyId: Long, cityId: Long?)
}

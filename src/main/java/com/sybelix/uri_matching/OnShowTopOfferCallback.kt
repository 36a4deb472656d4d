package com.sybelix.uri_matching

/**
 * companyId is required and non-null, unlike the optional cityId on onHome.
 */
interface OnShowTopOfferCallback : Callback {
  fun onShowTopOffer(companyId: Long)
}

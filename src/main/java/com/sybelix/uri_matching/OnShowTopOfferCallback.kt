package com.sybelix.uri_matching

/**
 * storeId is required and non-null, unlike the optional storeId on onHome.
 */
interface OnShowTopOfferCallback : Callback {
  fun onShowTopOffer(storeId: Long)
}

package com.sybelix.uri_matching

/**
 * storeId is required here, unlike the optional cityId on most routes.
 */
interface OnOffersForStoreCallback : Callback {
  fun onOffersForStore(storeId: Long)
}

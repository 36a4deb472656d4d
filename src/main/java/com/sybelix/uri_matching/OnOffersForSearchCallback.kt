package com.sybelix.uri_matching

/**
 * searchTermId is a nullable String, not a Long. storeId is optional.
 */
interface OnOffersForSearchCallback : Callback {
  fun onOffersForSearch(searchTermId: String?, storeId: Long?)
}

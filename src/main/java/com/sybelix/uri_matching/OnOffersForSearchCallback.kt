package com.sybelix.uri_matching

/**
 * searchTerm is a nullable String, not a Long. cityId is optional.
 */
interface OnOffersForSearchCallback : Callback {
  fun onOffersForSearch(searchTerm: String?, cityId: Long?)
}

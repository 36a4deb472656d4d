package com.sybelix.uri_matching

/**
 * searchTerm is a nullable String, and cityId is optional and may be null.
 */
interface OnStoresForSearchCallback : Callback {
  fun onStoresForSearch(searchTerm: String?, cityId: Long?)
}

package com.sybelix.uri_matching

/**
 * searchTermId is a nullable String, and storeId is optional and may be null.
 */
interface OnStoresForSearchCallback : Callback {
  fun onStoresForSearch(searchTermId: String?, storeId: Long?)
}

package com.sybelix.uri_matching

/**
 * Both query and brochureId are nullable, and brochureId is a String here.
 */
interface OnSearchCallback : Callback {
  fun onSearch(query: String?, brochureId: String?)
}

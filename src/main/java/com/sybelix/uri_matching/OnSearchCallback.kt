package com.sybelix.uri_matching

/**
 * Both query and city are nullable, and city is a String here.
 */
interface OnSearchCallback : Callback {
  fun onSearch(query: String?, city: String?)
}

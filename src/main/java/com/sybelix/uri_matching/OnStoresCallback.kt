package com.sybelix.uri_matching

/**
 * companyId is nullable, so this route is handled without a company too.
 */
interface OnStoresCallback : Callback {
  fun onStores(companyId: Long?)
}

package com.sybelix.uri_matching

/**
 * cityId is nullable, so this route is handled without a city too.
 */
interface OnStoresCallback : Callback {
  fun onStores(cityId: Long?)
}

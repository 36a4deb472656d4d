package com.sybelix.uri_matching

/**
 * cityId is nullable, so home is handled with or without a city.
 */
interface OnHomeCallback : Callback {
  fun onHome(cityId: Long?)
}

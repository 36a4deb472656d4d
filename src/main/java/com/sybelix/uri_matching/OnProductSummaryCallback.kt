/*
 * Callback whose three arguments are all nullable Strings, unlike the Long ids most callbacks
 * take.
 */
package com.sybelix.uri_matching

interface OnProductSummaryCallback : Callback {
  fun onProductSummary(pi: String?, pins: String?, country: String?)
}

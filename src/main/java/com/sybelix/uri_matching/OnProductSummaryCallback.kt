package com.sybelix.uri_matching

/**
 * All three ids are nullable Strings, unlike the Long ids elsewhere.
 */
interface OnProductSummaryCallback : Callback {
  fun onProductSummary(brochureId: String?, offerId: String?, storeId: String?)
}

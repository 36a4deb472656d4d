package com.sybelix.uri_matching

/**
 * offerId is an Int, unlike the Long ids elsewhere. offerId and storeId may be null.
 */
interface OnBrochureCallback : Callback {
  fun onBrochure(brochureId: Long, offerId: Int?, storeId: Long?)
}

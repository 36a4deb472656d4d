package com.sybelix.uri_matching

/**
 * page is an Int, unlike the Long ids elsewhere. page and companyId may be null.
 */
interface OnBrochureCallback : Callback {
  fun onBrochure(brochureId: Long, page: Int?, companyId: Long?)
}

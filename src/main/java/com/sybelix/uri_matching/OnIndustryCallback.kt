/*
 * Callback taking a required, non-null Long industry id, plus the inherited onInvalidUri.
 */
package com.sybelix.uri_matching

interface OnIndustryCallback : Callback {
  fun onIndustry(industryId: Long)
}

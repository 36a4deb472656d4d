/*
 * Callback taking a required, non-null company id, plus the inherited onInvalidUri.
 */
package com.sybelix.uri_matching

interface OnCompanyCallback : Callback {
  fun onCompany(companyId: Long)
}

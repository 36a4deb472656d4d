/*
 * Offers callback with no parameters; implementers also implement onInvalidUri from Callback.
 */
package com.sybelix.uri_matching

interface OnOffersCallback : Callback {
  fun onOffers()
}

/*
 * Callback with no parameters for favorite offers; onInvalidUri comes from Callback.
 */
package com.sybelix.uri_matching

interface OnFavoriteOffersCallback : Callback {
  fun onFavoriteOffers()
}

/*
 * Callback with no parameters, unlike the other offers-for routes, which take arguments.
 */
package com.sybelix.uri_matching

interface OnOffersForFavoriteStoresCallback : Callback {
  fun onOffersForFavoriteStores()
}

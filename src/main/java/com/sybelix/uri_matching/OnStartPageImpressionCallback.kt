/*
 * Callback with three nullable Strings; neither combined callback interface here extends it.
 */
package com.sybelix.uri_matching

interface OnStartPageImpressionCallback : Callback {
  fun onStartPageImpression(term: String?, pageType: String?, contextInfo: String?)
}

/*
 * Callback for a click on a list item, giving the clicked view and its position.
 */
package com.sybelix.reusable

import android.view.View

interface OnListItemClickListener {
    fun onListItemClicked(view: View, position: Int)
}

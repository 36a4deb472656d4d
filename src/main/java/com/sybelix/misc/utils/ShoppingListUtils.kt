/*
 * Tests whether any shopping-list item has a given collectionId, and removes every such item from
 * a mutable list in place.
 */
package com.sybelix.misc.utils

import com.sybelix.shoppinglist.ShoppingListManager

object ShoppingListUtils {

    @JvmStatic
    fun containsBrochureId(bookMarks: List<ShoppingListManager.Item>, brochureId:Long): Boolean {
        return bookMarks.any { it.collectionId == brochureId }
    }

    @JvmStatic
    fun updateBookMarks(bookMarks: MutableList<ShoppingListManager.Item>, brochureId: Long) {
        bookMarks.removeAll { it.collectionId == brochureId }
    }
}

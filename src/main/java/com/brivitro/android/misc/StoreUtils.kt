/*
 * Returns the title of a store's company, or null when the store or its company is null.
 */
package com.brivitro.android.misc

import com.sybelix.entity.Store

object StoreUtils {
    @JvmStatic
    fun getCompanyTitle(store: Store?): String? {
        return if (store == null) {
            null
        } else {
            store.company?.title
        }
    }
}

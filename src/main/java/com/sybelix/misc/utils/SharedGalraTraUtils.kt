package com.sybelix.misc.utils

import com.sybelix.misc.GalraTra

object SharedGalraTraUtils {

    /**
     * Only the last module with items is searched; if none of its items has a product, this
     * returns 0 even when an earlier module has one.
     */
    fun findLastProductId(modules: List<GalraTra.Block.Module>): Long {
        // Find the last module that has at least one item
        val lastModule = modules.findLast { it.items?.isNotEmpty() == true }

        // Find the last item in the last module that has a non-null product
        val lastItem = lastModule?.items?.lastOrNull { it.product != null }

        // Return the product ID or 0 if no valid item is found
        return lastItem?.product?.id ?: 0L
    }

    /**
     * Only the first module with items is searched; if none of its items has a product, this
     * returns 0 even when a later module has one.
     */
    fun findFirstProductId(modules: List<GalraTra.Block.Module>): Long {
        // Find the first module that has at least one item
        val firstModule = modules.find { it.items?.isNotEmpty() == true }

        // Find the first item in the first module that has a non-null product
        val firstItem = firstModule?.items?.firstOrNull { it.product != null }

        // Return the product ID or 0 if no valid item is found
        return firstItem?.product?.id ?: 0L
    }

}

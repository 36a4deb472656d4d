/*
 * Removes null modules, and items with no product, from a GalraTra in place by walking each block,
 * then its modules, then each module's items. It returns the same instance, or null for null
 * input. Blocks whose module list is empty or null are left untouched.
 */
package com.galratra

import com.sybelix.misc.GalraTra

/**
 * Helper class for offer collection
 */
object GalraTraUtils {

    /**
     * Filtering a [Product] single/null items inside the collection's [GalraTra.Block]'s [GalraTra.Block.Module]'s [GalraTra.Block.Module.Item]
     */
    fun filterNullProducts(galraTra: GalraTra?): GalraTra? {

        galraTra?.blocks?.forEachIndexed { indexBlock, block ->
            block.modules?.takeIf { it.isNotEmpty() }?.filterNotNull()?.let { filteredModules ->
                galraTra.blocks[indexBlock].modules = ArrayList(filteredModules)
                // This runs over the filtered list just assigned, because block is the element at
                // indexBlock, so no null module is reached here.
                block.modules?.forEachIndexed { indexModule, module ->
                    module.items?.takeIf { it.isNotEmpty() }?.let { localItems ->
                        val filteredItems = localItems.filter { it.product != null }
                        val filteredItemsAsArrayList = ArrayList(filteredItems)

                        val currentModule = galraTra.blocks[indexBlock].modules[indexModule]
                        currentModule.items = filteredItemsAsArrayList
                    }
                }
            }

        }
        return galraTra
    }
}

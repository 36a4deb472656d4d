/*
 * Shows up to ten items from one block of a GalraTra, starting after the product at
 * productPosition and wrapping around to the items before it. Callers set blockNumber,
 * productPosition, customerIdentity and the click listener before calling setItems. setItems
 * flattens that block's module items into entries, reorders them and refreshes the list. Each
 * bound view reports a click with its entry's block index and item.
 */
package com.galratra.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sybelix.entity.Brochure
import com.sybelix.misc.GalraTra

import javax.inject.Inject

class NextProductAdapter @Inject constructor() :
    RecyclerView.Adapter<NextProductAdapter.NextProductViewHolder>() {

    /**
     * getItemCount uses this cap, so a longer reordered list is cut off after ten items.
     */
    private val nextProductMaxSize = 10

    var customerIdentity: Brochure.Layout.CustomerIdentity? = null
    var blockNumber: Int = 0
    var productPosition: Int = 0

    /**
     * Holds the block's items in their original order, while nextProductEntries holds the
     * reordered list that onBindViewHolder reads.
     */
    private var entries = emptyList<Entry>()
    private var nextProductEntries = emptyList<Entry>()

    var onNextItemProductClickListener: OnNextProductItemClickListener? = null

    class NextProductViewHolder(itemView: NextProductView) : RecyclerView.ViewHolder(itemView) {
        val nextProdutView = this.itemView as NextProductView
    }

    interface OnNextProductItemClickListener {
        fun onItemClicked(blockNumber: Int, item: GalraTra.Block.Module.Item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextProductViewHolder {
        val nextProductView = NextProductView(parent.context)
        return NextProductViewHolder(nextProductView)
    }

    override fun onBindViewHolder(holder: NextProductViewHolder, position: Int) {
        val entry = nextProductEntries[position]
        customerIdentity?.let { holder.nextProdutView.setCustomerIdentity(it) }

        // The listener is read at bind time, so setting one later only reaches views bound after
        // that.
        onNextItemProductClickListener?.let { listener ->
            holder.nextProdutView.setOnClickListener {
                listener.onItemClicked(
                    blockNumber = entry.blockNumber,
                    item = entry.item
                )
            }
        }

        holder.nextProdutView.show(entry.item)
    }

    override fun getItemCount() = if (nextProductEntries.size < nextProductMaxSize) {
        nextProductEntries.size
    } else {
        nextProductMaxSize
    }

    private class Entry(val item: GalraTra.Block.Module.Item, val blockNumber: Int)

    fun setItems(blocks: List<GalraTra.Block>) {
        entries = mutableListOf<Entry>().apply {
            blocks.forEachIndexed { index, block ->
                if (index == blockNumber) {
                    for (module in block.modules) {
                        module.items?.forEach { item -> add(Entry(item, index)) }
                    }
                }
            }
        }

        nextProductEntries = getNextProductEntries(entries)

        notifyDataSetChanged()
    }

    /**
     * With 5 entries and productPosition 2, the result is entries 3, 4, 0, 1. The entry at
     * productPosition itself is left out, and with productPosition 0 the wrapped part is empty.
     */
    private fun getNextProductEntries(items: List<Entry>): List<Entry> {
        val nextProductStartIndex = productPosition + 1
        val nextProductEndIndex = items.size - 1

        val remainingNextProductStartIndex = 0
        val remainingNextProductEndIndex = productPosition - 1

        val nextProduct: List<Entry>
        if (nextProductStartIndex > nextProductEndIndex) {
            nextProduct = emptyList()
        } else {
            nextProduct = items.subList(nextProductStartIndex, nextProductEndIndex + 1)
        }
        val remainingNextProduct: List<Entry>
        if (remainingNextProductEndIndex >= remainingNextProductStartIndex) {
            remainingNextProduct = items.subList(
                remainingNextProductStartIndex,
                remainingNextProductEndIndex + 1
            )
        } else {
            remainingNextProduct = emptyList()
        }
        return nextProduct + remainingNextProduct
    }
}

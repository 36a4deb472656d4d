/*
 * A RecyclerView adapter for a CardStackLayoutManager. Each position gets a full-size
 * ProductStackView, set up with the manager and that position's data. Assigning a new list
 * replaces all cards and rebinds everything, since there is a single view type and no diffing.
 */
package com.yuyakaido.android.cardstackview.sample

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivitro.android.product_stack.ProductStackView
import com.brivitro.android.product_stack.ProductStackViewModal
import com.yuyakaido.android.cardstackview.CardStackLayoutManager

/**
 * The product stack's cards: one ProductStackView per ProductStackData.
 */
class CardStackAdapter(private val manager: CardStackLayoutManager) : RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {

    var productStackDataList: List<ProductStackViewModal.ProductStackData> = emptyList()
        set(value) {
            field = value
            // Only assigning the property notifies the view, so the list must be replaced as a
            // whole to refresh the cards.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ProductStackView(parent.context, null)
        // MATCH_PARENT in both directions makes each card fill the stack.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Recycled views come through here too, so every bind sets the card up again from that
        // position's data.
        holder.view.inItProductStackView(manager, productStackDataList[position])
    }

    override fun getItemCount(): Int = productStackDataList.size

    class ViewHolder(val view: ProductStackView) : RecyclerView.ViewHolder(view)
}

/*
 * Adapts the brochure grid to carry a header row at position 0, shifting every data position down
 * by one before delegating to the base adapter. The header spans the full width and is never
 * bound, while data items choose their layout and title from the new brochure UI setting.
 */
package com.brivitro.android.activity.startscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brivitro.android.R
import com.brivitro.android.misc.BrochureUtils
import com.brivitro.android.offers.BrochureAdapter
import com.brivitro.android.offers.OffersAdapter
import com.sybelix.entity.Brochure
import com.sybelix.entity.Offer
import com.sybelix.entity.OfferList

class FavoriteStoreBrochureStreamAdapter : BrochureAdapter() {

  override fun setOffers(offers: OfferList?) {
    // Wraps the given list in a new OfferList and refreshes every row.
    this.offers = OfferList(offers)
    notifyDataSetChanged()
  }

  override fun onBindOfferViewHolder(offer: Offer, holder: OffersAdapter.OfferViewHolder) {
    super.onBindOfferViewHolder(offer, holder)
    if (hasNewBrochureUi() && offer is Brochure) {
      holder.firstTextLine.text = BrochureUtils.brochureTitle(offer)
    } else {
      holder.firstTextLine.text = offer.title
    }
  }

  override fun getOfferLayout(): Int = if (hasNewBrochureUi()) {
    R.layout.new_brochures_ui_item
  } else {
    R.layout.grid_item_brochure_staggered_grid
  }

  // One extra item for the header at position 0
  override fun getItemCount(): Int =  super.getItemCount() + 1

  /**
   * For example, position 3 maps to the base adapter's position 2, while the header's id comes
   * from this adapter's hash code.
   */
  override fun getItemId(position: Int): Long =
      if (position == 0) hashCode().toLong() else super.getItemId(position - 1)

  /**
   * onCreateViewHolder inflates the view type as a layout, so each view type has to be a layout
   * resource id.
   */
  override fun getItemViewType(position: Int): Int =
      if (position == 0) R.layout.item_favorite_store_brochure_header else super.getItemViewType(position - 1)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersAdapter.ViewHolder {
    val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

    return if (viewType == R.layout.item_favorite_store_brochure_header) {
      FavoriteBrochureHeaderTextHolder(itemView).also { setFullSpan(it, true) }
    } else {
      FavoriteStoreBrochureViewHolder(itemView)
    }
  }

  override fun onBindViewHolder(holder: OffersAdapter.ViewHolder, position: Int) {
    // The header has no data to bind, and other holders get their position shifted back by one.
    if (holder is FavoriteBrochureHeaderTextHolder) return
    super.onBindViewHolder(holder, position - 1)
  }

  override fun getSpanSize(position: Int): Int =
    if (position == 0) { spanCount } else  super.getSpanSize(position - 1)

  private class FavoriteStoreBrochureViewHolder(itemView: View) : OffersAdapter.OfferViewHolder(itemView) {

    override fun setStoreFavoriteButton(brochure: Brochure?) {
      storeFavoriteButton?.visibility = View.GONE
    }

  }

  private class FavoriteBrochureHeaderTextHolder(itemView: View) : OffersAdapter.ViewHolder(itemView)

}

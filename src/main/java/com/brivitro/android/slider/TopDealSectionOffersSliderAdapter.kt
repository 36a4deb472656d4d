/*
 * Offers slider for the top deal section that keeps the base adapter's behaviour. Only setOffers
 * differs, adding a full data-set refresh after the base call.
 */
package com.brivitro.android.slider

import android.view.ViewGroup

import com.brivitro.android.offers.OffersAdapter
import com.sybelix.entity.Offer
import com.sybelix.entity.OfferList

class TopDealSectionOffersSliderAdapter : OffersSliderAdapter() {

    override fun setOffers(offerList: OfferList) {
        super.setOffers(offerList)
        notifyDataSetChanged()
    }

    /**
     * This override and the ones below only delegate, so item minimum, count, view types, view
     * creation and binding all come from OffersSliderAdapter.
     */
    override fun setItemMinimum(itemMinimum: Int) {
        super.setItemMinimum(itemMinimum)
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersAdapter.ViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindOfferViewHolder(offer: Offer, holder: OffersAdapter.OfferViewHolder) {
        super.onBindOfferViewHolder(offer, holder)
    }

}

/*
 * Extends the offers slider so that brochure items show their read state and open on click.
 * Binding runs the base adapter first, then adds brochure handling only when a DatabaseHelper is
 * present.
 */
package com.brivitro.android.slider

import android.view.View

import com.brivitro.android.adapter.OfferAdapterHelper
import com.brivitro.android.offers.OffersAdapter
import com.sybelix.brochure.SharedBrochurePreview
import com.sybelix.entity.Brochure
import com.sybelix.entity.Offer
import com.sybelix.entity.OfferList
import com.sybelix.misc.Debounce
import com.sybelix.storage.DatabaseHelper

class ForYouSectionOffersSliderAdapter(var databaseHelper: DatabaseHelper?) : OffersSliderAdapter() {

    /**
     * The base setOffers is followed by a full refresh so the new list shows at once.
     */
    override fun setOffers(offerList: OfferList) {
        super.setOffers(offerList)
        notifyDataSetChanged()
    }


    override fun onBindOfferViewHolder(offer: Offer, holder: OffersAdapter.OfferViewHolder) {
        super.onBindOfferViewHolder(offer, holder)

        // Without a helper, binding stops after the base step, so there is no read styling and no
        // brochure click handler.
        val databaseHelper = this.databaseHelper ?: return
        holder.layerInactive!!.visibility = View.GONE

        if (offer is Brochure) {
            val brochure = offer

            holder.disposables.add(OfferAdapterHelper.showUiForBrochuresMarkedAsRead(brochure,
                databaseHelper, holder.offerBadge, holder.layerInactive))

            holder.itemView.setOnClickListener(Debounce.debounce(View.OnClickListener { view: View? ->
                holder.itemView.postDelayed({
                    OfferAdapterHelper.inItUiForBrochuresMarkedAsRead(
                        holder.offerBadge,
                        holder.layerInactive
                    )
                }, 250)
                // Always opens the first page, so a brochure with no pages would throw here.
                val page = brochure.pages.list[0]
                brochureClickListener.onBrochureClick(brochure, page,  SharedBrochurePreview(holder.previewUrl,
                    page.image, holder.image) )
            }))
        }
    }


}

/*
 * Feeds a ViewPager2 one BrochureViewSegmentPager fragment per entry of an OfferList, passing the
 * entry under "key_brochure". Item ids come from the offers' own ids, so fragment state follows
 * the offer, not its position.
 */
package com.brivitro.android.brochure

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferList

class BrochuresVerticalPagerAdapter(fragment: Fragment, var offerList: OfferList): FragmentStateAdapter(fragment) {

    fun addBrochures(offerList: OfferList) {
        // Replaces the list instead of appending to it; item count and ids then come from the new
        // list.
        this.offerList = offerList
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = BrochureViewSegmentPager()
        val bundle = Bundle()
        // Every entry must be a Brochure, or this cast throws.
        val brochure = this.offerList[position] as Brochure
        bundle.putParcelable("key_brochure", brochure)
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return offerList.size
    }

    override fun containsItem(itemId: Long): Boolean {
        // Builds the full id list on each call, so the cost grows with the list size.
        return offerList.map { offer ->  offer.id }.contains(itemId)
    }

    override fun getItemId(position: Int): Long {
        return offerList[position].id
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }
}

/*
 * Filters and groups an OfferList by company id and by zero performance. The two removal methods
 * change the passed list itself: they use removeIf on API level 24 and up and an iterator loop
 * below that. The query methods leave the list untouched and build new results. All company
 * matching compares ids, not Company instances.
 */
package com.brivitro.android.misc

import android.os.Build
import com.sybelix.entity.Company
import com.sybelix.entity.Offer
import com.sybelix.entity.OfferList

object OffersUtils {
    @JvmStatic
    fun excludeOffersWithZeroPerformance(offerList: OfferList) {
        // Collection.removeIf exists only from API level 24, so older devices remove through the
        // iterator, which avoids a ConcurrentModificationException.
        if (Build.VERSION.SDK_INT >= 24) {
            offerList.removeIf { offer -> offer.performance!! == 0f }
        } else {
            var offersIterator: MutableIterator<*> = offerList.iterator()
            while (offersIterator.hasNext()) {
                val offer = offersIterator.next()
                // Elements that are not Offer are skipped and kept.
                if (offer is Offer && offer.performance!! == 0f) {
                    offersIterator.remove()
                }
            }
        }
    }

    @JvmStatic
    fun getOffersFromCompany(offerList: OfferList, company: Company): OfferList {
        val offersFromcompany: MutableList<Offer> = mutableListOf()
        val iterator = offerList.iterator()
        while (iterator.hasNext()) {
            val offer = iterator.next()
            if (offer.company.id == company.id) {
                offersFromcompany.add(offer)
            }
        }
        // Input order is kept, and the total passed to OfferList equals the number of matches, so
        // an unknown company yields an empty list with total 0.
        return OfferList(offersFromcompany, offersFromcompany.size.toLong())
    }

    @JvmStatic
    fun getCompaniesList(offerList: OfferList): List<Company> {
        // The HashSet drops duplicate ids, so each company appears once, but the result order
        // follows the set, not the offers.
        val companyIds: MutableSet<Long> = HashSet()
        val iterator: MutableIterator<*> = offerList.iterator()
        while (iterator.hasNext()) {
            companyIds.add((iterator.next() as Offer).company.id)
        }
        val companies: MutableList<Company> = mutableListOf()
        for (id in companyIds) {
            // For each id, the Company object comes from the first offer that carries that id.
            companies.add(
                offerList.map { it.company }.first { company -> company.id == id }
            )
        }
        return companies
    }


    @JvmStatic
    fun removeAllOffersByCompanyId(offerList: OfferList, companyId: Long) {
        if (Build.VERSION.SDK_INT >= 24) {
            offerList.removeIf { offer: Offer ->
                offer.company.id == companyId
            }
        } else {
            val offersIterator: MutableIterator<*> = offerList.iterator()
            while (offersIterator.hasNext()) {
                if ((offersIterator.next() as Offer).company.id == companyId) {
                    offersIterator.remove()
                }
            }
        }
    }

    @JvmStatic
    fun getOfferCount(offerList: OfferList, companyId: Long): Int {
        return offerList.count { offer -> offer.company.id == companyId }
    }
}

package com.sybelix.repository

import com.sybelix.entity.Offer
import com.sybelix.entity.OfferResult
import com.sybelix.rest.OfferService

import io.reactivex.Single

/**
 * The class is open, but its functions are final by default. Each one forwards to OfferService
 * unchanged.
 */
open class OfferRepository(val offerService: OfferService) {

    fun getPopularOffersByStore(id: Long, iAlias: String?, geo: String?): Single<OfferResult> = offerService.getPopularOffersByStore(id, iAlias, geo)

    fun getOffersByTypeAndId(iAlias: Collection<String>?, geo: String?): Single<OfferResult> = offerService.getOffersByTypeAndId(iAlias, geo)

    fun getOffersByProductIds(ids: Collection<Long>?, geo: String?, withStore: Boolean, withCompany: Boolean): Single<OfferResult>
            = offerService.getOffersByProductIds(ids, geo, withStore, withCompany)

    fun getOffersByBrochureIds(ids: Collection<Long>?, geo: String?, withStore: Boolean, withCompany: Boolean): Single<OfferResult>
            = offerService.getOffersByBrochureIds(ids, geo, withStore, withCompany)

    /**
     * Return type is inferred from the service, so a change to the service signature changes this
     * one.
     */
    fun getGalraTraProductByBrochureId(id: Long) = offerService.getGalraTraProductByBrochureId(id)

    fun getTopOffer(id: Long): Single<Offer> {
            return offerService.getTopOffer(id)
    }

    fun getTopOfferWithStore(id: Long, geo: String?): Single<Offer> {
            return offerService.getTopOfferWithStore(id, geo)
    }

    /**
     * Return type is inferred here too.
     */
    fun getOffersWithStoreByStoresIds(alias: String?, geo: String?, sort: String?, iAlias: String?, ids: Collection<Long>?)
            = offerService.getOffersWithStoreByStoresIds(alias, geo, sort, iAlias, ids)

    fun getOffersByStoresIds(iAlias: String?, ids: Collection<Long>?): Single<OfferResult>
            = offerService.getOffersByStoresIds(iAlias, ids)

    fun getOffersWithCompany(id: Long?, iId: LongArray?, sId: Long?, geo: String?, lAlias: Long?, limit: String?, iAlias: String?, sort: String?): Single<OfferResult>
            = offerService.getOffersWithCompany(id, iId, sId, geo, lAlias, limit, iAlias, sort)

    /**
     * geo and geo2 are both String? and are passed positionally. Swapping them still compiles but
     * sends the wrong values.
     */
    fun getOffersWithStore(id: Long?, iId: LongArray?, sId: Long?, geo: String?, lAlias: Long?, limit: String?, iAlias: String?, geo2: String?, sort: String?): Single<OfferResult>
            = offerService.getOffersWithStore(id, iId, sId, geo, lAlias, limit, iAlias, geo2, sort)

    /**
     * Same parameter order as getOffersWithStore. The service must receive geo before geo2.
     */
    fun getOffersWithStoreAndCompany(id: Long?, iId: LongArray?, sId: Long?, geo: String?, lAlias: Long?, limit: String?, iAlias: String?, geo2: String?, sort: String?): Single<OfferResult>
            = offerService.getOffersWithStoreAndCompany(id, iId, sId, geo, lAlias, limit, iAlias, geo2, sort)
}

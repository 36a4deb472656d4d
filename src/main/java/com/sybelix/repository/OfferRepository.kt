/*
 * Forwards offer queries to OfferService without changing arguments or results. Most methods
 * return Single<OfferResult>, and the top-offer lookups return a single Offer. Two methods leave
 * their return type to be inferred from the service call. Many parameters are nullable strings or
 * ids placed side by side, so correctness rests on keeping their order in step with the service.
 */
package com.sybelix.repository

import com.sybelix.entity.Offer
import com.sybelix.entity.OfferResult
import com.sybelix.rest.OfferService

import io.reactivex.Single

open class OfferRepository(val offerService: OfferService) {

    fun getPopularOffersByStore(storeId: Long, limit: String?, geo: String?): Single<OfferResult> = offerService.getPopularOffersByStore(storeId, limit, geo)

    /**
     * typeIds is a collection of strings, may be null, and is passed on without checks.
     */
    fun getOffersByTypeAndId(typeIds: Collection<String>?, geo: String?): Single<OfferResult> = offerService.getOffersByTypeAndId(typeIds, geo)

    fun getOffersByProductIds(ids: Collection<Long>?, geo: String?, withStore: Boolean, withCompany: Boolean): Single<OfferResult>
            = offerService.getOffersByProductIds(ids, geo, withStore, withCompany)

    fun getOffersByBrochureIds(ids: Collection<Long>?, geo: String?, withStore: Boolean, withCompany: Boolean): Single<OfferResult>
            = offerService.getOffersByBrochureIds(ids, geo, withStore, withCompany)

    /**
     * The return type is inferred from the service, so a change there changes this method's type
     * too.
     */
    fun getGalraTraProductByBrochureId(id: Long) = offerService.getGalraTraProductByBrochureId(id)

    fun getTopOffer(id: Long): Single<Offer> {
            return offerService.getTopOffer(id)
    }

    fun getTopOfferWithStore(id: Long, geo: String?): Single<Offer> {
            return offerService.getTopOfferWithStore(id, geo)
    }

    /**
     * This method also has an inferred return type, and type comes before sort here.
     */
    fun getOffersWithStoreByStoresIds(limit: String?, geo: String?, type: String?, sort: String?, storeIds: Collection<Long>?)
            = offerService.getOffersWithStoreByStoresIds(limit, geo, type, sort, storeIds)

    fun getOffersByStoresIds(limit: String?, storeIds: Collection<Long>?): Single<OfferResult>
            = offerService.getOffersByStoresIds(limit, storeIds)

    /**
     * This variant has no geo parameter, unlike getOffersWithStore and
     * getOffersWithStoreAndCompany, so sort is its eighth argument rather than its ninth.
     */
    fun getOffersWithCompany(storeId: Long?, industryIds: LongArray?, companyId: Long?, search: String?, relatedProductId: Long?, type: String?, limit: String?, sort: String?): Single<OfferResult>
            = offerService.getOffersWithCompany(storeId, industryIds, companyId, search, relatedProductId, type, limit, sort)

    /**
     * search and geo are both String? and are passed positionally. Swapping them still compiles but
     * sends the wrong values.
     */
    fun getOffersWithStore(storeId: Long?, industryIds: LongArray?, companyId: Long?, search: String?, relatedProductId: Long?, type: String?, limit: String?, geo: String?, sort: String?): Single<OfferResult>
            = offerService.getOffersWithStore(storeId, industryIds, companyId, search, relatedProductId, type, limit, geo, sort)

    /**
     * Same parameter order as getOffersWithStore. The service must receive search before geo.
     */
    fun getOffersWithStoreAndCompany(storeId: Long?, industryIds: LongArray?, companyId: Long?, search: String?, relatedProductId: Long?, type: String?, limit: String?, geo: String?, sort: String?): Single<OfferResult>
            = offerService.getOffersWithStoreAndCompany(storeId, industryIds, companyId, search, relatedProductId, type, limit, geo, sort)
}

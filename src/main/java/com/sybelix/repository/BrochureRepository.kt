package com.sybelix.repository

import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferResult
import com.sybelix.rest.OfferService

import io.reactivex.Single

/**
 * Every method hands back the OfferService result unchanged, with no caching, retry or mapping, so
 * errors reach the subscriber through the returned Single.
 */
class BrochureRepository(private val offerService: OfferService) {

    fun getBrochuresWithStore(alias: String?, geo: String?, sort: String?, pages: IntArray): Single<OfferResult> {
        return offerService.getBrochuresWithStore(alias, geo, sort, pages)
    }

    fun getBrochures(alias: String?, sort: String?, pages: IntArray): Single<OfferResult> {
        return offerService.getBrochures(alias, sort, pages)
    }

    fun getBrochuresWithPages(alias: String?, geo: String?, sort: String?): Single<OfferResult> {
        return offerService.getBrochuresWithPages(alias, geo, sort)
    }

    fun getBrochuresByStore(id: Long, alias: String?, sort: String?): Single<OfferResult> {
        return offerService.getBrochuresByStore(id, alias, sort)
    }

    fun getBrochuresWithStoreAndCompanyByStore(id: Long, alias: String?, geo: String?, sort: String?): Single<OfferResult> {
        return offerService.getBrochuresWithStoreAndCompanyByStore(id, alias, geo, sort)
    }

    /**
     * iId and iAlias are forwarded positionally, and nullable arguments go through as null, so
     * argument order must match the service.
     */
    fun getNextRelatedBrochure(id: Long, iId: LongArray?, geo: String?, iAlias: String?): Single<OfferResult> {
        return offerService.getNextRelatedBrochure(id, iId, geo, iAlias)
    }

    fun getBrochureByCompanyId(id: Long, geo: String?): Single<OfferResult> {
        return offerService.getBrochureByCompanyId(id,geo)
    }

    /**
     * A null whiteList is forwarded as null. It is not turned into an empty list.
     */
    fun searchBrochuresWithStore(query: String?, whiteList: List<Int>?, geo: String?, sort: String?): Single<OfferResult> {
        return offerService.searchBrochuresWithStore(query, whiteList, geo, sort)
    }

    /**
     * This overload takes a single non-null id. A literal null argument resolves to the Collection
     * overload below.
     */
    fun getNewBrochuresByStore(id: Long, iAlias: String?, geo: String?): Single<OfferResult> {
        return offerService.getNewBrochuresByStore(id, iAlias, geo)
    }

    fun getNewBrochuresByStoreWithoutCompany(id: Long, iAlias: String?, geo: String?): Single<OfferResult> {
        return offerService.getNewBrochuresByStoreWithoutCompany(id, iAlias, geo)
    }

    /**
     * A null or empty collection is passed straight to the service.
     */
    fun getNewBrochuresByStore(id: Collection<Long>?, iAlias: String?, geo: String?): Single<OfferResult> {
        return offerService.getNewBrochuresByStore(id, iAlias, geo)
    }

    fun getRelatedBrochuresForBrochureById(id: Long, iAlias: LongArray?, geo: String?): Single<OfferResult> {
        return offerService.getRelatedBrochuresForBrochureById(id, iAlias, geo)
    }

    fun getBrochureByIdWithLayout(id: Long, withStore: Boolean, geo: String?): Single<Brochure> {
        return offerService.getBrochureByIdWithLayout(id, withStore, geo)
    }

    fun getBrochureById(id: Long, geo: String?): Single<Brochure> = offerService.getBrochureById(id, geo)
}

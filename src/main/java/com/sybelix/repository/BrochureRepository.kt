/*
 * Forwards brochure queries to OfferService and returns each service Single unchanged, so nothing
 * here builds, caches or transforms results. limit, geo and sort are nullable strings, and many
 * methods take several of them in a row. Arguments are therefore matched only by position. Their
 * order differs between methods, so check it when adding or calling one.
 */
package com.sybelix.repository

import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferResult
import com.sybelix.rest.OfferService

import io.reactivex.Single

class BrochureRepository(private val offerService: OfferService) {

    /**
     * pages is passed through as given, so an empty array reaches the service as empty.
     */
    fun getBrochuresWithStore(limit: String?, geo: String?, sort: String?, pages: IntArray): Single<OfferResult> {
        return offerService.getBrochuresWithStore(limit, geo, sort, pages)
    }

    fun getBrochures(limit: String?, sort: String?, pages: IntArray): Single<OfferResult> {
        return offerService.getBrochures(limit, sort, pages)
    }

    fun getBrochuresWithPages(limit: String?, geo: String?, sort: String?): Single<OfferResult> {
        return offerService.getBrochuresWithPages(limit, geo, sort)
    }

    /**
     * Unlike getBrochuresWithStoreAndCompanyByStore below, this variant takes no geo argument.
     */
    fun getBrochuresByStore(storeId: Long, limit: String?, sort: String?): Single<OfferResult> {
        return offerService.getBrochuresByStore(storeId, limit, sort)
    }

    fun getBrochuresWithStoreAndCompanyByStore(storeId: Long, limit: String?, geo: String?, sort: String?): Single<OfferResult> {
        return offerService.getBrochuresWithStoreAndCompanyByStore(storeId, limit, geo, sort)
    }

    /**
     * excludedBrochureIds and limit are forwarded positionally, and nullable arguments go through
     * as null, so argument order must match the service.
     */
    fun getNextRelatedBrochure(brochureId: Long, excludedBrochureIds: LongArray?, geo: String?, limit: String?): Single<OfferResult> {
        return offerService.getNextRelatedBrochure(brochureId, excludedBrochureIds, geo, limit)
    }

    fun getBrochureByCompanyId(id: Long, geo: String?): Single<OfferResult> {
        return offerService.getBrochureByCompanyId(id,geo)
    }

    /**
     * A null industryIds is forwarded as null. It is not turned into an empty list.
     */
    fun searchBrochuresWithStore(search: String?, industryIds: List<Int>?, limit: String?, geo: String?): Single<OfferResult> {
        return offerService.searchBrochuresWithStore(search, industryIds, limit, geo)
    }

    /**
     * Here geo comes before limit, the reverse of getBrochuresByStore, so swapping the two strings
     * would still compile.
     */
    fun getNewBrochuresByStore(storeId: Long, geo: String?, limit: String?): Single<OfferResult> {
        return offerService.getNewBrochuresByStore(storeId, geo, limit)
    }

    fun getNewBrochuresByStoreWithoutCompany(storeId: Long, geo: String?, limit: String?): Single<OfferResult> {
        return offerService.getNewBrochuresByStoreWithoutCompany(storeId, geo, limit)
    }

    /**
     * This overload takes several store ids. Kotlin picks it over the Long version by argument
     * type, and a null collection is forwarded as null.
     */
    fun getNewBrochuresByStore(storeIds: Collection<Long>?, geo: String?, limit: String?): Single<OfferResult> {
        return offerService.getNewBrochuresByStore(storeIds, geo, limit)
    }

    /**
     * Unlike getNextRelatedBrochure, this call sends no limit.
     */
    fun getRelatedBrochuresForBrochureById(brochureId: Long, excludedBrochureIds: LongArray?, geo: String?): Single<OfferResult> {
        return offerService.getRelatedBrochuresForBrochureById(brochureId, excludedBrochureIds, geo)
    }

    /**
     * withStore is a plain flag forwarded to the service. This call and getBrochureById return one
     * Brochure rather than an OfferResult.
     */
    fun getBrochureByIdWithLayout(id: Long, withStore: Boolean, geo: String?): Single<Brochure> {
        return offerService.getBrochureByIdWithLayout(id, withStore, geo)
    }

    fun getBrochureById(id: Long, geo: String?): Single<Brochure> = offerService.getBrochureById(id, geo)
}

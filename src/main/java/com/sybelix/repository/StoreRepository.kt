/*
 * Wraps StoreService so that callers fetch single stores and store lists through one repository
 * object. Every method passes its arguments unchanged to the StoreService method of the same name
 * and returns that method's Single as is. Nothing here adds caching, mapping, threading or error
 * handling. When the request runs, and on which scheduler, depends on how the caller subscribes
 * and on StoreService.
 */
package com.sybelix.repository

import com.sybelix.entity.Store
import com.sybelix.entity.StoreResult
import com.sybelix.rest.StoreService
import io.reactivex.Single

/**
 * The service comes in through the constructor and is a public val, so callers can also reach it
 * directly and skip this class.
 */
class StoreRepository(val storeService: StoreService) {

    fun getStoreById(id: Long): Single<Store> {
        return storeService.getStoreById(id)
    }

    /**
     * geo is nullable and is passed on even when null; StoreService decides what a missing
     * location means.
     */
    fun getStoreWithLocationById(id: Long, geo: String?): Single<Store> {
        return storeService.getStoreWithLocationById(id, geo)
    }

    /**
     * Here, as in the other list methods, limit is a String rather than a number, and it is handed
     * over without parsing or range checks.
     */
    fun getStoresFirstByCompanyWithLogoAndOffersByLocation(
        geo: String?,
        limit: String,
        excludedCompanies: LongArray?
    ): Single<StoreResult> {

        return storeService.getStoresFirstByCompanyWithLogoAndOffersByLocation(
            geo, limit, excludedCompanies
        )
    }

    fun getStoresFirstByCompanyWithLogoByCompanyIds(
        companyIds: LongArray?,
        geo: String?,
        limit: String
    ): Single<StoreResult> {
        return storeService.getStoresFirstByCompanyWithLogoByCompanyIds(companyIds, geo, limit)
    }

    /**
     * Argument order differs between methods: this one takes company and industry first, while
     * getStoresWithOffersByLocation takes geo and limit first. company and industry are both
     * Long?, so a call that swaps them still compiles. Check the parameter order when changing a
     * call.
     */
    fun getPopularStoresWithOffersByLocation(
        company: Long?,
        industry: Long?,
        geo: String?,
        limit: String
    ): Single<StoreResult> {
        return storeService.getPopularStoresWithOffersByLocation(company, industry, geo, limit)
    }

    fun getPopularStoresWithOffers(
        company: Long?,
        industry: Long?,
        limit: String
    ): Single<StoreResult> {
        return storeService.getPopularStoresWithOffers(company, industry, limit)
    }

    fun getPopularStoresByLocation(
        company: Long?,
        industry: Long?,
        geo: String?,
        limit: String
    ): Single<StoreResult> {
        return storeService.getPopularStoresByLocation(company, industry, geo, limit)
    }

    fun getPopularStores(
        company: Long?,
        industry: Long?,
        limit: String
    ): Single<StoreResult> {
        return storeService.getPopularStores(company, industry, limit)
    }

    /**
     * Takes the same inputs as getPopularStoresWithOffersByLocation, but in the order geo, limit,
     * company, industry, which is also the order StoreService receives them in.
     */
    fun getStoresWithOffersByLocation(
        geo: String?,
        limit: String,
        company: Long?,
        industry: Long?
    ): Single<StoreResult> {
        return storeService.getStoresWithOffersByLocation(geo, limit, company, industry)
    }

    fun getStoresWithOffers(
        limit: String,
        company: Long?,
        industry: Long?
    ): Single<StoreResult> {
        return storeService.getStoresWithOffers(limit, company, industry)
    }

    fun getNearStores(
        geo: String?, limit: String?, company: Long?, industry: Long?
    ): Single<StoreResult> {
        return storeService.getNearStores(geo, limit, company, industry)
    }

    fun getNearStoresWithOffers(
        geo: String?, limit: String
    ): Single<StoreResult> {
        return storeService.getNearStoresWithOffers(geo, limit)
    }

    fun getNearStoresFirstByCompanyWithOffers(
        geo: String?, limit: String?, hiddenCompanies: List<Long?>?
    ): Single<StoreResult> {
        return storeService.getNearStoresFirstByCompanyWithOffers(geo, limit, hiddenCompanies)
    }

    /**
     * There are two getStores overloads, chosen by argument count and types: three arguments
     * select this one and eight select the filtered one below.
     */
    fun getStores(
        limit: String?, company: Long?, industry: Long?
    ): Single<StoreResult> {
        return storeService.getStores(limit, company, industry)
    }

    /**
     * All filters are nullable and forwarded as given; this method does not copy the sort array or
     * the industryIds array before passing them on.
     */
    fun getStores(
        geo: String?,
        limit: String?,
        sort: Array<String?>?,
        hours: String?,
        companyId: Long?,
        industryIds: LongArray?,
        search: String?,
        hasOffers: Boolean?
    ): Single<StoreResult> {
        return storeService.getStores(geo, limit, sort, hours, companyId, industryIds, search, hasOffers)
    }

    fun getStoresNowOpenByLocation(
        geo: String?, limit: String?, hours: String?, company: Long?, industry: Long?
    ): Single<StoreResult> {
        return storeService.getStoresNowOpenByLocation(geo, limit, hours, company, industry)
    }

    fun getStoresNowOpen(
        limit: String?,
        hours: String?,
        company: Long?, industry: Long?
    ): Single<StoreResult> {
        return storeService.getStoresNowOpen(limit, hours, company, industry)
    }

    fun getStoresById(ids: Collection<Long?>?, geo: String?): Single<StoreResult> {
        return storeService.getStoresById(ids, geo)
    }

    /**
     * getBrochureStores and getBrochureStore differ only in which service method they call; both
     * return a StoreResult.
     */
    fun getBrochureStores(brochureId: Long, geo: String?): Single<StoreResult> {
        return storeService.getBrochureStores(brochureId, geo)
    }

    fun getBrochureStore(brochureId: Long, geo: String?): Single<StoreResult> {
        return storeService.getBrochureStore(brochureId, geo)
    }


}

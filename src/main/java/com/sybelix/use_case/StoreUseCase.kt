package com.sybelix.use_case

import com.sybelix.entity.Store
import com.sybelix.entity.StoreList
import com.sybelix.entity.StoreResult
import com.sybelix.repository.StoreRepository
import io.reactivex.Single

/**
 * Every method forwards its arguments to StoreRepository unchanged. Only getStoresById reshapes
 * the result.
 */
class  StoreUseCase (private val storeRepository: StoreRepository) {


    fun getStoreById(storeId: Long): Single<Store> =
        storeRepository.getStoreById(storeId)

    fun getStoreWithLocationById(storeId: Long, location: String?): Single<Store> =
        storeRepository.getStoreWithLocationById(storeId, location)

    /**
     * Here location comes first and companyIds last. The next method takes them in the opposite
     * order, so positional calls must follow each signature.
     */
    fun getStoresFirstByCompanyWithLogoAndOffersByLocation(location: String?,
                                                                   limit: String, companyIds: LongArray?): Single<StoreResult> =
        storeRepository.getStoresFirstByCompanyWithLogoAndOffersByLocation(location, limit, companyIds)

    fun getStoresFirstByCompanyWithLogoByCompanyIds(companyIds: LongArray?, location: String?, limit: String): Single<StoreResult> =
        storeRepository.getStoresFirstByCompanyWithLogoByCompanyIds(companyIds, location, limit)

    fun getPopularStoresWithOffersByLocation(cityId: Long?, regionId: Long?, location: String?, limit: String): Single<StoreResult> =
        storeRepository.getPopularStoresWithOffersByLocation(cityId, regionId, location, limit)

    fun getPopularStoresWithOffers(cityId: Long?, regionId: Long?, limit: String): Single<StoreResult> =
        storeRepository.getPopularStoresWithOffers(cityId, regionId, limit)

    fun getPopularStoresByLocation(cityId: Long?, regionId: Long?, location: String?, limit: String): Single<StoreResult> =
        storeRepository.getPopularStoresByLocation(cityId, regionId, location, limit)

    fun getPopularStores(cityId: Long?, regionId: Long?, limit: String): Single<StoreResult> =
        storeRepository.getPopularStores(cityId, regionId, limit)

    /**
     * limit leads here but trails in the popular-store methods above.
     */
    fun getStoresWithOffersByLocation(location: String?, limit: String, cityId: Long?, regionId: Long?): Single<StoreResult> =
        storeRepository.getStoresWithOffersByLocation(location, limit, cityId, regionId)

    fun getStoresWithOffers(limit: String, cityId: Long?, regionId: Long?): Single<StoreResult> =
        storeRepository.getStoresWithOffers(limit, cityId, regionId)

    fun getNearStores(location: String?, language: String?, cityId: Long?, regionId: Long?): Single<StoreResult> =
        storeRepository.getNearStores(location, language, cityId, regionId)

    fun getNearStoresWithOffers(location: String?, limit: String): Single<StoreResult> =
        storeRepository.getNearStoresWithOffers(location, limit)

    /**
     * companyIds is a List here but a LongArray in the first-by-company methods above.
     */
    fun getNearStoresFirstByCompanyWithOffers(location: String?, language: String?, companyIds: List<Long>?): Single<StoreResult> =
        storeRepository.getNearStoresFirstByCompanyWithOffers(location, language, companyIds)

    fun getStores(location: String?, cityId: Long?, regionId: Long?): Single<StoreResult> =
        storeRepository.getStores(location, cityId, regionId)

    /**
     * This getStores overload is told apart by its parameter count. Every filter is nullable and
     * is passed on as given.
     */
    fun getStores(location: String?, language: String?, categories: Array<String?>?,
                          query: String?, cityId: Long?, companyIds: LongArray?, sort: String?, active: Boolean?): Single<StoreResult> =
        storeRepository.getStores(location, language, categories, query, cityId, companyIds, sort, active)

    fun getStoresNowOpenByLocation(location: String?, language: String?, timezone: String?, cityId: Long?, regionId: Long?): Single<StoreResult> =
        storeRepository.getStoresNowOpenByLocation(location, language, timezone, cityId, regionId)

    fun getStoresNowOpen(location: String?, language: String?, cityId: Long?, regionId: Long?): Single<StoreResult> =
        storeRepository.getStoresNowOpen(location, language, cityId, regionId)

    /**
     * Unlike the other methods here, this maps to the stores list and drops the rest of the
     * result. No cache() is applied, unlike the list lookups in ProductUseCase.
     */
    fun getStoresById(storeIds: Collection<Long>?, location: String?): Single<StoreList> =
        storeRepository.getStoresById(storeIds, location)
            .map { it.stores }

    fun getBrochureStores(companyId: Long, location: String?): Single<StoreResult> =
        storeRepository.getBrochureStores(companyId, location)

    fun getBrochureStore(companyId: Long, location: String?): Single<StoreResult> =
        storeRepository.getBrochureStore(companyId, location)

}

/*
 * Gives store lookups as RxJava Single values, each forwarded to StoreRepository with its
 * arguments in the same order. Only getStoresById reshapes the result, mapping it to its stores
 * field; every other method returns the repository Single as is, so its errors, scheduling and
 * replay behaviour are the repository's. Nullable parameters are passed on unchanged, and what a
 * null means is decided by the repository.
 */
package com.sybelix.use_case

import com.sybelix.entity.Store
import com.sybelix.entity.StoreList
import com.sybelix.entity.StoreResult
import com.sybelix.repository.StoreRepository
import io.reactivex.Single

class  StoreUseCase (private val storeRepository: StoreRepository) {


    fun getStoreById(storeId: Long): Single<Store> =
        storeRepository.getStoreById(storeId)

    fun getStoreWithLocationById(storeId: Long, location: String?): Single<Store> =
        storeRepository.getStoreWithLocationById(storeId, location)

    /**
     * Here location comes first and excludedCompanyIds last. The next method takes its companyIds
     * first and location second, so positional calls must follow each signature.
     */
    fun getStoresFirstByCompanyWithLogoAndOffersByLocation(location: String?,
                                                                   limit: String, excludedCompanyIds: LongArray?): Single<StoreResult> =
        storeRepository.getStoresFirstByCompanyWithLogoAndOffersByLocation(location, limit, excludedCompanyIds)

    fun getStoresFirstByCompanyWithLogoByCompanyIds(companyIds: LongArray?, location: String?, limit: String): Single<StoreResult> =
        storeRepository.getStoresFirstByCompanyWithLogoByCompanyIds(companyIds, location, limit)

    /**
     * First of four popular-store variants that differ only in whether a location is passed and
     * whether the offers variant of the repository call is used; this one does both.
     */
    fun getPopularStoresWithOffersByLocation(companyId: Long?, industryId: Long?, location: String?, limit: String): Single<StoreResult> =
        storeRepository.getPopularStoresWithOffersByLocation(companyId, industryId, location, limit)

    fun getPopularStoresWithOffers(companyId: Long?, industryId: Long?, limit: String): Single<StoreResult> =
        storeRepository.getPopularStoresWithOffers(companyId, industryId, limit)

    fun getPopularStoresByLocation(companyId: Long?, industryId: Long?, location: String?, limit: String): Single<StoreResult> =
        storeRepository.getPopularStoresByLocation(companyId, industryId, location, limit)

    fun getPopularStores(companyId: Long?, industryId: Long?, limit: String): Single<StoreResult> =
        storeRepository.getPopularStores(companyId, industryId, limit)

    /**
     * Parameter order differs from the popular-store methods: limit follows location and comes
     * before companyId and industryId.
     */
    fun getStoresWithOffersByLocation(location: String?, limit: String, companyId: Long?, industryId: Long?): Single<StoreResult> =
        storeRepository.getStoresWithOffersByLocation(location, limit, companyId, industryId)

    fun getStoresWithOffers(limit: String, companyId: Long?, industryId: Long?): Single<StoreResult> =
        storeRepository.getStoresWithOffers(limit, companyId, industryId)

    /**
     * Here limit is nullable, while getNearStoresWithOffers below requires a non-null limit.
     */
    fun getNearStores(geo: String?, limit: String?, companyId: Long?, industryId: Long?): Single<StoreResult> =
        storeRepository.getNearStores(geo, limit, companyId, industryId)

    fun getNearStoresWithOffers(location: String?, limit: String): Single<StoreResult> =
        storeRepository.getNearStoresWithOffers(location, limit)

    /**
     * excludedCompanyIds is a List here but a LongArray in the first-by-company methods above.
     */
    fun getNearStoresFirstByCompanyWithOffers(location: String?, limit: String?, excludedCompanyIds: List<Long>?): Single<StoreResult> =
        storeRepository.getNearStoresFirstByCompanyWithOffers(location, limit, excludedCompanyIds)

    /**
     * Three-argument overload of getStores; it takes one industryId rather than the LongArray of
     * the eight-argument overload.
     */
    fun getStores(limit: String?, companyId: Long?, industryId: Long?): Single<StoreResult> =
        storeRepository.getStores(limit, companyId, industryId)

    /**
     * Eight-argument overload: sort is a nullable array whose entries may also be null, and
     * hasOffers may be null; all are forwarded unchanged.
     */
    fun getStores(geo: String?, limit: String?, sort: Array<String?>?,
                          hours: String?, companyId: Long?, industryIds: LongArray?, search: String?, hasOffers: Boolean?): Single<StoreResult> =
        storeRepository.getStores(geo, limit, sort, hours, companyId, industryIds, search, hasOffers)

    fun getStoresNowOpenByLocation(geo: String?, limit: String?, hours: String?, companyId: Long?, industryId: Long?): Single<StoreResult> =
        storeRepository.getStoresNowOpenByLocation(geo, limit, hours, companyId, industryId)

    fun getStoresNowOpen(limit: String?, hours: String?, companyId: Long?, industryId: Long?): Single<StoreResult> =
        storeRepository.getStoresNowOpen(limit, hours, companyId, industryId)

    /**
     * map keeps only the stores field of the repository result; storeIds accepts any Collection,
     * so a List or Set of ids can be passed.
     */
    fun getStoresById(storeIds: Collection<Long>?, location: String?): Single<StoreList> =
        storeRepository.getStoresById(storeIds, location)
            .map { it.stores }

    fun getBrochureStores(brochureId: Long, location: String?): Single<StoreResult> =
        storeRepository.getBrochureStores(brochureId, location)

    /**
     * Takes the same arguments and returns the same StoreResult type as getBrochureStores,
     * differing only in the repository method it calls.
     */
    fun getBrochureStore(brochureId: Long, location: String?): Single<StoreResult> =
        storeRepository.getBrochureStore(brochureId, location)

}

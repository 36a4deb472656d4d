/*
 * Loads offer pages filtered by store, industries, company, search text, related product and offer
 * type, with an optional cap of limit offers in total. fetchPage picks a geo value depending on
 * whether a store is set, and clips the page size to whatever remains of the limit. It then calls
 * the geo or non-geo use-case query and returns a cached Single that subscribes on the io
 * scheduler and delivers on the main thread.
 */
package com.brivitro.android.offers

import androidx.annotation.StringDef
import com.sybelix.entity.OfferList
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.use_case.OfferUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.min

internal class OffersViewModel(val search: String?,
                               val storeId: Long?,
                               private val industryIds: LongArray?,
                               private val relatedProductId: Long?,
                               @param:Type val offerType: String?,
                               val limit: Int?,
                               val companyId: Long?,
                               val offerUsecase: OfferUseCase,
                               locationManager: LocationManager,
                               @param:Sort sort: String?,
                               @param:Order order: String?) :
        OffersBaseViewModel(locationManager, sort, order){


    override fun fetchPage(page: Int): Single<OfferList> {
        // getGeo may return null, which selects the non-geo query below.
        val geo = if (storeId != null) getGeo(-1) else getGeo(0)

        val offset = page * PAGE_SIZE
        // For example, with limit 50, page 1 (offset 30) passes and page 2 (offset 60) throws. The
        // exception comes from fetchPage itself, not through the Single.
        if (limit != null && offset > limit) {
            throw IllegalArgumentException("page ${page}is beyond the limit!")
        }

        // With limit 50 and page 1, the size is min(50 - 30, 30) = 20, so the last page stops
        // exactly at the cap.
        val apiLimit = ApiUtils.getLimit(offset, if (limit != null) min(limit - offset, PAGE_SIZE) else PAGE_SIZE)

        val offerListSingle = if (geo != null)
            offerUsecase.getOffersWithStoreAndCompany(
                    storeId,
                    industryIds,
                    companyId,
                    search,
                    relatedProductId,
                    offerType, // 'brochure', 'product' or null.
                    apiLimit,
                    geo,
                    sort)
        else
            offerUsecase.getOffersWithCompany(storeId,
                    industryIds,
                    companyId,
                    search,
                    relatedProductId,
                    offerType, // 'brochure', 'product' or null
                    apiLimit,
                    sort)

        // cache() lets several subscribers share a single request instead of repeating it.
        return offerListSingle
                .map{it.offers}
                .cache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is a source-only lint constraint for offerType.
     */
    @StringDef(TYPE_PRODUCT, TYPE_BROCHURE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val TYPE_PRODUCT = "product"
        const val TYPE_BROCHURE = "brochure"
    }
}

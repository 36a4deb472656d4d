/*
 * Loads one page of brochures as an OfferList, choosing among four use-case queries by whether a
 * storeId was given and whether getGeo returns a location string. The result is mapped to its
 * offers, cached so repeat subscribers share one request, and subscribed on the IO scheduler.
 */
package com.brivitro.android.offers

import com.sybelix.entity.OfferList
import com.sybelix.location.LocationManager
import com.sybelix.use_case.BrochureUseCase

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class BrochureViewModel @JvmOverloads constructor(
    val brochureUsecase: BrochureUseCase,
    locationManager: LocationManager,
    val storeId: Long?,
    sort: String?,
    order: String?,
    val pages: IntArray = intArrayOf(1)
) : OffersBaseViewModel(locationManager, sort, order) {
    override fun fetchPage(page: Int): Single<OfferList> {

        val geo: String? = getGeo(0)

        // With storeId 5 and no geo this calls getBrochuresByStore(5, limit, sort); the pages
        // array is passed only on the two paths without a storeId.
        return (when {
            storeId != null -> when {
                geo != null -> brochureUsecase.getBrochuresWithStoreAndCompanyByStore(
                    storeId, getLimit(page), geo, sort
                )
                else -> brochureUsecase.getBrochuresByStore(storeId, getLimit(page), sort)
            }
            else -> when {
                geo != null -> brochureUsecase.getBrochuresWithStore(
                    getLimit(page), geo, sort, pages
                )
                else -> brochureUsecase.getBrochures(getLimit(page), sort, pages)
            }
        }.map { it.offers }).cache().subscribeOn(Schedulers.io())
    }
}

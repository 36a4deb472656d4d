/*
 * Supplies StoreBaseViewModel with pages of stores that have offers, optionally narrowed to one
 * industry. Each page comes from the location-based query when a geo value exists, and from the
 * general query when it does not.
 */
package com.brivitro.android.store

import com.sybelix.entity.StoreList
import com.sybelix.entity.StoreResult
import com.sybelix.location.LocationManager
import com.sybelix.use_case.StoreUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class StoresWithOffersViewModel(
    storeUsecase: StoreUseCase,
    locationManager: LocationManager,
    val industryId: Long?
) : StoreBaseViewModel(storeUsecase, locationManager) {
    /**
     * Pagination is passed to the use case only through getLimit(page). industryId goes to both
     * queries as given, including null.
     */
    override fun fetchPage(page: Int): Single<StoreList> {
        val store: Single<StoreList>
        val geo = getGeo(0)
        if (geo != null) {
            store = storeUsecase.getStoresWithOffersByLocation(geo, getLimit(page),null,industryId)
                .map { result: StoreResult -> result.stores }
        } else {
            store = storeUsecase.getStoresWithOffers(getLimit(page), null, industryId)
                .map { result: StoreResult -> result.stores }
        }
        // cache() lets repeated subscriptions reuse the page already fetched rather than issuing a
        // new request.
        return store.cache().subscribeOn(Schedulers.io())
    }
}

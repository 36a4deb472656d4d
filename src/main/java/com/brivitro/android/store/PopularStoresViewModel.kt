/*
 * Supplies pages of popular stores, optionally filtered by industryId, to the shared paging in
 * StoreBaseViewModel. Each request uses the location-based query when the last known location
 * yields a geo string, and the plain query otherwise.
 */
package com.brivitro.android.store

import com.sybelix.entity.StoreList
import com.sybelix.location.LocationManager
import com.sybelix.use_case.StoreUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PopularStoresViewModel(
        storeUsecase: StoreUseCase,
        locationManager: LocationManager,
        val industryId: Long?
) : StoreBaseViewModel(storeUsecase, locationManager) {

    /**
     * The geo string is always computed with page 0; only the limit changes from page to page.
     */
    override fun fetchPage(page: Int): Single<StoreList> = getGeo(0).let { geo ->

                if (geo != null) {
                    storeUsecase.getPopularStoresByLocation(null, industryId, geo, getLimit(page))
                            .map { it.stores }

                } else {
                    storeUsecase.getPopularStores(null, industryId, getLimit(page))
                            .map { it.stores }
                }
            }
                    .cache()
                    .subscribeOn(Schedulers.io())

}

/*
 * Supplies pages of stores for the shared paging in StoreBaseViewModel, filtered by industryId. It
 * queries nearby stores when the last known location yields a geo string and the general store
 * list otherwise.
 */
package com.brivitro.android.store

import com.sybelix.entity.StoreList
import com.sybelix.location.LocationManager
import com.sybelix.use_case.StoreUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class StoresNearByViewModel(
        storeUsecase: StoreUseCase,
        locationManager: LocationManager,
        val industryId: Long?
) : StoreBaseViewModel(storeUsecase, locationManager) {

    override fun fetchPage(page: Int): Single<StoreList> = getGeo(0).let { geo ->

                if (geo != null) {
                    storeUsecase.getNearStores(geo, getLimit(page), null, industryId)
                            .map { it.stores }

                } else {

                    storeUsecase.getStores(getLimit(page), null, industryId)
                            .map { it.stores }
                }

            }
                    .cache()
                    .subscribeOn(Schedulers.io())
}

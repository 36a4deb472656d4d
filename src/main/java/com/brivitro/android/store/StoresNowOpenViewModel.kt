/*
 * Supplies pages of stores that are open now to StoreBaseViewModel's paging. It uses the
 * location-based query when a geo string is available and the plain query otherwise.
 */
package com.brivitro.android.store

import com.sybelix.entity.StoreList
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.use_case.StoreUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class StoresNowOpenViewModel(
        storeUsecase: StoreUseCase,
        locationManager: LocationManager,
        val industryId: Long?
) : StoreBaseViewModel(storeUsecase, locationManager) {

    override fun fetchPage(page: Int): Single<StoreList> = getGeo(0).let { geo ->

                if (geo != null) {
                    storeUsecase.getStoresNowOpenByLocation(
                            geo, getLimit(page), ApiUtils.getCurrentStoreHoursPeriod(), null, industryId
                    ).map { it.stores }

                } else {
                    storeUsecase.getStoresNowOpen(
                            getLimit(page), ApiUtils.getCurrentStoreHoursPeriod(), null, industryId
                    ).map { it.stores }
                }
            }
                    .cache()
                    .subscribeOn(Schedulers.io())
}

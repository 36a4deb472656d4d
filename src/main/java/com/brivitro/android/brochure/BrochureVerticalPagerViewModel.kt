/*
 * Looks up one brochure by id, sending the geo value that ApiUtils builds from the location
 * manager's last location. The Single subscribes on the io scheduler and leaves the observing
 * thread to the caller.
 */
package com.brivitro.android.brochure

import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Brochure
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.use_case.BrochureUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class BrochureVerticalPagerViewModel(val brochureUsecase: BrochureUseCase, val locationManager:LocationManager): BaseViewModel() {

    fun loadBrochureDetail(brochureId: Long): Single<Brochure> {
        return brochureUsecase.getBrochureById(brochureId, ApiUtils.getGeo(locationManager.lastLocation))
                .subscribeOn(Schedulers.io())
    }
}

/*
 * Fetches the industry list for the UI and publishes it through the `industries` LiveData. When a
 * geo value can be built from the last known location, it requests industries for that location;
 * otherwise it requests the unfiltered list. The work runs on the IO scheduler and the result is
 * delivered on the main thread, with request errors reported through the toaster.
 */
package com.brivitro.android.industry

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.use_case.IndustryUseCase
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Industry
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.Toaster
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Loading industries and pass it to the UI
 */
class IndustriesViewModel(

    val industryUsecase: IndustryUseCase,
    val toaster: Toaster

): BaseViewModel() {

    private var disposable: Disposable? = null
    var industries: MutableLiveData<List<Industry>> = MutableLiveData()

    fun loadIndustries(locationManager: LocationManager) {
        val geo = ApiUtils.getGeo(locationManager.lastLocation)

        val observable = if (null != geo) {
            industryUsecase.getIndustriesByLocation(geo)
        } else {
            industryUsecase.getIndustries()
        }

        // Disposing the previous subscription before storing the new one keeps only the latest
        // request alive, so an older, slower response cannot overwrite newer data.
        disposable?.dispose()
        disposable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->

                industries.value = data.industries

            }, { _ ->
                toaster.informUserOfRequestError()
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any in-flight request once the ViewModel is cleared, so the callbacks no longer
        // touch LiveData or the toaster.
        disposable?.dispose()
    }
}

/*
 * Loads the brochures related to a given brochure once and publishes them, with hidden companies
 * filtered out, through brochures. Later calls return early while a list is held. After an error
 * the value is null, so the next call requests again.
 */
package com.brivitro.android.brochure

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Brochure
import com.sybelix.feature.RuntimeToggles
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.use_case.BrochureUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RelatedBrochuresViewModel(val brochureUsecase: BrochureUseCase) : BaseViewModel() {

    private var disposable: Disposable? = null
    var brochures: MutableLiveData<List<Brochure>> = MutableLiveData()

    fun loadBrochures(brochureId: Long, nextRelatedBrochureId: Long?, locationManager: LocationManager, runtimeToggles: RuntimeToggles) {
        if (brochures.value != null) {
            return
        }
        // The value stays null until a result arrives, so a request still in flight is disposed
        // before a new one starts.
        this.disposable?.dispose()
        var disposable: Disposable? = null
        // The use case result and each chained call may be null. In that case the local disposable
        // stays null and the field is cleared.
        brochureUsecase.getRelatedBrochuresForBrochureById(brochureId, nextRelatedBrochureId?.let { longArrayOf(it) }, ApiUtils.getGeo(locationManager.lastLocation))?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            { items ->
                brochures.value = (ApiUtils.filterCompanies(items, runtimeToggles.hiddenCompanies))
            },
            { t ->
                Utils.logThrowable(
                    t,
                    "Failed to load related brochures"
                )
                brochures.value = null
            })?.also { disposable = it }
        this.disposable = disposable
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}

/*
 * Looks up one related brochure for a given brochure and publishes it through brochureData.
 * loadBrochures starts at offset 0. fetch asks for a single item at that offset. If the stream
 * completes empty, fetch calls itself with the next offset, stopping when a brochure arrives, an
 * error occurs or MAX_OFFSET is reached. Null is posted on error or when the offsets run out.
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

class NextRelatedBrochureViewModel(val brochureUsecase: BrochureUseCase) : BaseViewModel() {
    private var disposable: Disposable? = null
    var brochureData: MutableLiveData<Brochure> = MutableLiveData()

    /**
     * Offsets 0 through 50 are tried, so repeated empty results can cost up to 51 requests before
     * null is posted.
     */
    private val MAX_OFFSET = 50

    fun loadBrochures(brochureId: Long, excludedBrochureIds: LongArray?, locationManager: LocationManager, runtimeToggles: RuntimeToggles) {
        fetch(0, brochureId, excludedBrochureIds, locationManager, runtimeToggles)
    }

    fun fetch(offset: Int, brochureId: Long, excludedBrochureIds: LongArray?, locationManager: LocationManager, runtimeToggles: RuntimeToggles) {
        // Each call replaces disposable, so onCleared disposes only the latest request.
        // getLimit(offset, 1) asks for one item at the current offset. Results are observed on the
        // main thread, where setValue must be called.
        disposable = brochureUsecase.getNextRelatedBrochure(brochureId, excludedBrochureIds, ApiUtils.getGeo(locationManager.lastLocation), ApiUtils.getLimit(offset, 1), runtimeToggles.hiddenCompanies)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { brochure ->
                    brochureData.setValue(brochure)
                },
                { throwable: Throwable? ->
                    Utils.logThrowable(
                        throwable,
                        "Failed to fetch next related brochure"
                    )
                    // Null tells observers that no brochure is coming.
                    brochureData.setValue(null)
                },
                {
                    // Nothing found at this offset: try the next one until MAX_OFFSET is reached
                    if (offset < MAX_OFFSET) {
                        fetch(offset + 1, brochureId, excludedBrochureIds, locationManager, runtimeToggles = runtimeToggles)
                    } else {
                        brochureData.setValue(null)
                    }
                })
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}

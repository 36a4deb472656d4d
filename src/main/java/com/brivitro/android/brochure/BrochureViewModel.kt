/*
 * Loads either one brochure by id or a page of brochures and posts the outcome as a Result in
 * LiveData. fetchBrochuresData picks the path: a non-null NextBrochureRequest selects the paged
 * list, otherwise the single brochure is loaded. Both paths subscribe on io, observe on the main
 * thread and keep the subscription in disposable. It is disposed on reset and when the ViewModel
 * is cleared.
 */
package com.brivitro.android.brochure

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.NextBrochureManager.NextBrochureRequest
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferResult
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.utils.NextBrochureUtils
import com.sybelix.use_case.BrochureUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BrochureViewModel(val brochureUsecase: BrochureUseCase,
                        val locationManager: LocationManager,
                        val hasAnimatedBrochure: Boolean) : BaseViewModel() {

    private var disposable: Disposable? = null
    var result = MutableLiveData<Result>()
    /**
     * -1 marks that no page has loaded yet, so any request page passes the duplicate check.
     */
    private var lastPageLoaded = -1

    fun fetchBrochuresData(nextBrochureRequest: NextBrochureRequest?, brochureId: Long) {

        // Once any Result is posted, including an error, later calls do nothing until reset sets
        // result back to null.
        if (result.value != null)
            return

        if(nextBrochureRequest != null) {
            loadBrochures(nextBrochureRequest)
        }
        else {
            with(loadBrochure(brochureId)) {
                disposable = subscribe({ brochure ->
                    result.value = Result(brochure)
                }, {
                    Utils.logThrowable(it, "Failed to fetch brochure")
                    result.value = Result(it)
                })
            }
        }
    }

    fun loadBrochure(brochureId: Long) = brochureUsecase.getBrochureById(brochureId, ApiUtils.getGeo(locationManager.lastLocation))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun loadBrochures(nextBrochureRequest: NextBrochureRequest) {
        // Asking again for the page that last loaded successfully is ignored.
        if (lastPageLoaded == nextBrochureRequest.page)
            return
        val brochuresWithStore = brochureUsecase.getBrochuresWithStore(NextBrochureUtils.getLimit(nextBrochureRequest.page),
            ApiUtils.getGeo(locationManager.lastLocation),
            nextBrochureRequest.sortBy,
            if (hasAnimatedBrochure) intArrayOf(1, 2)
            else intArrayOf(1)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Disposing the earlier request means only the newest subscription can write result.
        disposable?.dispose()
        disposable = brochuresWithStore
            .subscribe({
                // The page is recorded only on success, so a page that failed can be requested
                // again.
                lastPageLoaded = nextBrochureRequest.page
                result.value = Result(it, nextBrochureRequest)
            }, {
                Utils.logThrowable(it, "Failed to fetch brochure")
                result.value = Result(it)
            })
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

     /**
      * After this, fetchBrochuresData's null guard and the page check both let a new load through.
      */
     fun reset() {
        disposable?.dispose()
        result.value = null
        lastPageLoaded = -1
    }

    /**
     * Each constructor sets only one of brochure, offerResult or error; the paged constructor also
     * keeps the request that produced it.
     */
    class Result {

        val brochure: Brochure?
        val error: Throwable?
        val offerResult: OfferResult?
        val nextBrochureRequest: NextBrochureRequest?

        val isError: Boolean
            get() = error != null && brochure == null

        constructor(brochure: Brochure?) {
            this.brochure = brochure
            this.error = null
            this.offerResult = null
            this.nextBrochureRequest = null
        }

        constructor(offerResult: OfferResult?, nextBrochureRequest: NextBrochureRequest?) {
            this.offerResult = offerResult
            this.error = null
            this.brochure = null
            this.nextBrochureRequest = nextBrochureRequest
        }

        constructor(error: Throwable?) {
            this.brochure = null
            this.error = error
            this.offerResult = null
            this.nextBrochureRequest = null
        }
    }
}

/*
 * Loads one list of popular stores with offers into LiveData, using a location-based query when a
 * geo value can be built from the last known location. loadStores() drives the flow: it calls
 * fetchPage() and publishes the result on the main thread. A loaded list blocks any further loads
 * until reset() installs a fresh LiveData. reset() also cancels any request still in flight.
 */
package com.brivitro.android.store

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.StoreList
import com.sybelix.entity.StoreResult
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.use_case.StoreUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * ViewModel for retrieving a preview of all/nearby stores
 */
class StoresPreviewViewModel(
    val storeUsecase: StoreUseCase,
    val locationManager: LocationManager,
) : BaseViewModel() {
    /**
     * Holds the subscription of the latest loadStores() request so that reset() can cancel it.
     */
    private var disposable: Disposable? = null
    var storeListData = MutableLiveData<StoreList>()
    /**
     * Set only when a load succeeds, so it records the count that produced the current list.
     */
    var storesCount = 0

    fun reset() {
        // The field gets a new LiveData object, so observers of the old one get no further updates
        // and must observe the new one again.
        storeListData = MutableLiveData()
        disposable?.dispose()
    }

    fun loadStores(count: Int) {
        // A non-null value acts as the "already loaded" guard. A failed load sets the value back
        // to null, so the next call retries.
        if (storeListData.value != null) {
            return
        }

        fetchPage(count).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ storeList ->
                storeListData.value = StoreList(storeList)
                storesCount = count
            }, { e ->
                Utils.logThrowable(e, "Failed to fetch stores")
                storeListData.value = null
            }).also { disposable = it }
    }

    /**
     * fetchPage() takes a null result to mean no location-based query can be built.
     */
    fun getGeo(offset: Int): String? {
        return ApiUtils.getGeo(locationManager.getLastLocation(), offset)
    }

    /**
     * Both branches request the first count stores, via ApiUtils.getLimit(0, count). cache()
     * shares a single network call among all subscribers, and subscribeOn moves that call onto the
     * IO scheduler.
     */
    fun fetchPage(count: Int): Single<StoreList> {
        val store: Single<StoreList>
        val geo = getGeo(0)
        if (geo != null) {
            store = storeUsecase.getPopularStoresWithOffersByLocation(null, null, getGeo(0), ApiUtils.getLimit(0, count))
                .map { result: StoreResult -> result.stores }
        } else {
            store = storeUsecase.getPopularStoresWithOffers(null, null, ApiUtils.getLimit(0, count))
                .map { result: StoreResult -> result.stores }
        }
        return store.cache().subscribeOn(Schedulers.io())
    }
}

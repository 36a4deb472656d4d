/*
 * Keeps one growing store list that subclasses fill page by page through fetchPage. loadStores
 * fetches page 0 once and publishes it on the main thread. loadNextPage gives the caller a Single
 * for the next page. Both paths merge results through onFinishedLoadingPage, which copies the
 * first page and appends later ones. currentPage and loadingNextPage are shared so that only one
 * next-page request runs at a time.
 */
package com.brivitro.android.store

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.StoreList
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.use_case.StoreUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

// Base ViewModel containing LiveData-instances shared between all store lists
abstract class StoreBaseViewModel(val storeUsecase: StoreUseCase, val locationManager: LocationManager) : BaseViewModel() {
    private var currentPage = 0
    private val PAGE_SIZE = 30
    private var disposable: Disposable? = null
    private var loadingNextPage = false
    var storeList = MutableLiveData<StoreList?>()
    protected abstract fun fetchPage(page: Int): Single<StoreList>

    fun loadStores() {
        // Skips when a list is already present or the earlier subscription is not yet disposed, so
        // repeated calls do not fetch page 0 again.
        if (storeList.value != null || disposable?.isDisposed == false) return
        disposable = fetchPage(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { storeList -> onFinishedLoadingPage(storeList) },
                        { t ->
                            Utils.logThrowable(t, "Failed to fetch stores")
                            storeList.value = null
                        }
                )
    }

    open fun loadNextPage(): Single<StoreList> {
        val value = storeList.value
        return if (value != null &&
                (value.hasAllStores() || loadingNextPage)
        ) {
            // Never emits, so a caller gets nothing once the list is complete or a page is already
            // in flight.
            Single.never()
        } else {
            loadingNextPage = true
            // The page number is advanced before the request and rolled back on error, so the next
            // call requests the same page again.
            fetchPage(++currentPage)
                    .doOnSuccess { list -> onFinishedLoadingPage(list) }
                    .doOnError {
                        currentPage--
                        loadingNextPage = false
                    }
        }
    }

    protected open fun getGeo(page: Int): String? = ApiUtils.getGeo(locationManager.getLastLocation(), page)

    protected open fun getLimit(page: Int): String {
        // For example, page 2 passes 60 and 30.
        return ApiUtils.getLimit(page * PAGE_SIZE, PAGE_SIZE)
    }

    @Synchronized
    private fun onFinishedLoadingPage(storeList: StoreList) {
        loadingNextPage = false
        val value = this.storeList.value
        if (value != null) {
            value.concat(storeList)
        } else {
            this.storeList.value = StoreList(storeList)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}

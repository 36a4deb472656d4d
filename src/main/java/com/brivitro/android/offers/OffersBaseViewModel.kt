/*
 * Pages offer lists into one LiveData for subclasses that supply fetchPage. loadOffers requests
 * page 0 once, and loadNextPage returns a Single for the following page that the caller must
 * subscribe to. Each successful page goes through onFinishedLoadingPage, which either seeds
 * offersList or appends to its current value. loadNextPage and onNextPageAborted share
 * loadingNextPage and currentPage so that only one next page is requested at a time, and a failed
 * or disposed request rolls the counter back.
 */
package com.brivitro.android.offers

import androidx.annotation.MainThread
import androidx.annotation.StringDef
import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.OfferList
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

abstract class OffersBaseViewModel(protected val locationManager: LocationManager,
                                   sort: String?,
                                   @param:Order @field:Order protected val order: String?) : BaseViewModel() {
    @get:MainThread
    var offersList = MutableLiveData<OfferList>()
    private var disposable: Disposable? = null
    private var loadingNextPage: Boolean = false
    private var currentPage: Int = 0
    @Sort
    protected var sort: String?
    protected val PAGE_SIZE = 30

    /**
     * For example, sort "price" with order "desc" gives "price,desc", and sort null with order
     * "asc" gives just "asc".
     */
    init {
        // Combine sort and order into a single "sort,order" value.
         this.sort = if (order == null) {
            sort
        } else {
            if (sort == null) {
                order
            } else {
                "$sort,$order"
            }
        }
    }

    fun loadOffers() {
        // A null disposable compares as not equal to false, so the first call goes ahead. Later
        // calls return early once a list exists or while the first request is still running.
        if (offersList.value != null || disposable?.isDisposed == false) {
            return
        }
        // If fetchPage returns null, no request is made and disposable stays null.
        disposable = fetchPage(0)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({this.onFinishedLoadingPage(it!!)}) { throwable ->
                    Utils.logThrowable(throwable, "Error while fetching offers.")
                    // Clearing the value lets the guard above pass, so a later loadOffers call can
                    // retry.
                    offersList.value = null
                }
    }

    fun loadNextPage(): Single<OfferList>? {
        val offerList = offersList.value
        // With no list loaded yet, this check is skipped and the next page is fetched anyway.
        return if (offerList != null && (offerList.hasAllOffers() || loadingNextPage)) {
            // All offers loaded or a page is already loading.
            Single.never()
        }else {
            loadingNextPage = true
            // Pre-increment: after the initial page 0, the first call asks for page 1.
            val page = ++currentPage
            // Nothing runs until the caller subscribes. Either an error or disposal rolls the page
            // back through onNextPageAborted.
            fetchPage(page)
                    ?.doOnSuccess{this.onFinishedLoadingPage(it)}
                    ?.doOnError { onNextPageAborted(page) }
                    ?.doOnDispose { onNextPageAborted(page) }
        }
    }

    protected abstract fun fetchPage(page: Int): Single<OfferList>?

    protected open fun getGeo(radius: Int): String? {
        return ApiUtils.getGeo(locationManager.lastLocation, radius)
    }

    /**
     * For example, page 2 gives offset 60 and a page size of 30.
     */
    protected open fun getLimit(page: Int): String {
        return ApiUtils.getLimit(page * PAGE_SIZE, PAGE_SIZE)
    }

    @Synchronized
    private fun onFinishedLoadingPage(offerList: OfferList) {
        loadingNextPage = false

        // The LiveData object is kept and setValue is not called on this branch; only the first
        // page assigns a new value.
        if (offersList.value != null) {
            // Keep the this.offersList LiveData, but change its content.
            offersList.value!!.concat(offerList)
        } else {
            // Never loaded an offerList before. Set this new list as content for the this.offersList LiveData.
            offersList.value = OfferList(offerList)
        }
    }

    @Synchronized
    private fun onNextPageAborted(page: Int) {
        // The rollback happens only if this page is still the latest one in flight. After reset
        // sets currentPage to 0, a late abort of page 3 changes nothing.
        if (loadingNextPage && currentPage == page) {
            loadingNextPage = false
            currentPage--
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    /**
     * These are source-only lint constraints that limit the sort argument to these constants.
     */
    @StringDef(value = [SORT_RELEVANCE, SORT_VISIBLE_FROM, SORT_PRICE, SORT_POPULARITY])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Sort

    @StringDef(ORDER_ASC, ORDER_DESC)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Order

    fun reset() {
        // Observers must re-observe the new LiveData. Because its value is null, the next
        // loadOffers call fetches page 0 again.
        offersList = MutableLiveData()
        disposable?.dispose()
        loadingNextPage = false
        currentPage = 0
    }

    companion object {
        const val SORT_RELEVANCE = "relevance"
        const val SORT_VISIBLE_FROM = "visible_from"
        const val ORDER_DESC = "desc"
        const val ORDER_ASC = "asc"
        const val SORT_PRICE = "price"
        const val SORT_POPULARITY = "popularity"
    }
}

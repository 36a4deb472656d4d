/*
 * Keeps the stores LiveData in step with the stream of favored store IDs. Each new ID set starts a
 * lookup by ID near the last known location, and an empty set becomes an empty list without a
 * request. Failures are logged and shown to the user. The subscription lasts until onCleared
 * disposes it.
 */
package com.brivitro.android.activity.startscreen

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.FavoritesManager
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Store
import com.sybelix.entity.StoreList
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.Toaster
import com.sybelix.use_case.StoreUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FavoriteStoresViewModel(
    val storeUsecase: StoreUseCase,
    val toaster: Toaster,
    val favoritesManager: FavoritesManager
) : BaseViewModel() {
    private var disposable: Disposable? = null

    var stores: MutableLiveData<List<Store>> = MutableLiveData()

    fun loadStores(locationManager: LocationManager) {
        // switchMapSingle drops a pending lookup when a newer ID set arrives, so only the result
        // for the latest set reaches stores.
        disposable = favoritesManager.favoredStoresIds()
                .switchMapSingle {
                    if (it.isNotEmpty()) {
                        storeUsecase.getStoresById(it, ApiUtils.getGeo(locationManager.lastLocation))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError { e -> onLoadFailed(e) }
                                .onErrorResumeNext(Single.never<StoreList>())
                    } else {
                        // No favorites clears the list without calling the use case.
                        Single.just(listOf())
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            stores.value = it
                        },
                        { onLoadFailed(it) }
                )
    }

    override fun onCleared() {
        super.onCleared()

        // Stops listening for favorite changes and drops any lookup still running, so no result is
        // posted after the ViewModel is cleared.
        disposable?.dispose()
    }

    private fun onLoadFailed(e: Throwable) {
        Utils.logThrowable(e, "Failed to fetch stores for favorite stores")
        toaster.informUserOfRequestError(e)
    }
}

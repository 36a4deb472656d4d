/*
 * Provides the single store shown on the store map through LiveData. A store passed in by the
 * caller is used as is when it is already usable; otherwise the store is fetched by id. A new load
 * always cancels the previous request, and clearing the ViewModel cancels any request still
 * running.
 */
package com.brivitro.android.storemap

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Store
import com.sybelix.misc.Toaster
import com.sybelix.use_case.StoreUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StoreMapViewModel(
    val storeUsecase: StoreUseCase,
    val toaster: Toaster,
) : BaseViewModel() {
    private var disposable: Disposable? = null
    var store = MutableLiveData<Store>()

    fun loadStore(storeId: Long, initStore: Store?) {
        // Disposed first, so a slower earlier request cannot overwrite the store chosen by this
        // call.
        disposable?.dispose()
        // A negative id means the store cannot be fetched, so initStore is published as is, even
        // when it is null.
        if (storeId < 0) {
            store.value = initStore
            return
        }

        // A non-null company title counts as enough data to skip the network request.
        if (initStore != null && initStore.company?.title != null) {
            store.value = initStore
            return
        }

        storeUsecase.getStoreById(storeId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                store.value = it
            }, { error: Throwable ->
                toaster.informUserOfRequestError(error)
                Utils.logThrowable(error, "Failed to fetch stores")
            }).also { disposable = it }
    }

    override fun onCleared() {
        super.onCleared()

        disposable?.dispose()
    }
}

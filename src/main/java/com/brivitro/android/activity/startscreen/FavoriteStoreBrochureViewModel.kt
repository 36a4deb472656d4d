/*
 * Loads the user's favorite stores, their new brochures and the per-store sets of unseen brochure
 * ids, and exposes them as LiveData. loadStores subscribes to the favorites stream, and each
 * emission clears pending work and starts fetchStoreDetail. Once stores arrive, two independent
 * requests start: one loads brochures for all stores, the other prefetches offers per store to
 * build badge data. All request subscriptions share one CompositeDisposable, which onCleared
 * disposes.
 */
package com.brivitro.android.activity.startscreen

import android.annotation.SuppressLint
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.FavoritesManager
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferList
import com.sybelix.entity.Store
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.Toaster
import com.sybelix.storage.DatabaseHelper
import com.sybelix.use_case.BrochureUseCase
import com.sybelix.use_case.StoreUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FavoriteStoreBrochureViewModel(val toaster: Toaster,
                                     val locationManager: LocationManager
) : BaseViewModel() {

    /**
     * Per-store page size for the badge prefetch only; fetchBrochures uses its own limit of 1000.
     */
    private val MAX_BROCHURES = 50
    private val disposables = CompositeDisposable()
    var favoriteStores = MutableLiveData<List<Store>>()
    var brochures = MutableLiveData<OfferList>()

    /**
     * Maps a store id to the ids of that store's brochures that Brochure.isNew reported as new.
     */
    var newBrochureIdsByStore = MutableLiveData<MutableMap<Long, Set<Long>>>()

    /**
     * Kept apart from disposables, so clearing request work on a favorites change does not cancel
     * the favorites subscription itself.
     */
    private var disposableFavoriteStore: Disposable? = null

    fun loadStores(favoritesManager: FavoritesManager, storeUsecase: StoreUseCase, brochureUsecase: BrochureUseCase, databaseHelper: DatabaseHelper) {
        // Runs only until stores have loaded once. Calls made before that replace the earlier
        // subscription at the next line instead of stacking a second one.
        if (favoriteStores.value != null) return

        disposableFavoriteStore?.dispose()
        disposableFavoriteStore = favoritesManager.favoredStoresIds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { favoredStoreIds ->
                    // Drop pending requests for the previous set of favorites
                    disposables.clear()
                    fetchStoreDetail(favoredStoreIds, storeUsecase, brochureUsecase, databaseHelper)
                }

    }

    private fun fetchStoreDetail(storeIds: Collection<Long>,
                                 storeUseCase: StoreUseCase, brochureUseCase: BrochureUseCase,
                                 helper: DatabaseHelper) {
        // With no favorites, an empty list is posted and the brochure and badge LiveData are left
        // unchanged.
        if (storeIds.isEmpty()) {
            favoriteStores.postValue(emptyList())
            return
        }

        // The callback runs on the main thread, so it assigns value directly instead of posting.
        disposables.add(
                storeUseCase.getStoresById(storeIds, ApiUtils.getGeo(locationManager.lastLocation))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ stores ->
                            favoriteStores.value = stores

                            // With no stores, neither brochures nor badges are requested.
                            if (stores.isEmpty()) return@subscribe

                            fetchBrochures(stores.map { it.id }, brochureUseCase)

                            val storeIds = stores.map { it.id }
                            prefetchOffersAndUpdateBadges(storeIds, brochureUseCase, helper)
                        }, { onLoadFailed(it) })
        )
    }

    private fun fetchBrochures(storeIds: Collection<Long>, brochureUseCase: BrochureUseCase) {
        if (storeIds.isEmpty()) return

        val geo = ApiUtils.getGeo(locationManager.lastLocation)

        // No observeOn here, so the result arrives on an io thread; that is why postValue is used.
        disposables.add(brochureUseCase.getNewBrochuresByStore(storeIds, geo, ApiUtils.getLimit(0, 1000))
                .subscribeOn(Schedulers.io())
                .subscribe({ offerResult ->
                    brochures.postValue(offerResult)
                }, { throwable -> onLoadFailed(throwable) })
        )
    }

    /**
     * Shared error path for the store, brochure and badge requests.
     */
    private fun onLoadFailed(e: Throwable) {
        Utils.logThrowable(e, "Failed to fetch stores for favorite stores")
        toaster.informUserOfRequestError(e)
    }

    /**
     * Prefetches offers in order to check whether there is new content for
     * each store. This information can then be displayed in the UI.
     */
    @SuppressLint("CheckResult")
    private fun prefetchOffersAndUpdateBadges(storeIds: Collection<Long>, brochureUseCase: BrochureUseCase, helper: DatabaseHelper) {
        disposables.add(
                Observable.fromIterable(storeIds)
                        .flatMap { storeId ->
                            val fetchOffersSingle = fetchOffers(storeId, brochureUseCase)
                            // The Single is carried along, but only the store id in first is read
                            // later.
                            val storeIdPairs = Observable.just(Pair(storeId, fetchOffersSingle))
                            val newBrochureIds = collectNewBrochures(fetchOffersSingle, helper)
                            // Each store yields at most one pair of (store id, new-id set).
                            // onErrorResumeNext turns a failing store into no item, so one bad
                            // store does not fail the whole toList.
                            storeIdPairs.zipWith(newBrochureIds){e1, e2 -> Pair(e1, e2) }
                                    .onErrorResumeNext(Observable.empty())
                        }
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .subscribe({ data ->
                            val mapByStore = mutableMapOf<Long, Set<Long>>()

                            // The value is posted once per store from a background thread.
                            // LiveData may merge posts that arrive before the main thread runs, so
                            // observers can see only the final map.
                            data.forEach { item ->
                                val newBrochureIds = item.second
                                val storeId = item.first.first
                                mapByStore[storeId] = newBrochureIds

                                // Each post carries a copy of the map, so observers see the entries
                                // added so far.
                                newBrochureIdsByStore.postValue(mapByStore.toMutableMap())
                            }
                        }, { throwable -> onLoadFailed(throwable) })
        )
    }

    /**
     * For example, brochures 1, 2 and 3 with isNew results true, false and true give the set {1,
     * 3}. A store with no offers gives an empty set.
     */
    private fun collectNewBrochures(fetchOffersSingle: Single<OfferList>, helper: DatabaseHelper): Observable<HashSet<Long>> {
        return fetchOffersSingle
                .flattenAsObservable { offerResult -> offerResult }
                .cast(Brochure::class.java)
                .flatMapSingle { brochure ->
                    brochure.isNew(helper).map { isNew ->
                        Pair(brochure.id, isNew)
                    }
                }
                .filter { it.second }
                .map { it.first }
                .toList()
                .map { HashSet(it) }
                .toObservable()
    }

    private fun fetchOffers(storeId: Long, brochureUseCase: BrochureUseCase): Single<OfferList> {
        val geo = ApiUtils.getGeo(locationManager.lastLocation)
        return brochureUseCase.getNewBrochuresByStoreWithoutCompany(storeId, geo, ApiUtils.getLimit(0, MAX_BROCHURES))
    }

    /**
     * Uses value, so it must be called on the main thread. For example, with {7: {1, 3}} and
     * brochure 3, the map becomes {7: {1}}.
     */
    fun decrementStoreBrochureCount(brochure: Brochure) {
        newBrochureIdsByStore.value?.let { map ->
            for ((storeId, brochureIds) in map) {
                if (brochure.id in brochureIds) {
                    val updatedBrochureIds = brochureIds.toMutableSet()
                    updatedBrochureIds.remove(brochure.id)
                    // Only the value of an existing key is replaced, and a fresh set is stored
                    // instead of changing the old one.
                    map[storeId] = updatedBrochureIds
                }
            }

            // The same map instance is set again so that observers are notified of the change.
            newBrochureIdsByStore.value = map
        }
    }

    /**
     * After dispose, any request that is still added to disposables is disposed at once.
     */
    override fun onCleared() {
        super.onCleared()
        disposableFavoriteStore?.dispose()
        disposables.dispose()
    }
}

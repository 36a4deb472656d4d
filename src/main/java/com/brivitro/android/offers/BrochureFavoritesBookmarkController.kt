/*
 * Keeps local snapshots of bookmarked shopping-list items and favored store ids, and calls
 * updateAdapter on the main thread whenever either stream emits, so isBookMark and isFavoriteStore
 * can answer synchronously from the latest values. addBookMark and addFavStore toggle that state
 * through the managers, keeping at most one pending request of each kind, and on completion show a
 * toast and send a tracking event with the added or removed state. onDestroy, run on ON_DESTROY
 * when registered as a lifecycle observer, disposes every subscription.
 */
package com.brivitro.android.offers

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.gson.Gson
import com.brivitro.android.R
import com.brivitro.android.misc.FavoritesManager
import com.brivitro.android.misc.Utils
import com.brivitro.android.tracking.Tracker
import com.sybelix.entity.Brochure
import com.sybelix.entity.Store
import com.sybelix.location.LocationManager
import com.sybelix.misc.Settings
import com.sybelix.misc.Toaster
import com.sybelix.shoppinglist.ShoppingListManager
import com.sybelix.tracking.utils.TrackerState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import timber.log.Timber

class BrochureFavoritesBookmarkController(
    val shoppingListManager: ShoppingListManager,
    val favoritesManager: FavoritesManager,
    val locationManager: LocationManager,
    val tracker: Tracker,
    val settings: Settings,
    val toaster: Toaster,
    val updateAdapter: () -> Unit
) : LifecycleObserver {
    /**
     * Holds only the latest bookmark toggle, so a new call to addBookMark cancels the earlier one
     * and its toast and tracking event never fire.
     */
    private var disposablesBookMark: Disposable? = null
    /**
     * Stays empty until the bookmarks stream first emits, so isBookMark returns false before then.
     */
    private var bookMarkBrochures: List<ShoppingListManager.Item> = emptyList()

    private var disposablesFavorites: Disposable? = null
    /**
     * Stays empty until favoredStoresIds first emits; addFavStore relies on it to choose between
     * add and remove.
     */
    private var favoriteStores: List<Long> = emptyList()

    /**
     * Holds only the two long-lived stream subscriptions opened in init.
     */
    private val disposables = CompositeDisposable()

    init {
        disposables.add(shoppingListManager.bookmarks
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bookMarkList ->
                this.bookMarkBrochures = bookMarkList
                this.updateAdapter()
            })

        disposables.add(favoritesManager.favoredStoresIds()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { favStoresIds ->
                this.favoriteStores = favStoresIds.toList()
                this.updateAdapter()
            })

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
        disposablesBookMark?.dispose()
        disposablesFavorites?.dispose()
    }


    @SuppressLint("CheckResult")
    fun addBookMark(brochure: Brochure, page: Brochure.PageList.Page) {
        if (disposablesBookMark != null) {
            disposablesBookMark?.dispose()
        }
        disposablesBookMark = shoppingListManager.toggleBrochureBookmark(brochure, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { marked ->
                addBookMarkTracker(marked)
                // The emitted value is asserted non-null: true shows the marked toast, false shows
                // the unmarked one.
                toaster.showShort(
                    if (marked!!)
                        R.string.shopping_list_toast_marked
                    else
                        R.string.shopping_list_toast_unmarked
                )
            }
    }

    fun addFavStore(store: Store, context: Context) {
        // The toggle direction comes from the cached snapshot: a store already listed is removed,
        // any other store is added.
        val isAdded = isFavoriteStore(store)
        // The popup receives the state from before the toggle and is requested before the network
        // call, whatever its outcome.
        enableNotificationPopup(store, context, isAdded)
        if (disposablesFavorites != null) {
            disposablesFavorites?.dispose()
        }

        if (isAdded) {
            disposablesFavorites = favoritesManager.remove(store)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { removed ->
                    if (removed) {
                        addFavStoreTracker(false)
                        toaster.showShort(R.string.store_unmarked_favorite)
                    } else {
                        toaster.showShort(R.string.fav_stores_network_failure)
                    }
                }
        } else {
            disposablesFavorites = favoritesManager
                .add(store, locationManager.lastLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { added ->
                    if (added) {
                        addFavStoreTracker(true)
                        toaster.showShort(R.string.store_marked_favorite)
                    } else {
                        toaster.showShort(R.string.fav_stores_network_failure)
                    }
                }
        }
    }

    private fun enableNotificationPopup(
        store: Store,
        context: Context,
        isAdded: Boolean
    ) {
        // Falls back from the company title to the store title, then to an empty string; a store
        // with no company and title "X" yields "X".
        val companyTitle =
            if (null != store.company && null != store.company?.title) store.company?.title else (if (null != store.title) store.title else "")
        Utils.showEnablePushNotificationPopupIfRequired(
            context,
            settings,
            companyTitle!!,
            isAdded
        )
    }

    private fun addUserEventTrack(event: String, map: Map<String, Any>) {
        // Serializes the map with a new Gson instance only for the debug log; the tracker receives
        // the map itself.
        Timber.d("addUserEventTrack  %s,  %s", event, Gson().toJson(map))
        tracker.userAppEvent(event, map)
    }

    private fun addBookMarkTracker(marked: Boolean) {
        val map = mutableMapOf<String, Any>()
        // Only state.name is sent, under the "state" key, so both tracker helpers differ only in
        // the event name.
        val state = if (marked) TrackerState.added else TrackerState.removed
        map["state"] = state.name
        addUserEventTrack("startscreen.bookmark.click", map)
    }

    private fun addFavStoreTracker(marked: Boolean) {
        val map = mutableMapOf<String, Any>()
        val state =
            if (marked) TrackerState.added else TrackerState.removed
        map["state"] = state.name
        addUserEventTrack("startscreen.storefavorite.click", map)
    }

    fun isBookMark(brochure: Brochure): Boolean {
        return bookMarkBrochures.any {
            // A brochure counts as bookmarked only when an item has its id as collectionId and
            // also has type 1; an item with the same id but another type does not match.
            it.collectionId == brochure.id &&
                    it.type == 1
        }
    }

    fun isFavoriteStore(store: Store): Boolean {
        return this.favoriteStores.contains(store.id)
    }

}

/*
 * Loads one page of offers from the user's favored stores by waiting for the favored store ids,
 * querying offers for them, and ending after the first page.
 */
package com.brivitro.android.offers

import com.brivitro.android.misc.FavoritesManager
import com.sybelix.entity.OfferList
import com.sybelix.location.LocationManager
import com.sybelix.use_case.OfferUseCase

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FavoriteOffersViewModel(
    val offerUsecase: OfferUseCase,
    locationManager: LocationManager,
    sort: String?,
    order: String?,
    val favoritesManager: FavoritesManager,
    val type: String?
) : OffersBaseViewModel(locationManager, sort, order) {

    override fun fetchPage(page: Int): Single<OfferList> {
        val geo: String? = getGeo(-1)
        // firstOrError completes after the first page and fails if the ids stream completes before
        // any page is produced.
        return favoritesManager.favoredStoresIds().flatMapSingle { favoredStoreIds: Collection<Long> ->
            if (favoredStoreIds.isEmpty()) {
                // An empty id set produces no page, so the result waits for a later non-empty
                // emission, or never emits.
                Single.never()
            } else {
                when {
                    // Only the geo path passes type and sort; without geo the query uses just the
                    // limit and the store ids.
                    geo != null -> offerUsecase.getOffersWithStoreByStoresIds(
                        getLimit(page),
                        geo,
                        type,
                        sort,
                        favoredStoreIds
                    )
                    else -> offerUsecase.getOffersByStoresIds(getLimit(page), favoredStoreIds)
                }.map { it.offers }.cache()
            }
        }.firstOrError().subscribeOn(Schedulers.io())
    }
}

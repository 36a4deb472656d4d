/*
 * Loads up to RELATED_OFFER_COUNT related offers for a product, with store data when a last known
 * location exists. The results are published on the main thread into offers, after dropping
 * companies listed in toggle.hiddenCompanies. Each call disposes the previous request, and
 * onCleared disposes the current one. Errors are reported through the toaster and logged.
 */
package com.brivitro.android.product

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.OfferList
import com.sybelix.feature.RuntimeToggles
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.Toaster
import com.sybelix.use_case.ProductUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RelatedOffersViewModel(
        private val productUsecase: ProductUseCase
) : BaseViewModel() {
    private val RELATED_OFFER_COUNT = 30
    var offers: MutableLiveData<OfferList> = MutableLiveData()
    private var disposable: Disposable? = null

    public fun loadOffers(productId: Long, manager: LocationManager, toaster: Toaster, toggle: RuntimeToggles) {
        // The limit argument is built from offset 0 and RELATED_OFFER_COUNT (30).
        val limit = ApiUtils.getLimit(0, RELATED_OFFER_COUNT)
        val userLocation = manager.getLastLocation()
        val fetchOffers = if (userLocation != null) {
            val geo = ApiUtils.getGeo(userLocation)
            productUsecase.getRelatedOffersWithStoreForProductById(productId, limit, geo)
        } else {
            productUsecase.getRelatedOffersForProductById(productId, limit)
        }

        // Only the latest request may update offers.
        disposable?.dispose()
        disposable = fetchOffers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The total is taken from the unfiltered response, so it can exceed the number
                    // of offers left after hidden companies are removed.
                    offers.value = OfferList(
                            ApiUtils.filterCompanies(it.offers, toggle.hiddenCompanies),
                            it.offers.total)
                }, {
                    toaster.informUserOfRequestError(it)
                    Utils.logThrowable(it, "Failed to fetch related offers for product")
                })
    }

    override fun onCleared() {
        super.onCleared()

        disposable?.dispose()
    }
}

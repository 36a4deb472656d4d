/*
 * Loads a product summary from three concurrent requests: the product repository, offers found by
 * EAN near the last location, and brochures matching the summary's search title and industry
 * whitelist. Every result is merged into the ProductSummary held in productSummary.
 * finishedLoading counts the two product sources once each reports, by success or failure, and
 * repeat calls re-request only while that count is below two. reset() drops the summary and
 * in-flight requests so the next load starts over, and onCleared() disposes everything.
 */
package com.brivitro.android.product_summary

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.brivitro.android.misc.Utils
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.OfferList
import com.sybelix.entity.Product
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.Toaster
import com.sybelix.product_summary.ProductSummary
import com.sybelix.repository.ProductSummaryRepository
import com.sybelix.use_case.BrochureUseCase
import com.sybelix.use_case.ProductUseCase

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicInteger

class ProductSummaryViewModel(val productSummaryRepository: ProductSummaryRepository,
                              val brochureUsecase: BrochureUseCase,
				              val productUsecase: ProductUseCase,
                              val toaster: Toaster) : BaseViewModel() {

    internal val BROCHURE_OFFER_LIMIT = 30
    /**
     * Incremented by both product sources on success or failure, but never by brochures.
     */
    private val finishedLoading = AtomicInteger(0)
    private val disposables = CompositeDisposable()

    var productSummary = MutableLiveData<ProductSummary>()

    fun loadProductSummary(pi: String,
                           pins: String,
                           country: String,
                           locationManager: LocationManager) {
        // A new summary is created only on the first call or after reset; later calls keep the
        // existing summary and any partial results.
        if (productSummary.value == null) {
            productSummary.value = ProductSummary(pi, pins, country)
            finishedLoading.set(0)
        }

        // Both product sources count towards finishedLoading; reload until both are done
        if (finishedLoading.get() < 2) {
            // There is no observeOn, so success and error callbacks run on io scheduler threads.
            disposables.add(fetchProduct(pi, pins, country)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { product -> updateProduct(product) },
                            { this.onBarcooError(it) }
                    )
            )
            disposables.add(fetchOffers(locationManager,pi)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { products -> updateProduct(products) },
                            { this.onMarktjagdError(it) }
                    )
            )
            // Brochure results never touch finishedLoading, so brochures are requested again on
            // every call while the product sources are incomplete.
            disposables.add(fetchBrochures(locationManager)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { brochures -> updateProductBrochures(brochures) },
                            { this.onBrochuresError(it) }
                    )
            )
        }
    }

    private fun fetchProduct(pi: String, pins: String, country: String) =
            productSummaryRepository.getProduct(pi, pins, country)

    /**
     * Counts only when a summary exists, so a result that arrives after reset is dropped and not
     * counted.
     */
    private fun updateProduct(product: ProductSummary.Entity) {
        productSummary.value?.let {
            it.updateFrom(product)
            finishedLoading.incrementAndGet()
        }
    }

    private fun onBarcooError(e: Throwable) {
        Utils.logThrowable(e, "Failed to fetch product from Barcoo")
        // The toast is posted to the main looper because this handler runs on an io thread.
        Handler(Looper.getMainLooper()).post { toaster.informUserOfRequestError(e) }

        // A failure still counts, so later calls stop re-requesting once both sources have
        // reported.
        productSummary.value?.setBarcooFailed()
        finishedLoading.incrementAndGet()
    }

    private fun fetchOffers(manager: LocationManager, ean : String): Single<List<Product>> {
        // Without a last location the request is Single.never(). It emits nothing and never fails,
        // so this source never counts.
        val request = manager.lastLocation?.let { location ->
            productUsecase.getProductsByEan(ean, ApiUtils.getGeo(location))
        } ?: Single.never()

        // Flattens the response's offers, casts each one to Product and collects them into one
        // list.
        return request
                .flattenAsObservable { it.offers }
                .cast(Product::class.java)
                .toList()
    }

    private fun updateProduct(products: List<Product>) {
        productSummary.value?.let {
            it.updateFrom(products)
            finishedLoading.incrementAndGet()
        }
    }

    private fun onMarktjagdError(e: Throwable) {
        Utils.logThrowable(e, "Failed to fetch product from Marktjagd")
        Handler(Looper.getMainLooper()).post { toaster.informUserOfRequestError(e) }

        productSummary.value?.setMarktjagdFailed()
        finishedLoading.incrementAndGet()
    }

    /**
     * Pairs the latest search title with the latest whitelist. Each new pair switches to a fresh
     * search and drops the pending one. Without a location, every search is Single.never().
     */
    private fun fetchBrochures(manager: LocationManager): Observable<OfferList> = manager.lastLocation.let { location ->
        Observable.combineLatest(productSummary.value?.searchTitle(), productSummary.value?.industryIdWhitelist(),
                BiFunction{productTitle, industryIdWhitelist -> Pair(productTitle, industryIdWhitelist) })
            .switchMapSingle { pair ->
                val searchTitle = pair.first
                // An empty whitelist is passed to the brochure search as null.
                val industryIdWhitelist = pair.second.ifEmpty { null }

                (location?.let { brochureUsecase.searchBrochuresWithStore(searchTitle, industryIdWhitelist, ApiUtils.getLimit(0, BROCHURE_OFFER_LIMIT), ApiUtils.getGeo(it)) } ?: Single.never())
                    .map { it.offers }
            }
    }

    private fun updateProductBrochures(brochures: OfferList) {
        productSummary.value?.updateBrochures(brochures)
    }

    private fun onBrochuresError(e: Throwable) {
        Utils.logThrowable(e, "Failed to fetch brochure")

        // On failure, an empty OfferList still updates the summary's brochures.
        productSummary.value?.updateBrochures(OfferList())
    }

    override fun onCleared() {
        super.onCleared()
        // dispose() makes the composite refuse later additions, whereas reset() uses clear() so
        // that loading can add new requests afterwards.
        disposables.dispose()
    }

    /**
     * Clearing the value makes the next loadProductSummary create a fresh summary. clear() cancels
     * pending requests but keeps disposables usable.
     */
    fun reset() {
        productSummary.value = null
        disposables.clear()
        finishedLoading.set(0)
    }
}

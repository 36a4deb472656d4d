/*
 * Loads one product into the product LiveData from one of three sources: a prefetched product that
 * already has a store, a fetch by product id, or a fetch by company id as an error fallback. Each
 * fetch asks for store data when a last known location exists. If the product's company has no
 * title, the company is fetched and attached before the product is published on the main thread.
 * Only one load subscription is held at a time, and request errors are shown through the toaster
 * and logged.
 */
package com.brivitro.android.product

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.misc.Utils
import com.brivitro.android.use_case.CompanyUseCase
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Company
import com.sybelix.entity.Product
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.Toaster
import com.sybelix.use_case.ProductUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProductViewModel(
        val productUsecase: ProductUseCase,
        val companyUsecase: CompanyUseCase
) : BaseViewModel() {
    var product: MutableLiveData<Product> = MutableLiveData()
    private var disposable: Disposable? = null

    public fun loadProduct(productId: Long, prefetchedProduct: Product?, fallbackCompanyId: Long?, locationManager: LocationManager, toaster: Toaster) {
        // The prefetched product is reused only when its store is set; otherwise it is fetched
        // again by id.
        var productFetch = if (prefetchedProduct != null && prefetchedProduct.store != null) {
            Single.just(prefetchedProduct)
        } else {
            fetchProduct(productId, locationManager)
        }
        if (fallbackCompanyId != null) {
            // The fallback Single is built now, reading the location at this point, but it is
            // subscribed only if the primary fetch fails.
            productFetch = productFetch.onErrorResumeNext(fetchFallbackProduct(fallbackCompanyId, locationManager))
        }
        // Disposing the earlier load stops a stale result from overwriting a newer product.
        disposable?.dispose()
        disposable = productFetch.flatMap { product ->
            if (hasFullCompany(product)) {
                Single.just(product)
            } else {
                // The fetched company replaces the product's partial one, and the same product
                // instance is passed on.
                fetchCompany(product.company.id).map { company ->
                    product.company = company
                    product
                }
            }
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    product.value = it
                }, {
                    toaster.informUserOfRequestError(it)
                    Utils.logThrowable(it, "Failed to fetch prefetchedProduct")
                })
    }

    override fun onCleared() {
        super.onCleared()

        disposable?.dispose()
    }

    private fun fetchProduct(productId: Long, manager: LocationManager): Single<Product> {
        val userLocation = manager.getLastLocation()
        val fetchProduct = if (userLocation != null) {
            val geo = ApiUtils.getGeo(userLocation)
            productUsecase.getProductWithStoreById(productId, geo)
        } else {
            productUsecase.getProductById(productId)
        }

        // subscribeOn(io) keeps the network call off the main thread.
        return fetchProduct.subscribeOn(Schedulers.io())
    }

    private fun fetchFallbackProduct(companyId: Long, manager: LocationManager): Single<Product> {
        val userLocation = manager.getLastLocation()
        return if (userLocation != null) {
            val geo = ApiUtils.getGeo(userLocation)
            productUsecase.getProductWithStoreByCompanyId(companyId, geo)
        } else {
            productUsecase.getProductByCompanyId(companyId)
        }
    }

    private fun fetchCompany(companyId: Long): Single<Company> {
        return companyUsecase.getCompanyById(companyId)
                .subscribeOn(Schedulers.io())
    }

    private fun hasFullCompany(product: Product): Boolean {
        // A non-null title is the only sign used that the company is already fully loaded.
        return product.company?.title != null
    }
}

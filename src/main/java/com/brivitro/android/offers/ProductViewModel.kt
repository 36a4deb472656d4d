/*
 * Pages products by picking one of four ProductUseCase queries: by store or not, each with a geo
 * variant used when getGeo returns a value. Page bounds come from getLimit, and the Single
 * subscribes on the io scheduler without a main-thread observeOn. As a result, loadNextPage
 * results reach onFinishedLoadingPage on whatever thread the use case emits on.
 */
package com.brivitro.android.offers

import com.sybelix.entity.OfferList
import com.sybelix.location.LocationManager
import com.sybelix.use_case.ProductUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProductViewModel(private val productUsecase: ProductUseCase,
                       locationManager: LocationManager,
                       val storeId: Long?,
                        sort: String?,
                       @Order order: String?) :
        OffersBaseViewModel(locationManager, sort, order) {

    override fun fetchPage(page: Int): Single<OfferList> {
        return if (storeId != null) {
            // A radius of -1 is used when a store id is set, and 0 otherwise, matching
            // OffersViewModel.
            val geo = getGeo(-1)
            if (geo != null) {
                productUsecase.getProductsWithStoreByStore(storeId, getLimit(page), geo, sort)
            } else {
                productUsecase.getProductsByStore(storeId, getLimit(page), sort)
            }
        } else {
            val geo = getGeo(0)
            if (geo != null) {
                productUsecase.getProductsWithStore(getLimit(page), geo, sort)
            } else {
                productUsecase.getProducts(getLimit(page), sort)
            }
        }.subscribeOn(Schedulers.io())
    }
}

/*
 * Forwards product queries to OfferService and returns each Single as the service gives it.
 * List-style calls return an OfferResult, while getProductById and getProductWithStoreById return
 * one Product. Most methods come in pairs, one without geo and one with it, so the variant chosen
 * decides whether a geo value is sent.
 */
package com.sybelix.repository

import com.sybelix.entity.OfferResult
import com.sybelix.entity.Product
import com.sybelix.rest.OfferService

import io.reactivex.Single

class ProductRepository(val offerService: OfferService) {

    /**
     * This call has no geo argument; getProductsWithStore is the variant that takes one.
     */
    fun getProducts(limit: String?, sort: String?): Single<OfferResult> = offerService.getProducts(limit, sort)

    fun getProductsWithStore(limit: String?, geo: String?, sort: String?): Single<OfferResult>
            = offerService.getProductsWithStore(limit, geo, sort)

    fun getOnlyProducts(limit: String?, geo: String?, sort: String?): Single<OfferResult>
            = offerService.getOnlyProducts(limit, geo, sort)

    fun getProductsByStore(storeId: Long, limit: String?, sort: String?): Single<OfferResult>
            = offerService.getProductsByStore(storeId, limit, sort)

    fun getProductsWithStoreByStore(storeId: Long, limit: String?, geo: String?, sort: String?): Single<OfferResult>
            = offerService.getProductsWithStoreByStore(storeId, limit, geo, sort)

    fun getProductWithStoreByCompanyId(id: Long,  geo: String?): Single<OfferResult>
            = offerService.getProductWithStoreByCompanyId(id,geo)

    fun getProductByCompanyId(id: Long): Single<OfferResult>
            = offerService.getProductByCompanyId(id)

    /**
     * ean is sent as a nullable string, so any format checks are up to the caller.
     */
    fun getProductsByEan(ean: String?, geo: String?): Single<OfferResult> = offerService.getProductsByEan(ean, geo)

    /**
     * Here geo precedes limit, the reverse of getProductsWithStoreByStore, and since both are
     * String? a swap compiles silently.
     */
    fun getNewProductsByStore(storeId: Long, geo: String?, limit: String?): Single<OfferResult>
            = offerService.getNewProductsByStore(storeId, geo, limit)

    fun getProductById(id: Long): Single<Product> {
        return offerService.getProductById(id)
    }

    fun getProductWithStoreById(id: Long, geo: String?): Single<Product> {
        return offerService.getProductWithStoreById(id, geo)
    }

    fun getRelatedOffersForProductById(productId: Long, limit: String?): Single<OfferResult> {
        return offerService.getRelatedOffersForProductById(productId, limit)
    }

    fun getRelatedOffersWithStoreForProductById(productId: Long, limit: String?, geo: String?): Single<OfferResult> {
        return offerService.getRelatedOffersWithStoreForProductById(productId, limit, geo)
    }
}

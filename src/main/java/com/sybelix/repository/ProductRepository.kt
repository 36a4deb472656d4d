package com.sybelix.repository

import com.sybelix.entity.OfferResult
import com.sybelix.entity.Product
import com.sybelix.rest.OfferService

import io.reactivex.Single

/**
 * Every method returns the OfferService Single unchanged, with no caching or mapping. Nullable
 * arguments are passed through as null.
 */
class ProductRepository(val offerService: OfferService) {

    fun getProducts(alias: String?, sort: String?): Single<OfferResult> = offerService.getProducts(alias, sort)

    fun getProductsWithStore(alias: String?, geo: String?, sort: String?): Single<OfferResult>
            = offerService.getProductsWithStore(alias, geo, sort)

    fun getOnlyProducts(alias: String?, geo: String?, sort: String?): Single<OfferResult>
            = offerService.getOnlyProducts(alias, geo, sort)

    fun getProductsByStore(id: Long, alias: String?, sort: String?): Single<OfferResult>
            = offerService.getProductsByStore(id, alias, sort)

    fun getProductsWithStoreByStore(id: Long, alias: String?, geo: String?, sort: String?): Single<OfferResult>
            = offerService.getProductsWithStoreByStore(id, alias, geo, sort)

    fun getProductWithStoreByCompanyId(id: Long,  geo: String?): Single<OfferResult>
            = offerService.getProductWithStoreByCompanyId(id,geo)

    fun getProductByCompanyId(id: Long): Single<OfferResult>
            = offerService.getProductByCompanyId(id)

    /**
     * The code is taken as a nullable String, not a Long, and is forwarded without validation.
     */
    fun getProductsByEan(id: String?, geo: String?): Single<OfferResult> = offerService.getProductsByEan(id, geo)

    fun getNewProductsByStore(id: Long, iAlias: String?, geo: String?): Single<OfferResult>
            = offerService.getNewProductsByStore(id, iAlias, geo)

    fun getProductById(id: Long): Single<Product> {
        return offerService.getProductById(id)
    }

    /**
     * This differs from getProductById only in taking geo and calling the store-including
     * endpoint.
     */
    fun getProductWithStoreById(id: Long, geo: String?): Single<Product> {
        return offerService.getProductWithStoreById(id, geo)
    }

    fun getRelatedOffersForProductById(id: Long, iAlias: String?): Single<OfferResult> {
        return offerService.getRelatedOffersForProductById(id, iAlias)
    }

    fun getRelatedOffersWithStoreForProductById(id: Long, iAlias: String?, geo: String?): Single<OfferResult> {
        return offerService.getRelatedOffersWithStoreForProductById(id, iAlias, geo)
    }
}

/*
 * Exposes product and offer queries as RxJava Single values, each delegating to ProductRepository
 * with its arguments unchanged. Some methods return the repository Single as is; others pull out
 * the offers field and cache it, or reduce the offers to one Product.
 */
package com.sybelix.use_case

import com.sybelix.entity.OfferList
import com.sybelix.entity.OfferResult
import com.sybelix.entity.Product
import com.sybelix.repository.ProductRepository
import io.reactivex.Single

class ProductUseCase (private val productRepository: ProductRepository) {

    /**
     * cache() subscribes upstream once, on the first subscription, and replays that value or error
     * to every later subscriber; each call to this method builds a new, separate cache.
     */
    fun getProducts(limit: String?, sort: String?): Single<OfferList> =
        productRepository.getProducts(limit, sort)
            .map { it.offers }.cache()

    fun getProductsWithStore(limit: String?, geo: String?, sort: String?): Single<OfferList> =
        productRepository.getProductsWithStore(limit, geo, sort)
            .map { it.offers }.cache()

    /**
     * Returns the full OfferResult, with no mapping to offers and no cache.
     */
    fun getOnlyProducts(limit: String?, geo: String?, sort: String?): Single<OfferResult> =
        productRepository.getOnlyProducts(limit, geo, sort)

    fun getProductsByStore(storeId: Long, limit: String?, sort: String?): Single<OfferList> =
        productRepository.getProductsByStore(storeId, limit, sort)
            .map { it.offers }.cache()

    fun getProductsWithStoreByStore(storeId: Long, limit: String?, geo: String?, sort: String?): Single<OfferList> =
        productRepository.getProductsWithStoreByStore(storeId, limit, geo, sort)
            .map { it.offers }.cache()

    // Expects exactly one offer; anything else ends in an error.
    fun getProductWithStoreByCompanyId(companyId: Long, geo: String?): Single<Product> =
        productRepository.getProductWithStoreByCompanyId(companyId, geo)
            .flattenAsObservable { it.offers }.cast(Product::class.java).singleOrError()

    /**
     * Offers are cast to Product, so an element of another type fails with ClassCastException;
     * singleOrError signals NoSuchElementException when there are none and
     * IllegalArgumentException when there are several.
     */
    fun getProductByCompanyId(companyId: Long): Single<Product> =
        productRepository.getProductByCompanyId(companyId)
            .flattenAsObservable { it.offers }.cast(Product::class.java).singleOrError()

    fun getProductsByEan(ean: String?, geo: String?): Single<OfferResult> =
        productRepository.getProductsByEan(ean, geo)

    fun getNewProductsByStore(storeId: Long, geo: String?, limit: String?): Single<OfferResult> =
        productRepository.getNewProductsByStore(storeId, geo, limit)

    fun getProductById(productId: Long): Single<Product> = productRepository.getProductById(productId)

    /**
     * Built on getProductById, so its errors reach the caller unchanged, and nothing is cached at
     * this level.
     */
    fun getProductTitleByProductId(productId: Long): Single<String> =
        getProductById(productId).map { it.title }

    fun getProductWithStoreById(productId: Long, location: String?): Single<Product> =
        productRepository.getProductWithStoreById(productId, location)

    fun getRelatedOffersForProductById(productId: Long, limit: String?): Single<OfferResult> =
        productRepository.getRelatedOffersForProductById(productId, limit)

    fun getRelatedOffersWithStoreForProductById(productId: Long, limit: String?, geo: String?): Single<OfferResult> =
        productRepository.getRelatedOffersWithStoreForProductById(productId, limit, geo)

}

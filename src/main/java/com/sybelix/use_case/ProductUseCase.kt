package com.sybelix.use_case

import com.sybelix.entity.OfferList
import com.sybelix.entity.OfferResult
import com.sybelix.entity.Product
import com.sybelix.repository.ProductRepository
import io.reactivex.Single

/**
 * List lookups unwrap the response to its offers and cache it, while lookups returning OfferResult
 * pass the whole response through without caching.
 */
class ProductUseCase (private val productRepository: ProductRepository) {

    /**
     * cache() subscribes upstream once and replays the same success or error to every later
     * subscriber of this returned Single. Each call builds a new one, so callers must keep the
     * instance to reuse a result.
     */
    fun getProducts(location: String?, language: String?): Single<OfferList> =
        productRepository.getProducts(location, language)
            .map { it.offers }.cache()

    fun getProductsWithStore(location: String?, language: String?, store: String?): Single<OfferList> =
        productRepository.getProductsWithStore(location, language, store)
            .map { it.offers }.cache()

    fun getOnlyProducts(location: String?, language: String?, store: String?): Single<OfferResult> =
        productRepository.getOnlyProducts(location, language, store)

    fun getProductsByStore(storeId: Long, location: String?, language: String?): Single<OfferList> =
        productRepository.getProductsByStore(storeId, location, language)
            .map { it.offers }.cache()

    fun getProductsWithStoreByStore(storeId: Long, location: String?, language: String?, store: String?): Single<OfferList> =
        productRepository.getProductsWithStoreByStore(storeId, location, language, store)
            .map { it.offers }.cache()

    // Expects exactly one offer; anything else ends in an error.
    fun getProductWithStoreByCompanyId(companyId: Long, language: String?): Single<Product> =
        productRepository.getProductWithStoreByCompanyId(companyId, language)
            .flattenAsObservable { it.offers }.cast(Product::class.java).singleOrError()

    /**
     * Same single-offer rule as above. cast also fails with ClassCastException if an offer is not
     * a Product.
     */
    fun getProductByCompanyId(companyId: Long): Single<Product> =
        productRepository.getProductByCompanyId(companyId)
            .flattenAsObservable { it.offers }.cast(Product::class.java).singleOrError()

    fun getProductsByEan(location: String?, language: String?): Single<OfferResult> =
        productRepository.getProductsByEan(location, language)

    fun getNewProductsByStore(storeId: Long, location: String?, language: String?): Single<OfferResult> =
        productRepository.getNewProductsByStore(storeId, location, language)

    fun getProductById(productId: Long): Single<Product> = productRepository.getProductById(productId)

    fun getProductTitleByProductId(productId: Long): Single<String> =
        getProductById(productId).map { it.title }

    fun getProductWithStoreById(productId: Long, location: String?): Single<Product> =
        productRepository.getProductWithStoreById(productId, location)

    fun getRelatedOffersForProductById(productId: Long, location: String?): Single<OfferResult> =
        productRepository.getRelatedOffersForProductById(productId, location)

    fun getRelatedOffersWithStoreForProductById(productId: Long, location: String?, language: String?): Single<OfferResult> =
        productRepository.getRelatedOffersWithStoreForProductById(productId, location, language)

}

/*
 * Declares the Retrofit endpoints for listing and fetching offers, brochures, products and company
 * top offers. Each returns an RxJava Single that emits one parsed result or an error, and every
 * method sends a fixed Accept: application/json header. Filters that do not change for an
 * endpoint, such as type, sort or with_company, are built into the URL, and the caller's arguments
 * are appended as more query parameters. Collection and array arguments expand into one repeated
 * query parameter per element, and a null object argument drops its parameter, so boxed Long,
 * String and array filters are optional.
 */
package com.sybelix.rest;

import com.sybelix.entity.Brochure;
import com.sybelix.entity.Offer;
import com.sybelix.entity.OfferResult;
import com.sybelix.entity.Product;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OfferService {

    /**
     * The store id is a single value here. The overload below takes a collection of ids and also
     * asks for store data through with_store=true.
     */
    @GET("/offers?sort=visible_from&type=brochure&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getNewBrochuresByStore(@Query(value = "store_id") long storeId,
                                               @Query(value = "geo") String geo,
                                               @Query(value = "limit") String limit);

    /**
     * Each id in storeId becomes its own store_id parameter, so a collection of three ids sends
     * store_id three times.
     */
    @GET("/offers?sort=visible_from&type=brochure&with_company=true&with_store=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getNewBrochuresByStore(@Query(value = "store_id") Collection<Long> storeId,
                                               @Query(value = "geo") String geo,
                                               @Query(value = "limit") String limit);

    /**
     * Same shape as the single-store brochure lookup above, but with type=product and
     * with_store=true.
     */
    @GET("/offers?sort=visible_from&type=product&with_company=true&with_store=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getNewProductsByStore(@Query(value = "store_id") long storeId,
                                              @Query(value = "geo") String geo,
                                              @Query(value = "limit") String limit);

    /**
     * Unlike the two brochure overloads above, this URL sets no with_company flag.
     */
    @GET("/offers?sort=visible_from&type=brochure")
    @Headers("Accept: application/json")
    Single<OfferResult> getNewBrochuresByStoreWithoutCompany(@Query(value = "store_id") long storeId,
                                                             @Query(value = "geo") String geo,
                                                             @Query(value = "limit") String limit);

    /**
     * Here the caller chooses the sort. The page array adds one page parameter per element, so new
     * int[]{1, 2} sends page twice; an empty or null array sends none.
     */
    @GET("/offers?type=brochure&with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getBrochuresWithStore(@Query(value = "limit") String limit,
                                              @Query(value = "geo") String geo,
                                              @Query(value = "sort") String sort,
                                              @Query(value = "page") int[] page);

    /**
     * Adds store_id to the same fixed filters as getBrochuresWithStore, but takes no page
     * argument.
     */
    @GET("/offers?type=brochure&with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getBrochuresWithStoreAndCompanyByStore(@Query(value = "store_id") long storeId,
                                                               @Query(value = "limit") String limit,
                                                               @Query(value = "geo") String geo,
                                                               @Query(value = "sort") String sort);

    /**
     * No geo parameter is sent, unlike the with_store variants above.
     */
    @GET("/offers?type=brochure&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getBrochures(@Query(value = "limit") String limit,
                                     @Query(value = "sort") String sort,
                                     @Query(value = "page") int[] page);

    @GET("/offers?type=brochure&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getBrochuresByStore(@Query(value = "store_id") long storeId,
                                            @Query(value = "limit") String limit,
                                            @Query(value = "sort") String sort);

    /**
     * page=all is fixed in the URL, so this call takes no page argument.
     */
    @GET("/offers?type=brochure&page=all&with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getBrochuresWithPages(@Query(value = "limit") String limit,
                                              @Query(value = "geo") String geo,
                                              @Query(value = "sort") String sort);

    /**
     * layout_version is fixed in the URL, while with_store is chosen by the caller and always sent
     * as true or false.
     */
    @GET("/offers/brochures/{id}?layout_version=4")
    @Headers("Accept: application/json")
    Single<Brochure> getBrochureByIdWithLayout(@Path(value = "id") long brochureId,
                                               @Query(value = "with_store") boolean withStore,
                                               @Query(value = "geo") String geo);

    /**
     * The id fills the path segment, and the fixed query asks for company data and additional
     * pages.
     */
    @GET("/offers/brochures/{id}?with_company=true&with_additional_pages=true")
    @Headers("Accept: application/json")
    Single<Brochure> getBrochureById(@Path(value = "id") long brochureId,
                                     @Query(value = "geo") String geo);
    /**
     * Each brochure id becomes its own brochure_id parameter. The two booleans are primitives and
     * cannot be null, so both are always sent.
     */
    @GET("/offers?limit=0,1000&page=all")
    @Headers("Accept: application/json")
    Single<OfferResult> getOffersByBrochureIds(@Query(value = "brochure_id") Collection<Long> brochureIds,
                                               @Query(value = "geo") String geo,
                                               @Query(value = "with_store") boolean withStore,
                                               @Query(value = "with_company") boolean withCompany);

    /**
     * brochure_id_exclude repeats once per excluded id, and passing null sends none. The caller
     * supplies the limit here, while the related-brochures call below fixes it in the URL.
     */
    @GET("/offers/brochures/{id}/related/offers?type=brochure&page=all&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getNextRelatedBrochure(@Path(value = "id") long brochureId,
                                               @Query(value = "brochure_id_exclude") long[] brochureIdsExclude,
                                               @Query(value = "geo") String geo,
                                               @Query(value = "limit") String limit);

    /**
     * company_id is appended to the fixed limit, type and page filters.
     */
    @GET("/offers?limit=0,1&type=brochure&page=all")
    @Headers("Accept: application/json")
    Single<OfferResult> getBrochureByCompanyId(@Query("company_id") long companyId,
                                               @Query(value = "geo") String geo);

    /**
     * Same related-offers path as getNextRelatedBrochure, but with the limit fixed in the URL and
     * without page=all or with_company.
     */
    @GET("/offers/brochures/{id}/related/offers?type=brochure&limit=0,30")
    @Headers("Accept: application/json")
    Single<OfferResult> getRelatedBrochuresForBrochureById(@Path(value = "id") long brochureId,
                                                           @Query(value = "brochure_id_exclude") long[] brochureIdsExclude,
                                                           @Query(value = "geo") String geo);

    @GET("/offers?type=product&with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getProductsWithStore(@Query(value = "limit") String limit,
                                             @Query(value = "geo") String geo,
                                             @Query(value = "sort") String sort);

    @GET("/offers?type=product&with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getProductsWithStoreByStore(@Query(value = "store_id") long storeId,
                                                    @Query(value = "limit") String limit,
                                                    @Query(value = "geo") String geo,
                                                    @Query(value = "sort") String sort);

    /**
     * This call and getProductsByStore send no geo parameter, unlike the with_store product
     * listings above.
     */
    @GET("/offers?type=product&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getProducts(@Query(value = "limit") String limit,
                                    @Query(value = "sort") String sort);

    @GET("/offers?type=product&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getProductsByStore(@Query(value = "store_id") long storeId,
                                           @Query(value = "limit") String limit,
                                           @Query(value = "sort") String sort);

    /**
     * Returns the product itself rather than an OfferResult list.
     */
    @GET("/offers/products/{id}?with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<Product> getProductWithStoreById(@Path(value = "id") long productId,
                                            @Query(value = "geo") String geo);

    /**
     * Takes no geo argument, unlike getProductWithStoreById above.
     */
    @GET("/offers/products/{id}?with_company=true")
    @Headers("Accept: application/json")
    Single<Product> getProductById(@Path(value = "id") long productId);

    /**
     * Each product id becomes its own product_id parameter. Unlike getOffersByBrochureIds,
     * page=all is not fixed here.
     */
    @GET("/offers?limit=0,1000")
    @Headers("Accept: application/json")
    Single<OfferResult> getOffersByProductIds(@Query(value = "product_id") Collection<Long> productIds,
                                              @Query(value = "geo") String geo,
                                              @Query(value = "with_store") boolean withStore,
                                              @Query(value = "with_company") boolean withCompany);

    /**
     * company_id and geo are appended to the fixed product and limit filters.
     */
    @GET("/offers?limit=0,1&type=product&with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getProductWithStoreByCompanyId(@Query("company_id") long companyId,@Query(value = "geo") String geo);

    @GET("/offers?limit=0,1&type=product&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getProductByCompanyId(@Query("company_id") long companyId);

    @GET("/offers?type=product")
    @Headers("Accept: application/json")
    Single<OfferResult> getOnlyProducts(@Query(value = "limit") String limit,
                                        @Query(value = "geo") String geo,
                                        @Query(value = "sort") String sort);

    /**
     * The product_id path placeholder is filled from the argument of the same name.
     */
    @GET("/offers/products/{product_id}/related/offers?with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getRelatedOffersWithStoreForProductById(@Path(value = "product_id") long product_id,
                                                                @Query(value = "limit") String limit,
                                                                @Query(value = "geo") String geo);

    @GET("/offers/products/{product_id}/related/offers?with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getRelatedOffersForProductById(@Path(value = "product_id") long product_id,
                                                       @Query(value = "limit") String limit);

    /**
     * Every filter argument is an object type, so any of them may be null to leave its parameter
     * out. For example, setting only type and limit sends type, limit and the fixed
     * with_company=true.
     */
    @GET("/offers?with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getOffersWithCompany(@Query(value = "store_id") Long storeId,
                                             @Query(value = "industry_id") long[] industryIds,
                                             @Query(value = "company_id") Long companyId,
                                             @Query(value = "search") String search,
                                             @Query(value = "related_product_id") Long relatedProductId,
                                             @Query(value = "type") String type,
                                             @Query(value = "limit") String limit,
                                             @Query(value = "sort") String sort);

    /**
     * Same optional filters as getOffersWithCompany, plus a geo parameter and the fixed
     * with_store=true flag.
     */
    @GET("/offers?with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getOffersWithStore(@Query(value = "store_id") Long storeId,
                                           @Query(value = "industry_id") long[] industryIds,
                                           @Query(value = "company_id") Long companyId,
                                           @Query(value = "search") String search,
                                           @Query(value = "related_product_id") Long relatedProductId,
                                           @Query(value = "type") String type,
                                           @Query(value = "limit") String limit,
                                           @Query(value = "geo") String geo,
                                           @Query(value = "sort") String sort);

    /**
     * Its URL and parameters match getOffersWithStore exactly, so both build the same request for
     * the same arguments.
     */
    @GET("/offers?with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getOffersWithStoreAndCompany(@Query(value = "store_id") Long storeId,
                                                     @Query(value = "industry_id") long[] industryIds,
                                                     @Query(value = "company_id") Long companyId,
                                                     @Query(value = "search") String search,
                                                     @Query(value = "related_product_id") Long relatedProductId,
                                                     @Query(value = "type") String type,
                                                     @Query(value = "limit") String limit,
                                                     @Query(value = "geo") String geo,
                                                     @Query(value = "sort") String sort);

    /**
     * Each string in the collection becomes its own type_id parameter, and the limit is fixed in
     * the URL.
     */
    @GET("/offers?limit=0,1000&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getOffersByTypeAndId(@Query(value = "type_id") Collection<String> brochures,
                                          @Query(value = "geo") String geo);

    /**
     * The company id fills the path, and the response is a single Offer rather than a list.
     */
    @GET("/companies/{id}/top-offer")
    @Headers("Accept: application/json")
    Single<Offer> getTopOffer(@Path(value = "id") long companyId);

    /**
     * Adds with_store=true and the caller's geo to the same top-offer path.
     */
    @GET("/companies/{id}/top-offer?with_store=true")
    @Headers("Accept: application/json")
    Single<Offer> getTopOfferWithStore(@Path(value = "id") long companyId,
                                       @Query(value = "geo") String geo);

    /**
     * industryIds is a List, so each Integer becomes its own industry_id parameter; null sends
     * none.
     */
    @GET("/offers?type=brochure&with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> searchBrochuresWithStore(@Query(value = "search") String search,
                                                 @Query(value = "industry_id") List<Integer> industryIds,
                                                 @Query(value = "limit") String limit,
                                                 @Query(value = "geo") String geo);

    /**
     * The discover brochure id fills the path, and the product limit is fixed in the URL.
     */
    @GET("/offers/discovers/{discover_brochure_id}/products?limit=0,1000")
    @Headers("Accept: application/json")
    Single<OfferResult> getGalraTraProductByBrochureId(@Path(value = "discover_brochure_id") long discoverBrochureId);

    /**
     * limit comes first here, and the store ids repeat as store_id, one per element.
     */
    @GET("/offers?with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getOffersByStoresIds(@Query(value = "limit") String limit,
                                             @Query(value = "store_id") Collection<Long> storesIds);

    /**
     * Orders results by popularity through the sort fixed in the URL.
     */
    @GET("/offers?sort=popularity&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getPopularOffersByStore(@Query(value = "store_id") long storeId,
                                                @Query(value = "limit") String limit,
                                                @Query(value = "geo") String geo);

    /**
     * Here type and sort come from the caller, while the store ids repeat as store_id.
     */
    @GET("/offers?with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getOffersWithStoreByStoresIds(@Query(value = "limit") String limit,
                                                      @Query(value = "geo") String geo,
                                                      @Query(value = "type") String type,
                                                      @Query(value = "sort") String sort,
                                                      @Query(value = "store_id") Collection<Long> storeIds);

    /**
     * The EAN is passed as a string, so any leading zeros are kept.
     */
    @GET("/offers?type=product&with_store=true&with_company=true")
    @Headers("Accept: application/json")
    Single<OfferResult> getProductsByEan(@Query(value = "ean") String ean,
                                      @Query(value = "geo") String geo);
}

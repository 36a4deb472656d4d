/*
 * Declares the Retrofit interface for the stores endpoints. Each method maps to a GET on /stores
 * or /stores/{id}: fixed filters and sort keys are written into the path, and the varying ones are
 * passed as query parameters. Retrofit appends each non-null @Query argument to the fixed query
 * string and leaves null ones out, so the nullable parameters work as optional filters. Every call
 * asks for JSON and returns an RxJava Single that emits the parsed StoreResult or Store once, or
 * an error.
 */
package com.sybelix.rest;

import androidx.annotation.Nullable;

import com.sybelix.entity.Store;
import com.sybelix.entity.StoreResult;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Стор сервис
 */
public interface StoreService {

    /**
     * Same query as getBrochureStores below except for the limit value fixed in the path. The
     * brochure id is required, while geo is dropped when null.
     */
    @GET("/stores?sort=distance&limit=0,1&with_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getBrochureStore(@Query("brochure_id") long brochureId, @Nullable @Query("geo") String geo);

    /**
     * Stores for one brochure, sorted by distance, with company data requested. The limit is fixed
     * in the path rather than passed by the caller.
     */
    @GET("/stores?sort=distance&limit=0,30&with_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getBrochureStores(@Query("brochure_id") long brochureId, @Nullable @Query("geo") String geo);

    /**
     * Sends two sort keys, distance then popularity, as repeated sort parameters. Every filter is
     * optional and a null one is not sent, so a call with all nulls sends only the fixed sort and
     * with_company values. The limit is a string, so the caller formats it.
     */
    @GET("/stores?sort=distance&sort=popularity&with_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getNearStores(@Nullable @Query("geo") String geo,
                                      @Nullable @Query("limit") String limit,
                                      @Nullable @Query("company_id") Long companyId,
                                      @Nullable @Query("industry_id") Long industryId);


    /**
     * Adds the has_offers and first_by_company flags to the near-stores query. Each id in
     * companyIdExclude becomes its own company_id_exclude parameter, because Retrofit repeats a
     * query name once per element of an Iterable.
     */
    @GET("/stores?sort=distance&sort=popularity&has_offers=true&with_company=true&first_by_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getNearStoresFirstByCompanyWithOffers(@Nullable @Query("geo") String geo,
                                                              @Nullable @Query("limit") String limit,
                                                              @Nullable @Query("company_id_exclude") List<Long> companyIdExclude);
                                      
    /**
     * Like getNearStores with has_offers fixed to true, but it has no company or industry filters.
     */
    @GET("/stores?sort=distance&sort=popularity&has_offers=true&with_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getNearStoresWithOffers(@Nullable @Query("geo") String geo, @Nullable @Query("limit") String limit);
                                      
    /**
     * Sends popularity as the only sort key, with no geo parameter and no with_company flag.
     */
    @GET("/stores?sort=popularity")
    @Headers("Accept: application/json")
    Single<StoreResult> getPopularStores(@Nullable @Query("company_id") Long companyId,
  
    @Nullable @Query("industry_id") Long industryId, @Nullable @Query("limit") String limit);

    /**
     * Sort order is popularity first, then distance, the reverse of getNearStores. Geo is optional
     * and dropped when null.
     */
    @GET("/stores?sort=popularity&sort=distance&with_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getPopularStoresByLocation(@Nullable @Query("company_id") Long companyId,
                                                   @Nullable @Query("industry_id") Long industryId,
                                                   @Nullable @Query("geo") String geo,
                                                   @Nullable @Query("limit") String limit);

    /**
     * Popular stores with has_offers fixed to true, sent without geo and without the with_company
     * flag.
     */
    @GET("/stores?sort=popularity&has_offers=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getPopularStoresWithOffers(@Nullable @Query("company_id") Long companyId, @Nullable @Query("industry_id") Long industryId, @Nullable @Query("limit") String limit);


    /**
     * Combines the filters of getPopularStoresByLocation with has_offers=true.
     */
    @GET("/stores?sort=popularity&sort=distance&with_company=true&has_offers=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getPopularStoresWithOffersByLocation(@Nullable @Query("company_id") Long companyId,
                                                             @Nullable @Query("industry_id") Long industryId,
                                                             @Nullable @Query("geo") String geo,
                                                             @Nullable @Query("limit") String limit);

    /** Информация о конкретном сторе */
    @GET("/stores/{id}?with_company=true")
    @Headers("Accept: application/json")
    Single<Store> getStoreById(@Path("id") long storeId);

    /** Информация о конкретном сторе, с дистанцией */
    @GET("/stores/{id}")
    @Headers("Accept: application/json")
    Single<Store> getStoreWithLocationById(@Path("id") long storeId, @Nullable @Query("geo") String geo);

    /** Получить список всех стор */
    @GET("/stores")
    @Headers("Accept: application/json")
    Single<StoreResult> getStores(@Nullable @Query("limit") String limit,
                             @Nullable @Query("company_id") Long companyId,
                             @Nullable @Query("industry_id") Long industryId);

    /**
     * Overload of getStores where the caller sets every filter. Each element of sort and of
     * industryId is sent as a separate repeated parameter. hasOffers is sent as true or false only
     * when non-null, and name goes out as the search parameter. Java tells the two getStores
     * methods apart by their parameter lists, so argument order matters when adding filters.
     */
    @GET("/stores?with_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getStores(@Nullable @Query("geo") String geo,
                                         @Nullable @Query("limit") String limit,
                                         @Nullable @Query("sort") String[] sort,
                                         @Nullable @Query("hours") String hours,
                                         @Nullable @Query("company_id") Long companyId,
                                         @Nullable @Query("industry_id") long[] industryId,
                                         @Nullable @Query("search") String name,
                                         @Nullable @Query("has_offers") Boolean hasOffers);

    /** Получение массива стор по полученным идентификаторам */
    @GET("/stores?sort=title&sort=distance&limit=0,1000")
    @Headers("Accept: application/json")
    Single<StoreResult> getStoresById(@Query("id") Collection<Long> storesId, @Nullable @Query("geo") String geo);

    /** Получение массива стор по полученным идентификаторам компании */
    @GET("/stores?has_logo=true&with_company=true&sort=distance&first_by_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getStoresFirstByCompanyWithLogoByCompanyIds(@Query("company_id") long[] companyIds, @Nullable @Query("geo") String geo, @Nullable @Query("limit") String limit);

    /**
     * Here companyIds are excluded, not matched: each element becomes a company_id_exclude
     * parameter. The has_offers and has_logo flags are added to the first_by_company query.
     */
    @GET("/stores?has_offers=true&sort=distance&with_company=true&has_logo=true&first_by_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getStoresFirstByCompanyWithLogoAndOffersByLocation(@Nullable @Query("geo") String geo,
                                                                           @Nullable @Query("limit") String limit,
                                                                           @Nullable @Query("company_id_exclude") long[] companyIds);

    /**
     * Stores with has_offers=true and no sort key in the path. Limit, company and industry are
     * optional.
     */
    @GET("/stores?has_offers=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getStoresWithOffers(@Nullable @Query("limit") String limit,
                                                   @Nullable @Query("company_id") Long companyId,
                                                   @Nullable @Query("industry_id") Long industryId);

    /**
     * Location form of getStoresWithOffers that sorts by distance, then popularity. Unlike the
     * near-stores queries, it does not send with_company.
     */
    @GET("/stores?has_offers=true&sort=distance&sort=popularity")
    @Headers("Accept: application/json")
    Single<StoreResult> getStoresWithOffersByLocation(@Nullable @Query("geo") String geo,
                                                             @Nullable @Query("limit") String limit,
                                                             @Nullable @Query("company_id") Long companyId,
                                                             @Nullable @Query("industry_id") Long industryId);

    /**
     * The hours string is passed through unchanged as the hours parameter. This form sorts by
     * popularity only and sends no geo.
     */
    @GET("/stores?sort=popularity")
    @Headers("Accept: application/json")
    Single<StoreResult> getStoresNowOpen(@Nullable @Query("limit") String limit,
                                                @Nullable @Query("hours") String hours,
                                                @Nullable @Query("company_id") Long companyId,
                                                @Nullable @Query("industry_id") Long industryId);

    /**
     * Location form of getStoresNowOpen. Its fixed query string is the same as getNearStores, so
     * only the hours parameter sets the two calls apart.
     */
    @GET("/stores?sort=distance&sort=popularity&with_company=true")
    @Headers("Accept: application/json")
    Single<StoreResult> getStoresNowOpenByLocation(@Nullable @Query("geo") String geo,
                                                          @Nullable @Query("limit") String limit,
                                                          @Nullable @Query("hours") String hours,
                                                          @Nullable @Query("company_id") Long companyId,
                                                          @Nullable @Query("industry_id") Long industryId);

}

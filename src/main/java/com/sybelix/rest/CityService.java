/*
 * Declares Retrofit lookups of cities by title, by id and by location. Each one asks for JSON
 * through a fixed Accept header and returns a single RxJava result.
 */
package com.sybelix.rest;

import com.sybelix.entity.City;
import com.sybelix.entity.CityResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CityService {

    @GET("/cities")
    @Headers("Accept: application/json")
    Single<CityResult> searchCities(@Query(value = "unique_title") String uniqueTitle);

    @GET("/cities/{id}")
    @Headers("Accept: application/json")
    Single<City> getCityByIdSingle(@Path(value = "id") long cityId);

    /**
     * The sort and limit fixed in the URL are combined with the geo and country_code values that
     * the caller passes.
     */
    @GET("/cities?sort=distance&limit=0,1")
    @Headers("Accept: application/json")
    Single<CityResult> getCityByLocationSingle(@Query(value = "geo") String geolocation, @Query(value = "country_code") String countryCode);
}

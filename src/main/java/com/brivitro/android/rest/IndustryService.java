/*
 * Declares Retrofit endpoints for industry lists and single industries, returning RxJava Single
 * results.
 */
package com.brivitro.android.rest;

import com.brivitro.android.entity.IndustryResult;
import com.sybelix.entity.Industry;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IndustryService {
    @GET("/industries?limit=0,1000")
    @Headers("Accept: application/json")
    Single<IndustryResult> getIndustries();

    /**
     * The fixed limit=0,1000 query stays part of the path, and Retrofit appends geo after it.
     */
    @GET("/industries?limit=0,1000")
    @Headers("Accept: application/json")
    Single<IndustryResult> getIndustriesByLocation(@Query("geo") String geo);

    @GET("/industries/{id}")
    @Headers("Accept: application/json")
    Single<Industry> getIndustryById(@Path("id") long id);
}

/*
 * Declares Retrofit GET endpoints for company data, each delivering its parsed result as one
 * RxJava Single emission.
 */
package com.brivitro.android.rest;

import com.brivitro.android.entity.CompanyResult;
import com.sybelix.entity.Company;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CompanyService {
    @GET("/companies")
    @Headers("Accept: application/json")
    Single<CompanyResult> getCompaniesByIndustry(
            @Query("industry_id") Long industryId,
            @Query("geo") String geo,
            @Query("limit") String limit);

    /**
     * Same endpoint without geo; limit is sent as the given text, and Retrofit leaves out any
     * query parameter whose value is null.
     */
    @GET("/companies")
    @Headers("Accept: application/json")
    Single<CompanyResult> getCompaniesByIndustry(
            @Query("industry_id") Long industryId,
            @Query("limit") String limit);

    @GET("/companies/{id}")
    @Headers("Accept: application/json")
    Single<Company> getCompanyById(@Path("id") long companyId);
}

/*
 * Retrofit endpoint that sends a GET to /suggestions with the search text and geo as query
 * parameters, asks for JSON, and emits one SuggestionResult.
 */
package com.brivitro.android.rest;

import com.brivitro.android.entity.SuggestionResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SuggestionsService {
    @GET("/suggestions")
    @Headers("Accept: application/json")
    Single<SuggestionResult> getSuggestions(@Query("search") String query, @Query("geo") String geo);
}

/*
 * Declares Retrofit endpoints for a settings document, push registration, notification opt-ins and
 * product summary lookups. Each path begins with a slash, so it resolves from the host of the base
 * URL. Most calls return an RxJava Single or Completable. enableExclusiveNotifications returns a
 * plain Call that sends nothing until it is executed or enqueued.
 */
package com.sybelix.rest;

import com.sybelix.product_summary.ProductSummary;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CimService {

    @GET("/mobile/andr_settings")
    Single<ResponseBody> getSettings();

    @GET("/mobile/set_asid")
    Completable getSaveAsid(@Query("asid") String asid, @Query("disabled") String disabled);

    @GET("/api/manual_notifications")
    Call<Void> enableExclusiveNotifications(@Query("subscribed") boolean isSubscribed, @Query("uuid") String uuid);

    @GET("/api/store_notifications")
    Completable enableStoreNotifications(@Query("subscribed") boolean isSubscribed, @Query("uuid") String uuid);

    /**
     * The fixed service query stays in the URL, and the token is added as a second query
     * parameter; no body is sent.
     */
    @POST("/postman/endpoints?service=GCM")
    Completable postSaveToken(@Query("token") String token);

    @POST("/similar_offers")
    Completable saveMissedBrochures(@Body List<Long> brochureIds);

    @POST("/daily_auto_push_limit")
    @Headers("Content-Type: application/json")
    Completable updateDailyAutoPushLimit(@Query("uuid") String pushes_uuid, @Body List<String> categories);

    /**
     * Path values are matched by name and not by argument position, so pi fills the last segment
     * even though it is the first argument.
     */
    @GET("/product_api/{country}/{pins}/{pi}")
    Single<ProductSummary.Entity> getProduct(@Path("pi") String pi, @Path("pins") String pins, @Path("country") String country);
}

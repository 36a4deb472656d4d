/*
 * Declares Retrofit endpoints that create users and read, add and remove a user's favorites, keyed
 * by the uuid path segment and returning RxJava Singles.
 */
package com.brivitro.android.rest;

import com.brivitro.android.entity.Favorite;
import com.brivitro.android.entity.FavoriteResult;
import com.brivitro.android.entity.User;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {
    @GET("/users/{uuid}/favorites?")
    @Headers("Accept: application/json")
    Single<FavoriteResult> getUserFavorites(
            @Path("uuid") String uuid,
            @Query("limit") String limit);

    @Headers("Accept: application/json")
    @POST("/users")
    Single<User> postUser(@Body User user);

    /**
     * Wrapped in Response so the caller sees the status code and headers; with the RxJava adapter
     * a non-2xx reply arrives as a Response instead of an error.
     */
    @Headers("Accept: application/json")
    @POST("/users/{uuid}/favorites")
    Single<Response<Favorite>> postUserFavorite(
            @Path("uuid") String uuid,
            @Body Favorite favorite);

    /**
     * Void means the body is ignored and only the Response status tells the caller whether the
     * favorite was removed.
     */
    @Headers("Accept: application/json")
    @DELETE("/users/{uuid}/favorites/{favorite_id}")
    Single<Response<Void>> deleteUserFavorite(
            @Path("uuid") String uuid,
            @Path("favorite_id") String favoriteId);
}

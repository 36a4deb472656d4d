/*
 * Retrofit call that fetches one account's notification list; the id fills the relative {uuid}
 * path, and the caller sets Cache-Control on each call.
 */
package com.sybelix.rest;

import com.sybelix.entity.Notification;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface CimNotificationsService {

    @GET("{uuid}")
    Single<List<Notification>> getNotifications(@Path("uuid") String accountId, @Header("Cache-Control") String cacheControl);

}

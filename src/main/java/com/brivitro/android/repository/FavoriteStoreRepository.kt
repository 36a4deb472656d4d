/*
 * Forwards reads, posts and deletes of a user's favorites to UserService, returning each call's
 * Single unchanged.
 */
package com.brivitro.android.repository

import com.brivitro.android.entity.Favorite
import com.brivitro.android.entity.FavoriteResult
import com.brivitro.android.rest.UserService

import io.reactivex.Single

import retrofit2.Response

class FavoriteStoreRepository(private val userService: UserService) {
    fun getUserFavorite(userId: String?, limit: String): Single<FavoriteResult> {
        return userService.getUserFavorites(userId, limit)
    }

    /**
     * Wrapping the result in a Retrofit Response lets callers see the HTTP status; with the RxJava
     * adapter, a non-2xx reply arrives as a Response rather than as an error.
     */
    fun postUserFavorite(userId: String?, favorite: Favorite?): Single<Response<Favorite>> {
        return userService.postUserFavorite(userId, favorite)
    }

    fun deleteUserFavorite(userId: String?, favoriteId: String?): Single<Response<Void>> {
        return userService.deleteUserFavorite(userId, favoriteId)
    }
}

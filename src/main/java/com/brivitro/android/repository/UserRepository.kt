/*
 * Sends a User to UserService.postUser and returns the Single that emits the service's reply.
 */
package com.brivitro.android.repository

import com.brivitro.android.entity.User
import com.brivitro.android.rest.UserService

import io.reactivex.Single

class UserRepository(private val userService: UserService) {

    fun postUser(user: User): Single<User> {
        return userService.postUser(user)
    }
}

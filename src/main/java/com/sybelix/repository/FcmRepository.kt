/*
 * Sends a possibly null token to CimService.postSaveToken and returns its Completable unchanged.
 */
package com.sybelix.repository

import com.sybelix.rest.CimService

import io.reactivex.Completable

class FcmRepository(val cimService: CimService) {

    fun postSaveToken(token: String?): Completable {
        return cimService.postSaveToken(token)
    }
}

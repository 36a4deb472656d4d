/*
 * Fetches settings from CimService as an unparsed okhttp ResponseBody, so reading and closing it
 * fall to the caller.
 */
package com.sybelix.repository

import com.sybelix.rest.CimService

import io.reactivex.Single

import okhttp3.ResponseBody

class SettingRepository(val cimService: CimService) {

    fun getSettings(): Single<ResponseBody> {
        return cimService.getSettings()
    }
}

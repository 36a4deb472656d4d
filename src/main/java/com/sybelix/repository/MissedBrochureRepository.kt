/*
 * Passes a possibly null list of missed brochure ids to CimService and returns its Completable.
 */
package com.sybelix.repository

import com.sybelix.rest.CimService

import io.reactivex.Completable

class MissedBrochureRepository(val cimService: CimService) {

    fun saveMissedBrochures(ids: List<Long>?): Completable {
        return cimService.saveMissedBrochures(ids)
    }
}

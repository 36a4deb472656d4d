/*
 * Passes an advertising id and a disabled flag string to CimService, returning whatever
 * getSaveAsid returns.
 */
package com.sybelix.repository

import com.sybelix.rest.CimService

class AdvertisementRepository(val cimService: CimService) {

    fun getSaveAdId(advertisingId: String?, disabled: String) =
            cimService.getSaveAsid(advertisingId, disabled)
}

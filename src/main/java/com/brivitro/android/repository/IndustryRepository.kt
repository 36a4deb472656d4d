/*
 * Exposes IndustryService lookups by id, by location and of all industries as Singles, with no
 * extra processing.
 */
package com.brivitro.android.repository

import com.brivitro.android.entity.IndustryResult
import com.brivitro.android.rest.IndustryService
import com.sybelix.entity.Industry

import io.reactivex.Single

class IndustryRepository(private val industryService: IndustryService) {

    fun getIndustryById(id: Long): Single<Industry> = industryService.getIndustryById(id)
    fun getIndustriesByLocation(location: String?): Single<IndustryResult> = industryService.getIndustriesByLocation(location)
    /**
     * Reads the service's industries property instead of calling a method with arguments.
     */
    fun getIndustries(): Single<IndustryResult> = industryService.industries
}

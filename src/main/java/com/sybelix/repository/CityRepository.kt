/*
 * Forwards city search, lookup by id and lookup by location to CityService, returning its Single
 * results unchanged.
 */
package com.sybelix.repository

import com.sybelix.entity.City
import com.sybelix.entity.CityResult
import com.sybelix.rest.CityService

import io.reactivex.Single

/**
 * geo and countryCode stay strings, so the caller decides their format.
 */
class CityRepository(val cityService: CityService) {

    fun searchCities(query: String?): Single<CityResult> {
        return cityService.searchCities(query)
    }

    /**
     * Returns one City, while the search and location lookups return a CityResult.
     */
    fun getCityByIdSingle(id: Long): Single<City> {
        return cityService.getCityByIdSingle(id)
    }

    fun getCityByLocationSingle(geo: String?, countryCode: String?): Single<CityResult> {
        return cityService.getCityByLocationSingle(geo, countryCode)
    }
}

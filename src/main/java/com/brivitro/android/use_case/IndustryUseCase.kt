/*
 * Passes industry lookups through to the repository and adds one derived call that maps a fetched
 * industry to its title.
 */
package com.brivitro.android.use_case

import com.brivitro.android.entity.IndustryResult
import com.brivitro.android.repository.IndustryRepository
import com.sybelix.entity.Industry

import io.reactivex.Single

class IndustryUseCase(private val industryRepository: IndustryRepository) {
    /**
     * Builds on getIndustryById, so a failed lookup fails this Single too; the title is read only
     * once the industry arrives.
     */
    fun getIndustryTitleByIndustryId(id: Long): Single<String> {
        return getIndustryById(id).map { it.title }
    }

    fun getIndustryById(id: Long): Single<Industry> {
        return industryRepository.getIndustryById(id)
    }

    fun getIndustriesByLocation(location: String?): Single<IndustryResult> {
        return industryRepository.getIndustriesByLocation(location)
    }

    fun getIndustries(): Single<IndustryResult> {
        return industryRepository.getIndustries()
    }
}

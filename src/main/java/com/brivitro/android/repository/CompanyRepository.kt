/*
 * Passes company lookups straight through to CompanyService and returns its RxJava Single results
 * unchanged, adding no caching, mapping or threading of its own.
 */
package com.brivitro.android.repository

import com.brivitro.android.entity.CompanyResult
import com.brivitro.android.rest.CompanyService
import com.sybelix.entity.Company

import io.reactivex.Single

class CompanyRepository
    (private val companyService: CompanyService) {
    
    fun getCompanyById(id: Long): Single<Company> = companyService.getCompanyById(id)
    
    // This overload also forwards an optional geo filter, which the other overload leaves out.
    fun getCompaniesByIndustry(id: Long, geo: String?, limit: String): Single<CompanyResult> {
        return companyService.getCompaniesByIndustry(id, geo, limit)
    }
    
    fun getCompaniesByIndustry(id: Long, limit: String): Single<CompanyResult> {
        return companyService.getCompaniesByIndustry(id, limit)
    }
}

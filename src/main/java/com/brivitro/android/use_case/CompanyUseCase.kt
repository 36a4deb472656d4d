/*
 * Passes company lookups through to the repository as RxJava streams and derives a company's logo
 * from the fetched company.
 */
package com.brivitro.android.use_case

import com.brivitro.android.entity.CompanyResult
import com.brivitro.android.repository.CompanyRepository
import com.sybelix.entity.Company
import com.sybelix.entity.Image

import io.reactivex.Maybe
import io.reactivex.Single

class CompanyUseCase(private val companyRepository: CompanyRepository) {
    fun getCompanyById(id: Long): Single<Company> {
        return companyRepository.getCompanyById(id)
    }

    /**
     * Emits the logo, or completes empty in two cases: the company has no logo, or the lookup
     * fails, since onErrorComplete swallows the error.
     */
    fun getCompanyLogoByCompanyId(id: Long): Maybe<Image> {
        return getCompanyById(id)
            .filter { it.logo != null }
            .onErrorComplete()
            .map { it.logo }
    }

    fun getCompaniesByIndustry(id: Long, location: String?, limit: String): Single<CompanyResult> {
        return companyRepository.getCompaniesByIndustry(id, location, limit)
    }

    fun getCompaniesByIndustry(id: Long, limit: String): Single<CompanyResult> {
        return companyRepository.getCompaniesByIndustry(id, limit)
    }
}

/*
 * Loads the companies of one industry, pairs them with that industry's details and publishes the
 * sorted result through the industryCompanies LiveData. loadCompanies cancels any earlier request,
 * lets getCompanyResult choose a location-filtered or unfiltered query, then either wraps the
 * supplied Industry or fetches it by id. Work runs on the io scheduler and results arrive on the
 * main thread. The single disposable field is shared by loadCompanies and onCleared, so at most
 * one load is in flight.
 */
package com.brivitro.android.company

import androidx.lifecycle.MutableLiveData
import com.brivitro.android.entity.CompanyResult
import com.brivitro.android.use_case.CompanyUseCase
import com.brivitro.android.use_case.IndustryUseCase
import com.brivitro.android.view_models.BaseViewModel
import com.sybelix.entity.Company
import com.sybelix.entity.Industry
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CompaniesViewModel(val companyUsecase: CompanyUseCase,
                         val industryUsecase: IndustryUseCase): BaseViewModel() {
    /**
     * Holds the subscription of the latest load so that a newer load or onCleared can cancel it.
     */
    private var disposable: Disposable? = null
    /**
     * Receives null when any step of the load fails, so observers must treat null as a failed load
     * rather than an empty list.
     */
    var industryCompanies = MutableLiveData<IndustryCompanies?>()

    /**
     * Loads the companies based on the user's location.
     * If no location available, loads all companies of that industry.
     */
    fun loadCompanies(locationManager: LocationManager, industry: Industry?, industryId: Long) {
        // Cancelling first stops a slower earlier response from overwriting the result of this
        // newer call.
        disposable?.dispose()
        val companyResultFlow = getCompanyResult(locationManager, industryId)

        disposable = companyResultFlow.flatMap {result: CompanyResult ->
            if(industry != null) {
                val sortedCompanies = sortCompanies(result.companies)
                Single.just(IndustryCompanies(industry, sortedCompanies))
            } else {
                // Without a supplied Industry, a second request resolves it by id, and an error
                // there also ends in the null error branch.
                industryUsecase.getIndustryById(industryId).map { industryLoaded: Industry ->
                    IndustryCompanies(industryLoaded, sortCompanies(result.companies))
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ industryCompanies.value = it }, { industryCompanies.value = null })
    }

    private fun getCompanyResult(locationManager: LocationManager, industryId: Long): Single<CompanyResult> {
        // A null geo means no usable last location, which selects the query without coordinates.
        val geo = ApiUtils.getGeo(locationManager.getLastLocation())

        return if(geo != null) {
            // Both branches pass the same getLimit(0, 1000) arguments and differ only in the geo
            // filter.
            return companyUsecase.getCompaniesByIndustry(industryId, geo, ApiUtils.getLimit(0, 1000))
        } else {
            companyUsecase.getCompaniesByIndustry(industryId, ApiUtils.getLimit(0, 1000))
        }
    }

    // Sorts in place: companies with offers first, then by natural order
    fun sortCompanies(companies: MutableList<Company>): List<Company>{
        // Mutates the caller's list, here result.companies, and returns that same instance. For
        // example, with A having offers and B not, comparing A to B gives -1, so A comes first.
        // Two companies that both have offers, or both lack them, fall back to Company.compareTo.
        companies.sortWith { c1, c2 ->
            if (c1.hasOffers && c2.hasOffers) {
                c1.compareTo(c2)
            } else if (c1.hasOffers) {
                -1
            } else if (c2.hasOffers) {
                1
            } else {
                c1.compareTo(c2)
            }
        }
        return companies
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops a pending request from writing to the LiveData after the ViewModel
        // is cleared.
        disposable?.dispose()
    }

    data class IndustryCompanies(val industry: Industry, val companies: List<Company>)
}

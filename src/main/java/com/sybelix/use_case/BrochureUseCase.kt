package com.sybelix.use_case

import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferList
import com.sybelix.entity.OfferResult
import com.sybelix.http.ApiUtils
import com.sybelix.repository.BrochureRepository

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Forwards to BrochureRepository and passes nullable arguments through unchanged. Some methods
 * unwrap, filter or cast the returned offers.
 */
class BrochureUseCase(private val brochureRepository: BrochureRepository) {

  fun getBrochures(
    date: String?,
    language: String?,
    pages: IntArray
  ): Single<OfferResult> {
    return brochureRepository.getBrochures(date, language, pages)
  }

  fun getBrochuresWithStore(
    companyId: String?,
    storeId: String?,
    date: String?,
    pages: IntArray
  ): Single<OfferResult> {
    return brochureRepository.getBrochuresWithStore(companyId, storeId, date, pages)
  }

  fun getBrochuresWithPages(
    date: String?,
    language: String?,
    brochureIds: String?
  ): Single<OfferResult> {
    return brochureRepository.getBrochuresWithPages(date, language, brochureIds)
  }

  fun getBrochuresByStore(
    storeId: Long,
    date: String?,
    language: String?
  ): Single<OfferResult> {
    return brochureRepository.getBrochuresByStore(storeId, date, language)
  }

  fun getBrochuresWithStoreAndCompanyByStore(
    storeId: Long,
    date: String?,
    reach: String?,
    language: String?
  ): Single<OfferResult> {
    return brochureRepository.getBrochuresWithStoreAndCompanyByStore(
      storeId,
      date,
      reach,
      language
    )
  }

  fun getNextRelatedBrochure(
    brochureId: Long,
    excludedBrochureIds: LongArray?,
    date: String?,
    language: String?,
    hiddenCompanies: List<Long>
  ): Maybe<Brochure> {
    // hiddenCompanies is never sent to the repository; it filters the returned offers locally.
    // After filtering, no offers gives an empty Maybe, and two or more signal
    // IllegalArgumentException through singleElement. A non-Brochure element errors with
    // ClassCastException.
    return brochureRepository.getNextRelatedBrochure(
      brochureId,
      excludedBrochureIds,
      date,
      language
    ).flattenAsObservable {
      it.offers
    }
      .compose(
        ApiUtils.filterCompanies(hiddenCompanies)
      )
      .singleElement()
      .cast(Brochure::class.java)
  }

  fun getBrochureByCompanyId(companyId: Long, date: String?): Maybe<Brochure> {
    // Emits only the first offer. Empty offers complete the Maybe without a value, and a first
    // offer that is not a Brochure errors with ClassCastException.
    return brochureRepository.getBrochureByCompanyId(companyId, date)
      .flattenAsObservable {
        it.offers
      }
      .cast(Brochure::class.java)
      .firstElement()
  }

  fun searchBrochuresWithStore(
    searchTerm: String?,
    companyIds: List<Int>?,
    date: String?,
    language: String?
  ): Single<OfferResult> {
    return brochureRepository.searchBrochuresWithStore(searchTerm, companyIds, date, language)
  }

  fun getNewBrochuresByStore(
    storeId: Long,
    date: String?,
    language: String?
  ): Single<OfferList> {
    return brochureRepository.getNewBrochuresByStore(storeId, date, language).map {
      it.offers
    }
  }

  fun getNewBrochuresByStoreWithoutCompany(
    storeId: Long,
    date: String?,
    language: String?
  ): Single<OfferList> {
    // cache() lets later subscribers reuse the first repository result without a new request. An
    // error is cached and replayed too, so retrying needs a fresh call to this method.
    return brochureRepository.getNewBrochuresByStoreWithoutCompany(storeId, date, language)
      .map {
        it.offers
      }
      .cache()
  }

  /**
   * Collection overload of getNewBrochuresByStore. A null storeIds is forwarded as is, and only
   * the offers are returned.
   */
  fun getNewBrochuresByStore(
    storeIds: Collection<Long>?,
    date: String?,
    language: String?
  ): Single<OfferList> {
    return brochureRepository.getNewBrochuresByStore(storeIds, date, language).map {
      it.offers
    }
  }

  fun getRelatedBrochuresForBrochureById(
    brochureId: Long,
    nextRelatedBrochureId: LongArray?,
    date: String?
  ): Single<List<Brochure>> {
    // Empty offers produce an empty list rather than an error. A single non-Brochure element fails
    // the whole Single with ClassCastException.
    return brochureRepository.getRelatedBrochuresForBrochureById(
      brochureId,
      nextRelatedBrochureId,
      date
    ).flattenAsObservable {
      it.offers
    }
      .cast(Brochure::class.java)
      .toList()
  }

  fun getBrochureByIdWithLayout(
    brochureId: Long,
    withPages: Boolean,
    pages: String?
  ): Single<Brochure> {
    return brochureRepository.getBrochureByIdWithLayout(brochureId, withPages, pages)
  }

  fun getBrochureById(brochureId: Long, pages: String?): Single<Brochure> {
    return brochureRepository.getBrochureById(brochureId, pages)
  }
}

/*
 * Wraps BrochureRepository so callers get Rx Single or Maybe results. Most methods pass their
 * arguments through unchanged. The rest reshape the repository result: they unwrap its offers,
 * cast them to Brochure, and reduce them to one element, to a list, or to the offers object. The
 * class holds no state beyond the repository.
 */
package com.sybelix.use_case

import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferList
import com.sybelix.entity.OfferResult
import com.sybelix.http.ApiUtils
import com.sybelix.repository.BrochureRepository

import io.reactivex.Maybe
import io.reactivex.Single

class BrochureUseCase(private val brochureRepository: BrochureRepository) {

  fun getBrochures(
    limit: String?,
    sort: String?,
    pages: IntArray
  ): Single<OfferResult> {
    return brochureRepository.getBrochures(limit, sort, pages)
  }

  fun getBrochuresWithStore(
    limit: String?,
    geo: String?,
    sort: String?,
    pages: IntArray
  ): Single<OfferResult> {
    return brochureRepository.getBrochuresWithStore(limit, geo, sort, pages)
  }

  fun getBrochuresWithPages(
    limit: String?,
    geo: String?,
    sort: String?
  ): Single<OfferResult> {
    return brochureRepository.getBrochuresWithPages(limit, geo, sort)
  }

  fun getBrochuresByStore(
    storeId: Long,
    limit: String?,
    sort: String?
  ): Single<OfferResult> {
    return brochureRepository.getBrochuresByStore(storeId, limit, sort)
  }

  fun getBrochuresWithStoreAndCompanyByStore(
    storeId: Long,
    limit: String?,
    geo: String?,
    sort: String?
  ): Single<OfferResult> {
    return brochureRepository.getBrochuresWithStoreAndCompanyByStore(
      storeId,
      limit,
      geo,
      sort
    )
  }

  /**
   * Streams the related result's offers one at a time and passes them through
   * ApiUtils.filterCompanies with hiddenCompanies, then applies singleElement. If no items remain,
   * the Maybe completes empty; if exactly one remains, it is emitted; if two or more remain, an
   * IllegalArgumentException is signalled. The cast that follows fails with a ClassCastException
   * if that one item is not a Brochure.
   */
  fun getNextRelatedBrochure(
    brochureId: Long,
    excludedBrochureIds: LongArray?,
    geo: String?,
    limit: String?,
    hiddenCompanies: List<Long>
  ): Maybe<Brochure> {
    return brochureRepository.getNextRelatedBrochure(
      brochureId,
      excludedBrochureIds,
      geo,
      limit
    ).flattenAsObservable {
      it.offers
    }
      .compose(
        ApiUtils.filterCompanies(hiddenCompanies)
      )
      .singleElement()
      .cast(Brochure::class.java)
  }

  /**
   * Keeps only the first offer. Because cast runs before firstElement, a first item that is not a
   * Brochure signals an error, and an empty offers collection makes the Maybe complete empty.
   */
  fun getBrochureByCompanyId(companyId: Long, geo: String?): Maybe<Brochure> {
    return brochureRepository.getBrochureByCompanyId(companyId, geo)
      .flattenAsObservable {
        it.offers
      }
      .cast(Brochure::class.java)
      .firstElement()
  }

  fun searchBrochuresWithStore(
    searchTerm: String?,
    industryIds: List<Int>?,
    limit: String?,
    geo: String?
  ): Single<OfferResult> {
    return brochureRepository.searchBrochuresWithStore(searchTerm, industryIds, limit, geo)
  }

  fun getNewBrochuresByStore(
    storeId: Long,
    geo: String?,
    limit: String?
  ): Single<OfferList> {
    return brochureRepository.getNewBrochuresByStore(storeId, geo, limit).map {
      it.offers
    }
  }

  /**
   * cache subscribes upstream once and replays the same offers or error to every later subscriber
   * of the returned Single. Each call to this method builds a new cached Single.
   */
  fun getNewBrochuresByStoreWithoutCompany(
    storeId: Long,
    geo: String?,
    limit: String?
  ): Single<OfferList> {
    return brochureRepository.getNewBrochuresByStoreWithoutCompany(storeId, geo, limit)
      .map {
        it.offers
      }
      .cache()
  }

  /**
   * Overload that takes a nullable collection of store ids instead of one Long; like the
   * single-store version, it returns only the offers and does not cache them.
   */
  fun getNewBrochuresByStore(
    storeIds: Collection<Long>?,
    geo: String?,
    limit: String?
  ): Single<OfferList> {
    return brochureRepository.getNewBrochuresByStore(storeIds, geo, limit).map {
      it.offers
    }
  }

  /**
   * Collects every offer into a list. Empty offers give an empty list, and any item that is not a
   * Brochure fails the whole Single.
   */
  fun getRelatedBrochuresForBrochureById(
    brochureId: Long,
    excludedBrochureIds: LongArray?,
    geo: String?
  ): Single<List<Brochure>> {
    return brochureRepository.getRelatedBrochuresForBrochureById(
      brochureId,
      excludedBrochureIds,
      geo
    ).flattenAsObservable {
      it.offers
    }
      .cast(Brochure::class.java)
      .toList()
  }

  fun getBrochureByIdWithLayout(
    brochureId: Long,
    withStore: Boolean,
    geo: String?
  ): Single<Brochure> {
    return brochureRepository.getBrochureByIdWithLayout(brochureId, withStore, geo)
  }

  fun getBrochureById(brochureId: Long, geo: String?): Single<Brochure> {
    return brochureRepository.getBrochureById(brochureId, geo)
  }
}

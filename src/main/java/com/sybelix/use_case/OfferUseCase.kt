package com.sybelix.use_case

import com.sybelix.entity.Offer
import com.sybelix.entity.OfferList
import com.sybelix.entity.OfferResult
import com.sybelix.repository.OfferRepository

import io.reactivex.Single

/**
 * Thin layer over OfferRepository. Every argument, null or not, is forwarded unchanged, and only
 * getOffersByProductIds reshapes the result.
 */
class OfferUseCase(private val offerRepository: OfferRepository) {

  fun getPopularOffersByStore(
    storeId: Long,
    date: String?,
    language: String?
  ): Single<OfferResult> {
    return offerRepository.getPopularOffersByStore(storeId, date, language)
  }

  fun getOffersByTypeAndId(
    productIds: Collection<String>?,
    date: String?
  ): Single<OfferResult> {
    return offerRepository.getOffersByTypeAndId(productIds, date)
  }

  fun getOffersByProductIds(
    productIds: Collection<Long>?,
    date: String?,
    showTopOffers: Boolean,
    sort: Boolean
  ): Single<OfferList> {
    // Unwraps OfferResult to its offers. cache() shares one repository call among all subscribers
    // and replays a failure as well, so a retry needs a new call.
    return offerRepository.getOffersByProductIds(productIds, date, showTopOffers, sort).map {
      it.offers
    }
      .cache()
  }

  fun getOffersByBrochureIds(
    brochureIds: Collection<Long>?,
    date: String?,
    showTopOffers: Boolean,
    sort: Boolean
  ): Single<OfferResult> {
    return offerRepository.getOffersByBrochureIds(brochureIds, date, showTopOffers, sort)
  }

  fun getGalraTraProductByBrochureId(brochureId: Long): Single<OfferResult> {
    return offerRepository.getGalraTraProductByBrochureId(brochureId)
  }

  /**
   * storeId is required. getTopOfferWithStore instead takes a brochureId plus a nullable String
   * storeId.
   */
  fun getTopOffer(storeId: Long): Single<Offer> {
    return offerRepository.getTopOffer(storeId)
  }

  fun getTopOfferWithStore(
    brochureId: Long,
    storeId: String?
  ): Single<Offer> {
    return offerRepository.getTopOfferWithStore(brochureId, storeId)
  }

  fun getOffersWithStoreByStoresIds(
    date: String?,
    sort: String?,
    reach: String?,
    language: String?,
    storeIds: Collection<Long>?
  ): Single<OfferResult> {
    return offerRepository.getOffersWithStoreByStoresIds(date, sort, reach, language, storeIds)
  }

  fun getOffersByStoresIds(
    date: String?,
    storeIds: Collection<Long>?
  ): Single<OfferResult> {
    return offerRepository.getOffersByStoresIds(date, storeIds)
  }

  /**
   * Takes the same arguments as getOffersWithStore except filterCompanyId. companyId is a single
   * Long and companyIds a LongArray, and both may be null.
   */
  fun getOffersWithCompany(
    companyId: Long?,
    companyIds: LongArray?,
    storeId: Long?,
    date: String?,
    brochureId: Long?,
    language: String?,
    sort: String?,
    term: String?
  ): Single<OfferResult> {
    return offerRepository.getOffersWithCompany(companyId, companyIds, storeId, date, brochureId, language, sort, term)
  }

  /**
   * filterCompanyId is a nullable String, while companyId and companyIds are Long-based.
   */
  fun getOffersWithStore(
    companyId: Long?,
    companyIds: LongArray?,
    storeId: Long?,
    date: String?,
    brochureId: Long?,
    language: String?,
    sort: String?,
    term: String?,
    filterCompanyId: String?
  ): Single<OfferResult> {
    return offerRepository.getOffersWithStore(companyId, companyIds, storeId, date, brochureId, language, sort, term, filterCompanyId)
  }

  fun getOffersWithStoreAndCompany(
    companyId: Long?,
    companyIds: LongArray?,
    storeId: Long?,
    date: String?,
    brochureId: Long?,
    language: String?,
    sort: String?,
    term: String?,
    filterCompanyId: String?
  ): Single<OfferResult> {
    return offerRepository.getOffersWithStoreAndCompany(companyId, companyIds, storeId, date, brochureId, language, sort, term, filterCompanyId)
  }
}

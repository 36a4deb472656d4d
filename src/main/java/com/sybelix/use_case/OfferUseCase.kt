/*
 * Exposes OfferRepository calls to callers as Rx Singles. Every method except
 * getOffersByProductIds passes its arguments through in the same order and returns the repository
 * stream unchanged. getOffersByProductIds instead unwraps the result's offers and caches them.
 * Several methods take long runs of nullable parameters of the same type, so keeping the argument
 * order straight is the main risk when editing.
 */
package com.sybelix.use_case

import com.sybelix.entity.Offer
import com.sybelix.entity.OfferList
import com.sybelix.entity.OfferResult
import com.sybelix.repository.OfferRepository

import io.reactivex.Single

class OfferUseCase(private val offerRepository: OfferRepository) {

  fun getPopularOffersByStore(
    storeId: Long,
    limit: String?,
    geo: String?
  ): Single<OfferResult> {
    return offerRepository.getPopularOffersByStore(storeId, limit, geo)
  }

  fun getOffersByTypeAndId(
    typeIds: Collection<String>?,
    geo: String?
  ): Single<OfferResult> {
    return offerRepository.getOffersByTypeAndId(typeIds, geo)
  }

  fun getOffersByProductIds(
    productIds: Collection<Long>?,
    geo: String?,
    withStore: Boolean,
    withCompany: Boolean
  ): Single<OfferList> {
    // Maps the result to its offers and caches it: upstream is subscribed once, and every later
    // subscriber of this returned Single gets the same offers or error.
    return offerRepository.getOffersByProductIds(productIds, geo, withStore, withCompany).map {
      it.offers
    }
      .cache()
  }

  fun getOffersByBrochureIds(
    brochureIds: Collection<Long>?,
    geo: String?,
    withStore: Boolean,
    withCompany: Boolean
  ): Single<OfferResult> {
    return offerRepository.getOffersByBrochureIds(brochureIds, geo, withStore, withCompany)
  }

  fun getGalraTraProductByBrochureId(brochureId: Long): Single<OfferResult> {
    return offerRepository.getGalraTraProductByBrochureId(brochureId)
  }

  /**
   * companyId is required. getTopOfferWithStore instead takes a companyId plus a nullable String
   * geo.
   */
  fun getTopOffer(companyId: Long): Single<Offer> {
    return offerRepository.getTopOffer(companyId)
  }

  fun getTopOfferWithStore(
    companyId: Long,
    geo: String?
  ): Single<Offer> {
    return offerRepository.getTopOfferWithStore(companyId, geo)
  }

  /**
   * limit, geo, type and sort are all String? and sit next to each other, so swapping two of them
   * still compiles; they are passed on in exactly this order.
   */
  fun getOffersWithStoreByStoresIds(
    limit: String?,
    geo: String?,
    type: String?,
    sort: String?,
    storeIds: Collection<Long>?
  ): Single<OfferResult> {
    return offerRepository.getOffersWithStoreByStoresIds(limit, geo, type, sort, storeIds)
  }

  fun getOffersByStoresIds(
    limit: String?,
    storeIds: Collection<Long>?
  ): Single<OfferResult> {
    return offerRepository.getOffersByStoresIds(limit, storeIds)
  }

  /**
   * Takes the same arguments as getOffersWithStore except geo. storeId is a single Long and
   * industryIds a LongArray, and both may be null.
   */
  fun getOffersWithCompany(
    storeId: Long?,
    industryIds: LongArray?,
    companyId: Long?,
    search: String?,
    relatedProductId: Long?,
    type: String?,
    limit: String?,
    sort: String?
  ): Single<OfferResult> {
    // Arguments are passed by position. storeId, companyId and relatedProductId are all Long?, and
    // search, type, limit and sort are all String?, so a reordered call still compiles but sends
    // values to the wrong parameters.
    return offerRepository.getOffersWithCompany(storeId, industryIds, companyId, search, relatedProductId, type, limit, sort)
  }

  /**
   * sort is a nullable String, while storeId and industryIds are Long-based.
   */
  fun getOffersWithStore(
    storeId: Long?,
    industryIds: LongArray?,
    companyId: Long?,
    search: String?,
    relatedProductId: Long?,
    type: String?,
    limit: String?,
    geo: String?,
    sort: String?
  ): Single<OfferResult> {
    return offerRepository.getOffersWithStore(storeId, industryIds, companyId, search, relatedProductId, type, limit, geo, sort)
  }

  fun getOffersWithStoreAndCompany(
    storeId: Long?,
    industryIds: LongArray?,
    companyId: Long?,
    search: String?,
    relatedProductId: Long?,
    type: String?,
    limit: String?,
    geo: String?,
    sort: String?
  ): Single<OfferResult> {
    // Takes the same nine arguments as getOffersWithStore, with geo passed between limit and sort
    // in the same position as there.
    return offerRepository.getOffersWithStoreAndCompany(storeId, industryIds, companyId, search, relatedProductId, type, limit, geo, sort)
  }
}

/*
 * Loads offers page by page on top of PagedListViewModel. Options, built only through its static
 * factories, fix the filters, sort and order; buildRequest combines them with the current offset,
 * page size and last known location into one OfferUseCase call and wraps the offer list in Maybe,
 * and concat appends each new page to what is loaded.
 */
package com.brivitro.android.view_models;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.brivitro.android.dagger.ComponentProvider;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.OfferResult;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Maybe;
import com.sybelix.use_case.OfferUseCase;

import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Objects;

import javax.inject.Inject;

public class OffersViewModel extends PagedListViewModel<OfferList, OffersViewModel.Options> {

	@Inject
	LocationManager locationManager;

	@Inject
	OfferUseCase offerUsecase;

	/**
	 * Injection has to run here, before any load, because buildRequest reads locationManager and
	 * offerUsecase.
	 */
	public OffersViewModel(Application app) {
        super(app);
        ComponentProvider.injectViewModel(app, this);
    }

	@Override
	protected Single<Maybe<OfferList>> buildRequest() {
		// getOffset is the count already loaded and getPageSize how many more to ask for, at most
		// 30; 60 loaded with no limit gives offset 60 and size 30. getOffset also clears a stored
		// error, so a retry starts at offset 0.
		final String limit = ApiUtils.getLimit(getOffset(), getPageSize());
		// The geo filter is sent only when a location is known; geoRadius is 0 in every factory
		// below.
		final String geo = locationManager.hasLocation() ? ApiUtils.getGeo(locationManager.getLastLocation(), options.geoRadius) : null;
		final String sort = ApiUtils.getSort(options.sort, options.order);

		Single<OfferResult> request;
		if (geo != null) {
			request = offerUsecase.getOffersWithStoreAndCompany(
					options.storeId,
					options.industryIds,
					options.companyId,
					options.search,
					options.relatedProductId,
					options.type,
					limit,
					geo,
					sort
			);
		} else {
			request = offerUsecase.getOffersWithCompany(
					options.storeId,
					options.industryIds,
					options.companyId,
					options.search,
					options.relatedProductId,
					options.type,
					limit,
					sort
			);
		}
		// Only the offer list is kept, and it is wrapped in Maybe so load can test it with
		// hasError.
		return request
				.map(OfferResult::getOffers)
				.compose(Maybe.wrapInMaybe());
	}

	@Override
	OfferList concat(OfferList current, OfferList next) {
		// next is joined onto a new OfferList built from current, not onto current through its own
		// concat.
		OfferList result = new OfferList(current);
		result.concat(next);
		return result;
	}

	/**
	 * Every factory leaves limit null and geoRadius 0, so paging stops only at a page shorter than
	 * 30; storeId, industryIds and relatedProductId are always null here.
	 */
	public static class Options extends PagedListViewModel.Options {
		@Retention(RetentionPolicy.SOURCE)
		@StringDef({SORT_VISIBLE_FROM, SORT_PRICE, SORT_RELEVANCE})
		public @interface Sort {}
		private static final String SORT_VISIBLE_FROM = "visible_from";
		private static final String SORT_PRICE = "price";
		private static final String SORT_RELEVANCE = "relevance";

		@Retention(RetentionPolicy.SOURCE)
		@StringDef({ORDER_ASC, ORDER_DESC})
		public @interface Order {}
		private static final String ORDER_ASC = "asc";
		private static final String ORDER_DESC = "desc";

		@Retention(RetentionPolicy.SOURCE)
		@StringDef({TYPE_PRODUCT, TYPE_BROCHURE})
		public @interface Type {}
		private static final String TYPE_PRODUCT = "product";
		private static final String TYPE_BROCHURE = "brochure";

		final @Sort String sort;
		final @Order String order;
		final @Type String type;
		final Long storeId;
		final long[] industryIds;
		final String search;
		final Long companyId;
		final Long relatedProductId;

		public static OffersViewModel.Options companyAllOffers(long companyId) {
			return new Options(null, 0, null, null, null, null, null, null, companyId, null);
		}
		public static OffersViewModel.Options companyPopularProducts(long companyId) {
			return new Options(null, 0, null, null, TYPE_PRODUCT, null, null, null, companyId, null);
		}
		public static OffersViewModel.Options companyPopularBrochures(long companyId) {
			return new Options(null, 0, null, null, TYPE_BROCHURE, null, null, null, companyId, null);
		}
		public static OffersViewModel.Options companyNewBrochures(long companyId) {
			return new Options(null, 0, SORT_VISIBLE_FROM, null, TYPE_BROCHURE, null, null, null, companyId, null);
		}

		public static OffersViewModel.Options queryBestResults(String searchTerm) {
			return new Options(null, 0, SORT_RELEVANCE, null, null, null, null, searchTerm, null, null);
		}
		public static OffersViewModel.Options queryProductsPriceDesc(String searchTerm) {
			return new Options(null, 0, SORT_PRICE, ORDER_DESC, TYPE_PRODUCT, null, null, searchTerm, null, null);
		}
		public static OffersViewModel.Options queryProductsPriceAsc(String searchTerm) {
			return new Options(null, 0, SORT_PRICE, ORDER_ASC, TYPE_PRODUCT, null, null, searchTerm, null, null);
		}
		public static OffersViewModel.Options queryProducts(String searchTerm) {
			return new Options(null, 0, SORT_RELEVANCE, null, TYPE_PRODUCT, null, null, searchTerm, null, null);
		}
		public static OffersViewModel.Options queryBrochures(String searchTerm) {
			return new Options(null, 0, SORT_RELEVANCE, null, TYPE_BROCHURE, null, null, searchTerm, null, null);
		}

		/**
		 * Positional order is limit, geoRadius, sort, order, type, storeId, industryIds, search,
		 * companyId, relatedProductId; the factories pass many nulls, so swapping two arguments
		 * would quietly move a value into another filter.
		 */
		private Options(@Nullable Integer limit, int geoRadius, @Nullable @Sort String sort, @Nullable @Order String order, @Nullable @Type String type, @Nullable Long storeId, @Nullable long[] industryIds, @Nullable String search, @Nullable Long companyId, @Nullable Long relatedProductId) {
			super(limit, geoRadius);

			this.type = type;
			this.sort = sort;
			this.order = order;
			this.storeId = storeId;
			this.industryIds = industryIds;
			this.search = search;
			this.companyId = companyId;
			this.relatedProductId = relatedProductId;

		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			if (!super.equals(o)) return false;
			Options options = (Options) o;
			// setOptions uses this to decide whether to drop loaded pages; industryIds compares by
			// content, so two arrays with the same ids count as equal.
			return Objects.equals(type, options.type) &&
					Objects.equals(sort, options.sort) &&
					Objects.equals(order, options.order) &&
					Objects.equals(storeId, options.storeId) &&
					Arrays.equals(industryIds, options.industryIds) &&
					Objects.equals(search, options.search) &&
					Objects.equals(companyId, options.companyId) &&
					Objects.equals(relatedProductId, options.relatedProductId);
		}

		@Override
		public int hashCode() {

			int result = Objects.hash(super.hashCode(), type, sort, order, storeId, search, companyId, relatedProductId);
			// The array is hashed by content here, matching equals; inside Objects.hash it would
			// hash by identity.
			result = 31 * result + Arrays.hashCode(industryIds);
			return result;
		}
	}
}

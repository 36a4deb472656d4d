/*
 * Pages through store search results. buildRequest turns the current offset, the page size and an
 * Options bundle into one StoreUseCase query, maps the response to its StoreList and wraps it with
 * Maybe.wrapInMaybe; concat joins a loaded page onto the list built so far. The device location
 * affects both the geo filter and the sort keys: when LocationManager has no location, geo is sent
 * as null and distance sort keys are dropped. Options instances come only from the static
 * factories, each of which fixes the filters and two sort keys. The two injected fields are filled
 * in the constructor, and buildRequest dereferences both.
 */
package com.brivitro.android.view_models;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.brivitro.android.dagger.ComponentProvider;
import com.sybelix.entity.StoreList;
import com.sybelix.entity.StoreResult;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Maybe;
import com.sybelix.use_case.StoreUseCase;

import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import javax.inject.Inject;

public class StoresViewModel extends PagedListViewModel<StoreList, StoresViewModel.Options> {

    @Inject StoreUseCase storeUsecase;
    @Inject LocationManager locationManager;

    public StoresViewModel(@NonNull Application application) {
        super(application);
        // Injection runs here so that storeUsecase and locationManager are set before any request
        // is built; buildRequest calls methods on both, so they must not still be null.
        ComponentProvider.injectViewModel(application, this);
    }

    @Override
    Single<Maybe<StoreList>> buildRequest() {
        // The limit string is derived by ApiUtils from the current offset and page size, so each
        // page asks for the next slice.
        final String limit = ApiUtils.getLimit(getOffset(), getPageSize());
        final String geo;
        // The same hasLocation check is made in filterDistanceSort, so a request without geo never
        // carries a distance sort key.
        if (locationManager.hasLocation()) {
            geo = ApiUtils.getGeo(locationManager.getLastLocation(), options.geoRadius);
        } else {
            geo = null;
        }
        // Arguments are positional and must follow the order getStores declares. Null filters from
        // Options (hours, companyId, industryIds, query, hasOffers) are passed through unchanged.
        return storeUsecase.getStores(geo,
                limit,
                filterDistanceSort(),
                options.hours,
                options.companyId,
                options.industryIds,
                options.query,
                options.hasOffers
        ).map(StoreResult::getStores).compose(Maybe.wrapInMaybe());
    }

    @Override
    StoreList concat(@NonNull StoreList current, @NonNull StoreList next) {
        // The result is a new StoreList built from current with next appended, so current's
        // entries come first and current itself is not the receiver of concat.
        final StoreList result = new StoreList(current);
        result.concat(next);
        return result;
    }

    /**
     * With a location, the options' own sort array is returned as is. Without one, every key
     * starting with the distance key is removed. Example: companyNearby sorts by distance and then
     * popularity, so without a location this returns a single popularity key.
     */
    private String[] filterDistanceSort()
    {
        if (locationManager.hasLocation()) {
            return this.options.sort;
        } else {
            final ArrayList<String> withoutDistanceSort = new ArrayList<>();

            for (String ord : this.options.sort) {
                if (!ord.startsWith(StoresViewModel.Options.SORT_DISTANCE)) {
                    withoutDistanceSort.add(ord);
                }
            }

            return withoutDistanceSort.toArray(new String[0]);
        }
    }

    /**
     * Describes one store query. The constructor is private, so the static factories below are the
     * only way to build one. equals and hashCode cover every field, so two instances made by the
     * same factory with the same arguments compare equal.
     */
    public static class Options extends PagedListViewModel.Options {

        /**
         * Each factory passes two sort keys, primarySort placed before secondarySort in the sort
         * array. Limit and industryIds are always null here.
         */
        public static Options companyNearby(long companyId) {
            return new Options(null,
                    SORT_DISTANCE, SORT_POPULARITY,
                    companyId, null, null, null, null);
        }

        /**
         * Same sort and company filter as companyNearby, plus hasOffers set to true; the other
         * factories pass null for hasOffers.
         */
        public static Options companyWithOffers(long companyId) {
            return new Options(null,
                    SORT_DISTANCE, SORT_POPULARITY,
                    companyId, null, null, null, true);
        }

        public static Options companyPopularStores(long companyId) {
            return new Options(null,
                    SORT_POPULARITY, SORT_DISTANCE,
                    companyId, null, null, null, null);
        }

        /**
         * The hours period is computed once, when the Options is created, and is stored as a plain
         * string.
         */
        public static Options companyNowOpenStores(long companyId) {
            return new Options(null,
                    SORT_DISTANCE, SORT_POPULARITY,
                    companyId, null, null, ApiUtils.getCurrentStoreHoursPeriod(), null);
        }

        public static Options queryBestHits(String query) {
            return new Options(null,
                    SORT_RELEVANCE, SORT_DISTANCE,
                    null, null, query, null, null);
        }

        public static Options queryWithOffers(String query) {
            return new Options(null,
                    SORT_RELEVANCE, SORT_DISTANCE,
                    null, null, query, null, true);
        }

        /**
         * This is the only query factory that puts distance first. Without a location,
         * filterDistanceSort leaves relevance as the only key.
         */
        public static Options queryNearby(String query) {
            return new Options(null,
                    SORT_DISTANCE, SORT_RELEVANCE,
                    null, null, query, null, null);
        }

        public static Options queryNowOpen(String query) {
            return new Options(null,
                    SORT_RELEVANCE, SORT_DISTANCE,
                    null, null, query, ApiUtils.getCurrentStoreHoursPeriod(), null);
        }

        private final static String SORT_DISTANCE = "distance";
        private final static String SORT_POPULARITY = "popularity";
        private final static String SORT_RELEVANCE = "relevance";
        private final static String ORDER_ASC = "asc";
        private final static String ORDER_DESC = "desc";

        /**
         * Always two entries, primary first, each built by buildSort with no explicit order.
         */
        final String[] sort;
        final Long companyId;
        /**
         * Every factory passes null here, so requests built from them carry no industry filter.
         */
        final long[] industryIds;
        final String query;
        final String hours;
        final Boolean hasOffers;

        /**
         * SOURCE retention: the annotation only lets lint check that callers pass one of the three
         * sort keys; it is absent at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef({SORT_DISTANCE, SORT_POPULARITY, SORT_RELEVANCE})
        @interface Sort {}

        @Retention(RetentionPolicy.SOURCE)
        @StringDef({ORDER_ASC, ORDER_DESC})
        public @interface Order {}

        private Options(Integer limit,
                        @StoresViewModel.Options.Sort String primarySort,
                        @StoresViewModel.Options.Sort String secondarySort,
                        Long companyId,
                        long industryIds[],
                        String query,
                        String hours,
                        Boolean hasOffers) {
            super(limit, 0);
            // The order is passed as null, so ApiUtils.getSort produces each key without an
            // explicit asc or desc.
            this.sort = new String[]{buildSort(primarySort, null), buildSort(secondarySort, null)};
            this.companyId = companyId;
            this.industryIds = industryIds;
            this.query = query;
            this.hours = hours;
            this.hasOffers = hasOffers;
        }

        @SuppressWarnings("SimplifiableIfStatement")
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            Options options = (Options) o;
            // sort and industryIds are arrays, so they are compared by content with Arrays.equals;
            // Objects.equals handles the nullable boxed fields.
            return Arrays.equals(sort, options.sort) &&
                    Objects.equals(companyId, options.companyId) &&
                    Arrays.equals(industryIds, options.industryIds) &&
                    Objects.equals(query, options.query) &&
                    Objects.equals(hours, options.hours) &&
                    Objects.equals(hasOffers, options.hasOffers);
        }

        @Override
        public int hashCode() {

            // The arrays are hashed separately with Arrays.hashCode, because passing them to
            // Objects.hash would hash the array identity and break consistency with equals.
            int result = Objects.hash(super.hashCode(), companyId, query, hours, hasOffers);
            result = 31 * result + Arrays.hashCode(sort);
            result = 31 * result + Arrays.hashCode(industryIds);
            return result;
        }

        private static String buildSort(@StoresViewModel.Options.Sort String by, @StoresViewModel.Options.Order String order) {
            return ApiUtils.getSort(by, order);
        }
    }
}

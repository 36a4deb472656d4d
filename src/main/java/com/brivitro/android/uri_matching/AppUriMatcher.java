/*
 * Turns incoming URIs into calls on a callback object, and builds share links for the portal host.
 * parse checks the scheme first. http and https pass only when the host equals the portal host,
 * while each listed custom scheme passes whatever its host. A URI whose host is the portal host
 * then goes to parsePortalLink, which matches glob patterns against its path; any other URI goes
 * to parseAppLink, which joins host and path and compares the result with fixed route strings. In
 * both branches a route is taken only when the callback implements that route's interface, and
 * unmatched URIs end in onInvalidUri.
 */
package com.brivitro.android.uri_matching;

import android.content.Context;
import android.net.Uri;
import android.os.PatternMatcher;

import com.brivitro.android.R;
import com.brivitro.android.misc.Utils;
import com.sybelix.misc.Preconditions;
import com.sybelix.uri_matching.Callback;
import com.sybelix.uri_matching.OnBrochureCallback;
import com.sybelix.uri_matching.OnCompanyCallback;
import com.sybelix.uri_matching.OnFavoriteOffersCallback;
import com.sybelix.uri_matching.OnFavoriteStoresCallback;
import com.sybelix.uri_matching.OnHomeCallback;
import com.sybelix.uri_matching.OnIndustryCallback;
import com.sybelix.uri_matching.OnNotificationsCallback;
import com.sybelix.uri_matching.OnOffersCallback;
import com.sybelix.uri_matching.OnOffersForCompanyCallback;
import com.sybelix.uri_matching.OnOffersForFavoriteStoresCallback;
import com.sybelix.uri_matching.OnOffersForIndustryCallback;
import com.sybelix.uri_matching.OnOffersForSearchCallback;
import com.sybelix.uri_matching.OnOffersForStoreCallback;
import com.sybelix.uri_matching.OnProductCallback;
import com.sybelix.uri_matching.OnProductSummaryCallback;
import com.sybelix.uri_matching.OnReloadBeaconDefinitionsCallback;
import com.sybelix.uri_matching.OnScanCallback;
import com.sybelix.uri_matching.OnScanHistoryCallback;
import com.sybelix.uri_matching.OnSearchCallback;
import com.sybelix.uri_matching.OnSettingsCallback;
import com.sybelix.uri_matching.OnShowTopOfferCallback;
import com.sybelix.uri_matching.OnStartPageImpressionCallback;
import com.sybelix.uri_matching.OnStoreCallback;
import com.sybelix.uri_matching.OnStoresCallback;
import com.sybelix.uri_matching.OnStoresForCompanyCallback;
import com.sybelix.uri_matching.OnStoresForIndustryCallback;
import com.sybelix.uri_matching.OnStoresForSearchCallback;

import javax.inject.Inject;

public class AppUriMatcher {
    /**
     * Prefix shared by the three share-URL builders; the portal host follows it directly.
     */
    private static final String HTTPS = "https://";

    /**
     * App-link route keys. parseAppLink compares each one with host plus trimmed path, so a
     * two-part key such as companies/offers matches a URI whose host is companies and whose path
     * is /offers.
     */
    private static final String PATH_COMPANIES_OFFERS = "companies/offers";
    private static final String PATH_INDUSTRIES_OFFERS = "industries/offers";
    private static final String PATH_INDUSTRIES_STORES = "industries/stores";
    private static final String PATH_COMPANIES_STORES = "companies/stores";
    private static final String PATH_OFFERS = "offers";
    private static final String PATH_FAVORITES_OFFERS = "favorites/offers";
    private static final String PATH_FAVORITES_STORES = "favorites/stores";
    private static final String PATH_FAVORITES_STORES_OFFERS = "favorites/stores/offers";
    private static final String PATH_SCAN = "scan";
    private static final String PATH_TOP_OFFER = "companies/top-offer";
    private static final String PATH_HOME = "home";
    private static final String PATH_COMPANIES = "companies";
    private static final String PATH_STORES = "stores";
    private static final String PATH_BROCHURES = "brochures";
    private static final String PATH_PRODUCTS = "products";
    private static final String PATH_PRODUCT_SUMMARY = "product_detail";
    private static final String PATH_HISTORY = "history";
    private static final String PATH_NOTIFICATIONS = "notifications";
    private static final String PATH_STORES_OFFERS = "stores/offers";
    private static final String PATH_INDUSTRIES = "industries";
    private static final String PATH_START_PAGE_IMPRESSION = "startPageImpression";
    private static final String PATH_SEARCH_OFFERS = "search/offers";
    private static final String PATH_SEARCH = "search";
    private static final String PATH_SEARCH_STORES = "search/stores";
    private static final String PATH_SETTINGS = "settings";
    private static final String PATH_RELOAD_BEACON_DEFINITIONS = "reloadBeaconDefinitions";


    /**
     * Query parameter names read from app links; QUERY_Q is read only from portal search links.
     */
    private static final String QUERY_SEARCH_TERM = "search_term";
    private static final String QUERY_COMPANY_ID = "company_id";
    private static final String QUERY_STORE_ID = "store_id";
    private static final String QUERY_INDUSTRY_ID = "industry_id";
    private static final String QUERY_BROCHURE_ID = "brochure_id";
    private static final String QUERY_PRODUCT_ID = "product_id";
    private static final String QUERY_CITY_ID = "city_id";
    private static final String QUERY_PAGE = "page";
    private static final String QUERY_PINS = "pins";
    private static final String QUERY_COUNTRY = "country";
    private static final String QUERY_PI = "pi";
    private static final String QUERY_TERM = "term";
    private static final String QUERY_PAGE_TYPE = "page_type";
    /**
     * Camel-case alternates that onStartPageImpression reads only when the snake-case parameter is
     * absent.
     */
    private static final String QUERY_PAGE_TYPE_2 = "pageType";
    private static final String QUERY_Q = "q";

    private static final String QUERY_CONTEXT_INFO = "context_info";
    private static final String QUERY_CONTEXT_INFO_2 = "contextInfo";

    /**
     * Fallbacks that onProductSummary substitutes when the country or pins parameter is missing.
     */
    private static final String DEFAULT_QUERY_COUNTRY = "DE";
    private static final String DEFAULT_QUERY_PINS = "EAN";

    /**
     * Host that isPortalUri compares against and that the share URLs embed; it is read from a
     * string resource.
     */
    private final String portalHost;
    /**
     * Simple-glob patterns from string resources. Each parsePortalLink check matches one of them
     * against the whole URI path.
     */
    private final PatternMatcher portalPatternOffersForCompany;
    private final PatternMatcher portalPatternStores;
    private final PatternMatcher portalPatternStore;
    private final PatternMatcher portalPatternSearchWithCity;
    private final PatternMatcher portalPatternSearch;
    private final PatternMatcher portalPatternOffersForIndustry;

    /**
     * Every field is final and set here, so after construction parse keeps no state between calls.
     */
    @Inject
    public AppUriMatcher(Context context) {
        // The host is read once; a later resource change does not affect an existing matcher.
        portalHost = context.getString(R.string.portal_host);

        portalPatternOffersForCompany = new PatternMatcher(context.getString(R.string.portal_pattern_offers_for_company), PatternMatcher.PATTERN_SIMPLE_GLOB);
        portalPatternStores = new PatternMatcher(context.getString(R.string.portal_pattern_stores), PatternMatcher.PATTERN_SIMPLE_GLOB);
        portalPatternStore = new PatternMatcher(context.getString(R.string.portal_pattern_store), PatternMatcher.PATTERN_SIMPLE_GLOB);
        portalPatternSearch = new PatternMatcher(context.getString(R.string.portal_pattern_search), PatternMatcher.PATTERN_SIMPLE_GLOB);
        portalPatternSearchWithCity = new PatternMatcher(context.getString(R.string.portal_pattern_search_with_city), PatternMatcher.PATTERN_SIMPLE_GLOB);
        portalPatternOffersForIndustry = new PatternMatcher(context.getString(R.string.portal_pattern_offers_for_industry), PatternMatcher.PATTERN_SIMPLE_GLOB);
    }

    public String getBrochureShareUrl(long id) {
        return HTTPS + portalHost + "/b/" + id;
    }

    public String getStoreShareUrl(long id) {
        return HTTPS + portalHost + "/f/id/" + id;
    }

    public String getProductShareUrl(long id) {
        return HTTPS + portalHost + "/p/" + id;
    }

    /**
     * A null URI or null scheme gives false. The switch compares the scheme text exactly. Web
     * schemes count only when the host is the portal host, while any listed custom scheme is
     * accepted regardless of host.
     */
    public boolean hasValidScheme(Uri uri) {
        if (uri != null && uri.getScheme() != null) {
            switch (uri.getScheme()) {
                case "http":
                case "https":
                    return isPortalUri(uri);
                case "cim":
                case "cim2":
                case "wogibtswas":
                case "marktjagd":
                case "ofertolino":
                case "wunderkauf":
                case "barcoo":
                    return true;
            }
        }

        return false;
    }

    /**
     * The callback must be non-null; every result, including rejection, is delivered through it.
     */
    public void parse(final Uri uri, final Callback callback) {
        Preconditions.checkNotNull(callback);

        // A URI that fails hasValidScheme is reported before any routing is attempted.
        if (!hasValidScheme(uri)) {
            callback.onInvalidUri(uri);
            return;
        }

        // The host decides the branch, not the scheme, so a custom-scheme URI whose host is the
        // portal host is also parsed as a portal link.
        if (isPortalUri(uri)) {
            parsePortalLink(uri, callback);
        } else {
            parseAppLink(uri, callback);
        }
    }

    private void parseAppLink(final Uri uri, final Callback callback) {
        final String path = uri.getHost() + trimEnd('/', uri.getPath());

        if (isLinkForSearch(callback, path)) {
            searchCallback(callback, path, uri);
        } else if (isLinkForIndustry(callback, path)) {
            industryCallback(callback, path, uri);
        } else if (isLinkForCompany(callback, path)) {
            companyCallback(callback, path, uri);
        } else if (isLinkForOffers(callback, path)) {
            offerCallback(callback, path, uri);
        } else if (isLinkForFavoriteStore(callback, path)) {
            favoriteStoreCallback(callback, path);
        } else if (isLinkForScan(callback, path)) {
            scanCallback(callback, path);
        } else if (isLinkForStore(callback, path)) {
            storeCallback(callback, path, uri);
        } else if (isLinkForHome(callback, path)) {
            ((OnHomeCallback)callback).onHome(getOptionalCityId(uri));
        } else if (isLinkForBrochure(callback, path)) {
            // Single-route handlers take the typed callback directly, because the predicate just
            // above has already required that interface.
            onBrochure((OnBrochureCallback)callback, uri);
        } else if (isLinkForProduct(callback, path)) {
            onProduct((OnProductCallback)callback, uri);
        } else if (isLinkForProductSummary(callback, path)) {
            onProductSummary((OnProductSummaryCallback) callback, uri);
        } else if (isLinkForNotifications(callback, path)) {
            ((OnNotificationsCallback)callback).onNotifications();
        } else if (isLinkForSettings(callback, path)) {
            ((OnSettingsCallback)callback).onSettings();
        } else if (isLinkForStartPageImpression(callback, path)) {
            onStartPageImpression((OnStartPageImpressionCallback)callback, uri);
        } else if (isLinkForReloadBeaconDefinition(callback, path)) {
            ((OnReloadBeaconDefinitionsCallback)callback).onReloadBeaconDefinitions();
        } else {
            // Reached when the path is unknown or the callback does not implement the interface
            // for it.
            callback.onInvalidUri(uri);
        }
    }

    /**
     * Runs only after isLinkForStore passed. The stores key serves both OnStoreCallback and
     * OnStoresCallback, so onStore chooses between them by whether store_id is present.
     */
    private void storeCallback(Callback callback, String path, Uri uri) {
        if (path.equals(PATH_STORES)) {
            onStore(callback, uri.getQueryParameter(QUERY_STORE_ID), uri);
        } else if (path.equals(PATH_STORES_OFFERS)) {
            OnOffersForStoreCallback onOffersForStoreCallback = (OnOffersForStoreCallback) callback;
            // The cast holds because isStoreOffer required this interface for the stores/offers
            // key.
            checkStoreId(uri.getQueryParameter(QUERY_STORE_ID), onOffersForStoreCallback, uri);
        }
    }

    /**
     * The three keys differ, so the order of these tests does not change the result.
     */
    private boolean isLinkForStore(Callback callback, String path) {
        return isStoreOffer(callback, path) || isStore(callback, path) || isStores(callback, path);
    }

    private boolean isStores(Callback callback, String path) {
        return callback instanceof OnStoresCallback &&  path.equals(PATH_STORES);
    }

    private boolean isStore(Callback callback, String path) {
        return callback instanceof OnStoreCallback &&  path.equals(PATH_STORES);
    }

    private boolean isStoreOffer(Callback callback, String path) {
        return callback instanceof OnOffersForStoreCallback &&  path.equals(PATH_STORES_OFFERS);
    }

    /**
     * Each cast matches the interface that isScan or isScanHistory required for the same key.
     */
    private void scanCallback(Callback callback, String path) {
        if (path.equals(PATH_SCAN)) {
            ((OnScanCallback)callback).onScan();
        } else if (path.equals(PATH_HISTORY)) {
            ((OnScanHistoryCallback)callback).onScanHistory();
        }
    }

    /**
     * scan and history are separate keys with no common prefix; both are handled by scanCallback.
     */
    private boolean isLinkForScan(Callback callback, String path) {
        return isScan(callback, path) || isScanHistory(callback, path);
    }

    private boolean isScanHistory(Callback callback, String path) {
        return callback instanceof OnScanHistoryCallback && path.equals(PATH_HISTORY);
    }

    private boolean isScan(Callback callback, String path) {
        return callback instanceof OnScanCallback &&  path.equals(PATH_SCAN);
    }

    /**
     * The casts follow from isFavoriteStore and isFavoriteStoreOffer, which tested the same keys.
     */
    private void favoriteStoreCallback(Callback callback, String path) {
        if (path.equals(PATH_FAVORITES_STORES)) {
            ((OnFavoriteStoresCallback)callback).onFavoriteStores();
        } else if (path.equals(PATH_FAVORITES_STORES_OFFERS)) {
            ((OnOffersForFavoriteStoresCallback)callback).onOffersForFavoriteStores();
        }
    }

    /**
     * favorites/stores and favorites/stores/offers are matched exactly, so neither key captures
     * the other.
     */
    private boolean isLinkForFavoriteStore(Callback callback, String path) {
        return isFavoriteStore(callback, path) || isFavoriteStoreOffer(callback, path);
    }

    private boolean isFavoriteStoreOffer(Callback callback, String path) {
        return callback instanceof OnOffersForFavoriteStoresCallback && path.equals(PATH_FAVORITES_STORES_OFFERS);
    }

    private boolean isFavoriteStore(Callback callback, String path) {
        return callback instanceof OnFavoriteStoresCallback &&  path.equals(PATH_FAVORITES_STORES);
    }

    /**
     * The top-offer key lives in this group rather than the company group. It goes through the
     * OnShowTopOfferCallback overload of checkCompanyId.
     */
    private void offerCallback(Callback callback, String path, Uri uri) {
        if (path.equals(PATH_OFFERS)) {
            ((OnOffersCallback)callback).onOffers();
        } else if (path.equals(PATH_FAVORITES_OFFERS)) {
            ((OnFavoriteOffersCallback)callback).onFavoriteOffers();
        } else if (path.equals(PATH_TOP_OFFER)) {
            // The cast selects the overload at compile time; with this type a valid id reaches
            // onShowTopOffer.
            checkCompanyId(uri.getQueryParameter(QUERY_COMPANY_ID), (OnShowTopOfferCallback) callback, uri);
        }
    }

    private boolean isLinkForOffers(Callback callback, String path) {
        return isOffer(callback, path) || isFavoriteOffer(callback, path) || isTopOffer(callback, path);
    }

    private boolean isTopOffer(Callback callback, String path) {
        return callback instanceof OnShowTopOfferCallback &&  path.equals(PATH_TOP_OFFER);
    }

    private boolean isFavoriteOffer(Callback callback, String path) {
        return callback instanceof OnFavoriteOffersCallback && path.equals(PATH_FAVORITES_OFFERS);
    }

    private boolean isOffer(Callback callback, String path) {
        return callback instanceof OnOffersCallback && path.equals(PATH_OFFERS);
    }

    /**
     * The static cast type selects which checkCompanyId or checkCompanyIdWithOptionalCityId
     * overload runs, and so which callback method fires. The companies key passes only the id,
     * while the offers and stores keys also pass the optional city_id.
     */
    private void companyCallback(Callback callback, String path, Uri uri) {
        if (path.equals(PATH_COMPANIES)) {
            checkCompanyId(uri.getQueryParameter(QUERY_COMPANY_ID), (OnCompanyCallback)callback, uri);
        } else if (path.equals(PATH_COMPANIES_OFFERS)) {
            OnOffersForCompanyCallback onOffersForCompanyCallback = (OnOffersForCompanyCallback) callback;
            checkCompanyIdWithOptionalCityId(uri.getQueryParameter(QUERY_COMPANY_ID), onOffersForCompanyCallback, uri);
        } else if (path.equals(PATH_COMPANIES_STORES)) {
            OnStoresForCompanyCallback onStoresForCompanyCallback = (OnStoresForCompanyCallback) callback;
            checkCompanyIdWithOptionalCityId(uri.getQueryParameter(QUERY_COMPANY_ID), onStoresForCompanyCallback, uri);
        }
    }

    /**
     * Each test pairs a key with its own interface, so a callback can accept some company routes
     * and reject others.
     */
    private boolean isLinkForCompany(Callback callback, String path) {
        return isCompany(callback, path) || isCompanyOffer(callback, path) || isCompanyStore(callback, path);
    }

    private boolean isCompanyStore(Callback callback, String path) {
        return callback instanceof OnStoresForCompanyCallback &&  path.equals(PATH_COMPANIES_STORES);
    }

    private boolean isCompanyOffer(Callback callback, String path) {
        return callback instanceof OnOffersForCompanyCallback &&  path.equals(PATH_COMPANIES_OFFERS);
    }

    private boolean isCompany(Callback callback, String path) {
        return callback instanceof OnCompanyCallback &&  path.equals(PATH_COMPANIES);
    }

    /**
     * These tests are reached only after the search group failed. Their keys share no string with
     * it, so they are tried in the same way.
     */
    private boolean isLinkForIndustry(Callback callback, String path) {
        return isIndustry(callback, path) || isIndustryOffer(callback, path) || isIndustryStore(callback, path);
    }

    private boolean isIndustryStore(Callback callback, String path) {
        return callback instanceof OnStoresForIndustryCallback && path.equals(PATH_INDUSTRIES_STORES);
    }

    private boolean isIndustryOffer(Callback callback, String path) {
        return callback instanceof OnOffersForIndustryCallback &&  path.equals(PATH_INDUSTRIES_OFFERS);
    }

    private boolean isIndustry(Callback callback, String path) {
        return callback instanceof OnIndustryCallback &&  path.equals(PATH_INDUSTRIES);
    }

    /**
     * This overload tests app-link keys. The overload taking (Uri, Callback) tests the portal
     * search pattern instead.
     */
    private boolean isLinkForSearch(Callback callback, String path) {
        return isSearchOffer(callback, path) || isSearchStore(callback, path) || isSearch(callback, path);
    }

    private boolean isSearch(Callback callback, String path) {
        return callback instanceof OnSearchCallback && path.equals(PATH_SEARCH);
    }

    private boolean isSearchStore(Callback callback, String path) {
        return callback instanceof OnStoresForSearchCallback && path.equals(PATH_SEARCH_STORES);
    }

    private boolean isSearchOffer(Callback callback, String path) {
        return callback instanceof OnOffersForSearchCallback &&  path.equals(PATH_SEARCH_OFFERS);
    }

    /**
     * industries passes only the id. The offers and stores keys add the optional city_id through
     * getOptionalCityId.
     */
    private void industryCallback(Callback callback, String path, Uri uri) {
        if (path.equals(PATH_INDUSTRIES)) {
            OnIndustryCallback onIndustryCallback = (OnIndustryCallback) callback;
            checkIndustryId(uri.getQueryParameter(QUERY_INDUSTRY_ID), onIndustryCallback, uri);
        } else if (path.equals(PATH_INDUSTRIES_OFFERS)) {
            OnOffersForIndustryCallback onOffersForIndustryCallback = (OnOffersForIndustryCallback) callback;
            checkIndustryIdWithOptionalCityId(uri.getQueryParameter(QUERY_INDUSTRY_ID), onOffersForIndustryCallback, uri);
        } else if (path.equals(PATH_INDUSTRIES_STORES)) {
            OnStoresForIndustryCallback onStoresForIndustryCallback = (OnStoresForIndustryCallback) callback;
            checkIndustryIdWithOptionalCityId(uri.getQueryParameter(QUERY_INDUSTRY_ID), onStoresForIndustryCallback, uri);
        }
    }

    /**
     * search_term must be present but may be empty. The plain search key goes through the
     * OnSearchCallback overload, which passes a null city. The offers and stores keys pass the
     * optional city_id.
     */
    private void searchCallback(Callback callback, String path, Uri uri) {
        if (path.equals(PATH_SEARCH_OFFERS)) {
            OnOffersForSearchCallback onOffersForSearchCallback = (OnOffersForSearchCallback) callback;
            checkSearchTerm(uri.getQueryParameter(QUERY_SEARCH_TERM), onOffersForSearchCallback, uri);
        } else if (path.equals(PATH_SEARCH_STORES)) {
            OnStoresForSearchCallback onStoresForSearchCallback = (OnStoresForSearchCallback) callback;
            checkSearchTerm(uri.getQueryParameter(QUERY_SEARCH_TERM), onStoresForSearchCallback, uri);
        } else if (path.equals(PATH_SEARCH)) {
            OnSearchCallback onSearchCallback = (OnSearchCallback) callback;
            checkSearchTerm(uri.getQueryParameter(QUERY_SEARCH_TERM), onSearchCallback, uri);
        }
    }

    /**
     * With OnStoreCallback and a store_id present, the id must pass Utils.isLong or the URI is
     * reported invalid. With OnStoresCallback and no store_id, the store list opens for the
     * optional city. The OnStoreCallback test comes first, so a callback implementing both gets
     * onStore whenever store_id is present.
     */
    private void onStore(Callback callback, String storeIdString, Uri uri) {
        if (callback instanceof OnStoreCallback && storeIdString != null) {
            OnStoreCallback onStoreCallback = (OnStoreCallback)callback;
            if (Utils.isLong(storeIdString)) {
                onStoreCallback.onStore(Long.parseLong(storeIdString));
            } else {
                onStoreCallback.onInvalidUri(uri);
            }
        } else if (callback instanceof OnStoresCallback && storeIdString == null) {
            ((OnStoresCallback)callback).onStores(getOptionalCityId(uri));
        }
    }

    /**
     * page and company_id are optional but must parse when present; brochure_id is required. The
     * checks run page, then company, then brochure, and each failure reports once and returns.
     * Example: brochure_id=7&page=x is reported invalid even if the brochure id would parse.
     */
    private void onBrochure(OnBrochureCallback callback, Uri uri) {
        String brochureIdString = uri.getQueryParameter(QUERY_BROCHURE_ID);
        String pageString = uri.getQueryParameter(QUERY_PAGE);
        String companyIdString = uri.getQueryParameter(QUERY_COMPANY_ID);
        // These are boxed so an absent parameter reaches onBrochure as null rather than a default
        // number.
        Integer page = null;
        Long companyId = null;

        if (pageString != null) {
            if (Utils.isInteger(pageString)) {
                page = Integer.parseInt(pageString);
            } else {
                callback.onInvalidUri(uri);
                return;
            }
        }

        if (companyIdString != null) {
            if (Utils.isLong(companyIdString)) {
                companyId = Long.parseLong(companyIdString);
            } else {
                // invalid
                callback.onInvalidUri(uri);
                return;
            }
        }

        // Only a brochure id accepted by Utils.isLong is parsed; anything else is reported as
        // invalid.
        if (Utils.isLong(brochureIdString)) {
            callback.onBrochure(Long.parseLong(brochureIdString), page, companyId);
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private boolean isLinkForBrochure(Callback callback, String path) {
        return callback instanceof OnBrochureCallback && path.equals(PATH_BROCHURES);
    }

    /**
     * company_id is optional but must pass Utils.isLong when present. It is checked before
     * product_id, so a bad company id is reported even when the product id is fine.
     */
    private void onProduct(OnProductCallback callback, Uri uri) {
        String productIdString = uri.getQueryParameter(QUERY_PRODUCT_ID);
        String companyIdString = uri.getQueryParameter(QUERY_COMPANY_ID);
        Long companyId = null;

        if (companyIdString != null) {
            if (Utils.isLong(companyIdString)) {
                companyId = Long.parseLong(companyIdString);
            } else {
                // invalid
                callback.onInvalidUri(uri);
                return;
            }
        }

        if (Utils.isLong(productIdString)) {
            callback.onProduct(Long.parseLong(productIdString), companyId);
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private boolean isLinkForProduct(Callback callback, String path) {
        return callback instanceof OnProductCallback && path.equals(PATH_PRODUCTS);
    }

    /**
     * Only pi is required, and only as non-null, so an empty pi still passes. Example:
     * product_detail?pi=123 gives onProductSummary with "123", "EAN" and "DE".
     */
    private void onProductSummary(OnProductSummaryCallback callback, Uri uri) {
        String pi = uri.getQueryParameter(QUERY_PI);
        String pins = uri.getQueryParameter(QUERY_PINS);
        String country = uri.getQueryParameter(QUERY_COUNTRY);

        if (pins == null) {
            pins = DEFAULT_QUERY_PINS;
        }

        if (country == null) {
            country = DEFAULT_QUERY_COUNTRY;
        }

        if (pi != null) {
            callback.onProductSummary(pi, pins, country);
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private boolean isLinkForProductSummary(Callback callback, String path) {
        return callback instanceof OnProductSummaryCallback && path.equals(PATH_PRODUCT_SUMMARY);
    }

    private boolean isLinkForNotifications(Callback callback, String path) {
        return callback instanceof OnNotificationsCallback && path.equals(PATH_NOTIFICATIONS);
    }

    private boolean isLinkForSettings(Callback callback, String path) {
        return callback instanceof OnSettingsCallback && path.equals((PATH_SETTINGS));
    }

    /**
     * Nothing here is validated, so any of the three values can reach the callback as null. term
     * has no alternate parameter name.
     */
    private void onStartPageImpression(OnStartPageImpressionCallback callback, Uri uri) {
        String term = uri.getQueryParameter(QUERY_TERM);
        String pageType = uri.getQueryParameter(QUERY_PAGE_TYPE);
        String contextInfo = uri.getQueryParameter(QUERY_CONTEXT_INFO);

        // fall back to the camel-case parameter names
        if(pageType == null){
            pageType = uri.getQueryParameter(QUERY_PAGE_TYPE_2);
        }
        if(contextInfo == null){
            contextInfo = uri.getQueryParameter(QUERY_CONTEXT_INFO_2);
        }

        callback.onStartPageImpression(term, pageType, contextInfo);
    }

    private boolean isLinkForStartPageImpression(Callback callback, String path) {
        return callback instanceof OnStartPageImpressionCallback && path.equals(PATH_START_PAGE_IMPRESSION);
    }

    private boolean isLinkForReloadBeaconDefinition(Callback callback, String path) {
        return callback instanceof OnReloadBeaconDefinitionsCallback && path.equals(PATH_RELOAD_BEACON_DEFINITIONS);
    }

    /**
     * Three overloads share this name and differ only by callback type; the caller's static type
     * decides which one runs. Long.valueOf here yields the same value that parseLong gives in the
     * others.
     */
    private void checkCompanyId(String companyIdString, OnShowTopOfferCallback callback, Uri uri) {
        if (Utils.isLong(companyIdString)) {
            callback.onShowTopOffer(Long.valueOf(companyIdString));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    /**
     * Serves the app-link stores/offers key. The OnStoreCallback overload further down serves
     * portal store links.
     */
    private void checkStoreId(String storeIdString, OnOffersForStoreCallback callback, Uri uri) {
        if (Utils.isLong(storeIdString)) {
            callback.onOffersForStore(Long.parseLong(storeIdString));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    /**
     * Both city-id variants pass through getOptionalCityId, so a malformed city_id never rejects
     * the URI; only the company id is checked.
     */
    private void checkCompanyIdWithOptionalCityId(String companyIdString, OnStoresForCompanyCallback callback, Uri uri) {
        if (Utils.isLong(companyIdString)) {
            callback.onStoresForCompany(Long.parseLong(companyIdString), getOptionalCityId(uri));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private void checkCompanyIdWithOptionalCityId(String companyIdString, OnOffersForCompanyCallback callback, Uri uri) {
        if (Utils.isLong(companyIdString)) {
            callback.onOffersForCompany(Long.parseLong(companyIdString), getOptionalCityId(uri));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    /**
     * Same shape as the company variants. The industry id is required, and the city is optional
     * and may be null.
     */
    private void checkIndustryIdWithOptionalCityId(String industryIdString, OnStoresForIndustryCallback callback, Uri uri) {
        if (Utils.isLong(industryIdString)) {
            callback.onStoresForIndustry(Long.parseLong(industryIdString), getOptionalCityId(uri));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private void checkIndustryIdWithOptionalCityId(String industryIdString, OnOffersForIndustryCallback callback, Uri uri) {
        if (Utils.isLong(industryIdString)) {
            callback.onOffersForIndustry(Long.parseLong(industryIdString), getOptionalCityId(uri));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private void checkIndustryId(String industryIdString, OnIndustryCallback callback, Uri uri) {
        if (Utils.isLong(industryIdString)) {
            callback.onIndustry(Long.parseLong(industryIdString));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    /**
     * Only a null term is rejected; an empty term is passed on to the callback.
     */
    private void checkSearchTerm(String searchTerm, OnStoresForSearchCallback callback, Uri uri) {
        if (searchTerm != null) {
            callback.onStoresForSearch(searchTerm, getOptionalCityId(uri));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private void checkSearchTerm(String searchTerm, OnOffersForSearchCallback callback, Uri uri) {
        if (searchTerm != null) {
            callback.onOffersForSearch(searchTerm, getOptionalCityId(uri));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private boolean isLinkForHome(Callback callback, String path) {
        return callback instanceof OnHomeCallback && path.equals(PATH_HOME);
    }

    /**
     * The checks run in a fixed order and the first match wins, so if two resource patterns match
     * the same path, the earlier branch handles it. Company and store ids use only the last
     * segment's text before its first '-'. For example, 1234-name gives 1234, and a segment
     * without '-' is used whole. The industry segment must be a number as a whole.
     */
    private void parsePortalLink(final Uri uri, final Callback callback) {
        if (isLinkForCompanyOffers(uri, callback)) {
            OnCompanyCallback onCompanyCallback = (OnCompanyCallback) callback;
            checkCompanyId(uri.getLastPathSegment().split("-")[0], onCompanyCallback, uri);
        } else if (isLinkForIndustryOffers(uri, callback)) {
            OnOffersForIndustryCallback onOffersForIndustryCallback = (OnOffersForIndustryCallback) callback;
            // This overload passes a null city to onOffersForIndustry.
            checkIndustryId(uri.getLastPathSegment(), onOffersForIndustryCallback, uri);
        } else if (isLinkForSearch(uri, callback)) {
            OnSearchCallback onSearchCallback = (OnSearchCallback) callback;
            // Portal search reads q, not search_term, and passes a null city.
            checkSearchTerm(uri.getQueryParameter(QUERY_Q), onSearchCallback, uri);
        } else if (isLinkForSearchWithCity(uri, callback)) {
            OnSearchCallback onSearchCallback = (OnSearchCallback) callback;
            String path = uri.getLastPathSegment();
            // The term is the last segment up to its first '-', and the first path segment is
            // passed as the second argument. Example: path /a/b-c gives onSearch("b", "a").
            onSearchCallback.onSearch(path.substring(0, path.indexOf("-")), uri.getPathSegments().get(0));
        } else if (isLinkForCompanyStores(uri, callback)) {
            OnStoresForCompanyCallback onStoresForCompanyCallback = (OnStoresForCompanyCallback) callback;
            // This overload passes a null city to onStoresForCompany, unlike the app-link
            // companies/stores route.
            checkCompanyId(uri.getLastPathSegment().split("-")[0], onStoresForCompanyCallback, uri);
        } else if (isLinkForStore(uri, callback)) {
            OnStoreCallback onStoreCallback = (OnStoreCallback) callback;
            checkStoreId(uri.getLastPathSegment().split("-")[0], onStoreCallback, uri);
        } else {
            callback.onInvalidUri(uri);
        }
    }

    /**
     * Portal counterpart of onStore for a single id. There is no store-list branch here.
     */
    private void checkStoreId(String storeIdString, OnStoreCallback callback, Uri uri) {
        if (Utils.isLong(storeIdString)) {
            callback.onStore(Long.parseLong(storeIdString));
        } else {
            callback.onInvalidUri(uri);
        }
    }

    /**
     * Portal overload of isLinkForStore, told apart from the app-link version by parameter order.
     */
    private boolean isLinkForStore(Uri uri, Callback callback) {
        return callback instanceof OnStoreCallback && portalPatternStore.match(uri.getPath());
    }

    private void checkCompanyId(String companyIdString, OnStoresForCompanyCallback callback, Uri uri) {
        if (Utils.isLong(companyIdString)) {
            callback.onStoresForCompany(Long.parseLong(companyIdString), null);
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private boolean isLinkForCompanyStores(Uri uri, Callback callback) {
        return callback instanceof OnStoresForCompanyCallback && portalPatternStores.match(uri.getPath());
    }


    /**
     * The plain search pattern is tried before this one in parsePortalLink, so it takes any path
     * both patterns match.
     */
    private boolean isLinkForSearchWithCity(Uri uri, Callback callback) {
        return callback instanceof OnSearchCallback &&
                portalPatternSearchWithCity.match(uri.getPath());
    }

    private void checkSearchTerm(String searchTerm, OnSearchCallback callback, Uri uri) {
        if (searchTerm != null) {
            callback.onSearch(searchTerm, null);
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private boolean isLinkForSearch(Uri uri, Callback callback) {
        return callback instanceof OnSearchCallback && portalPatternSearch.match(uri.getPath());
    }

    private void checkIndustryId(String industryIdString, OnOffersForIndustryCallback callback, Uri uri) {
        if (Utils.isLong(industryIdString)) {
            callback.onOffersForIndustry(Long.parseLong(industryIdString), null);
        } else {
            callback.onInvalidUri(uri);
        }
    }

    private boolean isLinkForIndustryOffers(Uri uri, Callback callback) {
        return callback instanceof OnOffersForIndustryCallback &&
                portalPatternOffersForIndustry.match(uri.getPath());
    }

    /**
     * Used by both the companies app route and portal company links, so both reach onCompany with
     * the same id rules.
     */
    private void checkCompanyId(String companyIdString, OnCompanyCallback callback, Uri uri) {
        if (Utils.isLong(companyIdString)) {
            callback.onCompany(Long.parseLong(companyIdString));
        } else {
            // invalid
            callback.onInvalidUri(uri);
        }
    }

    /**
     * Requires OnCompanyCallback, not an offers interface, so a matching portal path opens the
     * company itself.
     */
    private boolean isLinkForCompanyOffers(Uri uri, Callback callback) {
        return callback instanceof OnCompanyCallback &&
                portalPatternOffersForCompany.match(uri.getPath());
    }

    /**
     * Never rejects the URI. A city_id that is absent or fails Utils.isLong yields null, so a bad
     * city id falls back to no city.
     */
    private Long getOptionalCityId(Uri uri) {
        String cityIdString = uri.getQueryParameter(QUERY_CITY_ID);
        Long cityId = null;

        if (Utils.isLong(cityIdString)) {
            cityId = Long.parseLong(cityIdString);
        }

        return cityId;
    }

    /**
     * Strips only trailing copies of toTrim; leading ones stay. The loop leaves i at the last
     * other character, or at -1 when every character matches. Example: "/offers//" stops at index
     * 6 and gives "/offers", "/" gives "", and null gives "".
     */
    private static String trimEnd(char toTrim, String trimmee) {
        if (trimmee != null) {
            int i;
            for (i = trimmee.length() - 1; i >= 0; i--) {
                if (trimmee.charAt(i) != toTrim) {
                    break;
                }
            }

            return trimmee.substring(0, i+1);
        } else {
            return "";
        }
    }

    /**
     * Uses an exact equals against the resource host. A null URI, or one with no host, is never a
     * portal URI.
     */
    public boolean isPortalUri(Uri uri) {
        return uri != null && uri.getHost() != null && uri.getHost().equals(portalHost);
    }
}

/*
 * Gathers the navigation callback interfaces into one type, so a single implementer handles every
 * route listed here. Each parent extends Callback, so onInvalidUri is one shared member.
 * OnReloadBeaconDefinitionsCallback and OnStartPageImpressionCallback are not among the parents.
 */
package com.sybelix.uri_matching

interface ActivityNavigationCallbacks :
    OnHomeCallback,
    OnSearchCallback,
    OnOffersForSearchCallback,
    OnStoresForSearchCallback,
    OnIndustryCallback,
    OnOffersForIndustryCallback,
    OnStoresForIndustryCallback,
    OnCompanyCallback,
    OnOffersForCompanyCallback,
    OnStoresForCompanyCallback,
    OnStoresCallback,
    OnStoreCallback,
    OnOffersForStoreCallback,
    OnOffersCallback,
    OnBrochureCallback,
    OnProductCallback,
    OnFavoriteOffersCallback,
    OnFavoriteStoresCallback,
    OnOffersForFavoriteStoresCallback,
    OnScanCallback,
    OnProductSummaryCallback,
    OnNotificationsCallback,
    OnScanHistoryCallback,
    OnSettingsCallback,
    OnShowTopOfferCallback

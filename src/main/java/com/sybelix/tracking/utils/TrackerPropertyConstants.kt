/*
 * Defines the key strings for tracking properties as compile-time constants, mostly in
 * alphabetical order by name. The keys mix camelCase such as appBuildNumber, all-lowercase such as
 * brochureid and snake_case such as only_open. Keys are matched as exact strings, so each constant
 * must keep its casing. Several names differ from their key, so finding every use of a key means
 * searching for its value as well as its name.
 */
package com.sybelix.tracking.utils

object TrackerPropertyConstants {

    const val PROPERTY_APPBUILDNUMBER = "appBuildNumber"
    const val PROPERTY_APPVERSION = "appVersion"
    /**
     * The key is lang, even though the name says APP_LANGUAGE.
     */
    const val PROPERTY_APP_LANGUAGE = "lang"
    const val PROPERTY_BANNER_POSITION = "bannerposition"
    const val PROPERTY_BROCHURE_ID = "brochureid"
    const val PROPERTY_BROCHUREPAGE = "brochurePage"
    const val PROPERTY_CATEGORY_NAME = "categoryname"
    const val PROPERTY_CATEGORY_TITLE = "categorytitle"
    const val PROPERTY_CLIENT = "client"
    const val PROPERTY_COMPANYID = "companyid"
    /**
     * This holds the same companyid key as PROPERTY_COMPANYID, so both constants name the same
     * property.
     */
    const val PROPERTY_COMPANY_ID = "companyid"
    const val PROPERTY_DEEPLINK = "deeplink"
    const val PROPERTY_DURATION = "duration"
    const val PROPERTY_EVENTID = "eventId"
    const val PROPERTY_EVENTTYPE = "eventType"
    const val PROPERTY_HASCAMERAPERMISSION = "hasCameraPermission"
    const val PROPERTY_HASFAVORITESTORES = "hasFavoriteStores"
    const val PROPERTY_HASFOREGROUNDLOCATIONPERMISSION = "hasForegroundLocationPermission"
    const val PROPERTY_HASLOCATIONPERMISSION = "hasLocationPermission"
    const val PROPERTY_HASMANUALLOCATION = "hasManualLocation"
    const val PROPERTY_HASNOTIFICATIONPERMISSION = "hasNotificationPermission"
    const val PROPERTY_ID = "id"
    const val PROPERTY_INDUSTRY_ID = "industryid"
    const val PROPERTY_MODE = "mode"
    const val PROPERTY_OBJECTID = "objectId"
    const val PROPERTY_OFFERTYPE = "offertype"
    const val PROPERTY_OFFER_COLLECTION_ITEM_ID = "offercollectionitemid"
    const val PROPERTY_OFFER_COLLECTION_ITEM_NAME = "offercollectionitemname"
    const val PROPERTY_OFFER_COLLECTION = "offer_collection"
    const val PROPERTY_OS = "os"
    const val PROPERTY_OSVERSION = "osVersion"
    const val PROPERTY_PAGE = "page"
    const val PROPERTY_REVENUE = "revenue"
    const val PROPERTY_REFERRER = "referrer"
    const val PROPERTY_REFERRERELEMENT = "referrerelement"
    const val PROPERTY_RELATEDBOOKINGID = "relatedBookingId"
    const val PROPERTY_RELATEDCOMPANYID = "relatedCompanyId"
    const val PROPERTY_RELATEDGEOCONDITIONID = "relatedGeoConditionId"
    const val PROPERTY_RELATEDTRACKUUID = "relatedTrackUuid"
    const val PROPERTY_REPEATEDLY = "repeatedly"
    const val PROPERTY_SCREENID = "screenId"
    const val PROPERTY_SEARCHTERM = "searchterm"
    const val PROPERTY_SOURCE = "source"
    const val PROPERTY_SORT = "sort"
    const val PROPERTY_STATE = "state"
    const val PROPERTY_STORECOUNT = "storecount"
    const val PROPERTY_STORE_ID = "storeid"
    const val PROPERTY_SUGGESTION = "suggestion"
    const val PROPERTY_TAB = "tab"
    const val PROPERTY_TAG = "tag"
    const val PROPERTY_TARGET = "target"
    const val PROPERTY_TERM = "term"
    const val PROPERTY_TITLE = "title"
    /**
     * The key is plain companyname; the top-deal context exists only in the constant name.
     */
    const val PROPERTY_TOP_DEAL_COMPANY_NAME = "companyname"
    const val PROPERTY_TRIGGER = "trigger"
    const val PROPERTY_USERINTERFACE = "userInterface"
    const val PROPERTY_USERUUID = "userUuid"
    /**
     * The key is played, while the matching ID in TrackerIdConstants ends in plays.
     */
    const val PROPERTY_VIDEOBANNER_PLAYS = "played"
    const val PROPERTY_VIDEOBANNER_TOTAL_DURATION = "totalduration"
    const val PROPERTY_VIDEOBANNER_WATCHTIME = "watchtime"
    const val PROPERTY_SINGLE_OFFER_ID = "singleofferid"

    /**
     * The last three keys stand outside the alphabetical run above, and two of them use
     * snake_case.
     */
    const val PROPERTY_ONLY_OPEN = "only_open"
    const val PROPERTY_ONLY_WITH_OFFERS = "only_with_offers"
    const val PROPERTY_PAGE_NUMBER = "pagenumber"
}

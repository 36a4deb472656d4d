/*
 * Holds every tracking identifier as a compile-time string constant, grouped by screen under
 * section comments. Most values follow a dotted screen.element.action pattern. A bare segment such
 * as startscreen names a screen view, and longer forms such as startscreen.search.submit name an
 * interaction inside that screen. Kotlin inlines const val strings into each calling class, so an
 * edited value only reaches callers that are recompiled. Values are case-sensitive lowercase
 * strings, so a new ID must be spelled exactly as callers should pass it.
 */
package com.sybelix.tracking.utils

/**
 * The members are plain String constants with no behaviour, so they can also be used as when
 * branches and annotation arguments.
 */
object TrackerIdConstants {

    // App
    const val ID_APP_FIRSTOPENING = "app.firstopening"
    /**
     * Both app entries start with app., a namespace that no screen section here shares.
     */
    const val ID_APP_SESSION_LANGUAGE = "app.session.language"

    // Onboarding
    const val ID_ONBOARDING = "onboarding"

    // Favorites
    const val ID_FAVORITES = "favorites"
    /**
     * The dotless value favoritesedit is the prefix that the three favoritesedit.* IDs below
     * extend, while ID_FAVORITES stays a separate favorites root.
     */
    const val ID_FAVORITES_EDIT = "favoritesedit"
    const val ID_FAVORITESEDIT_SEARCH_FOCUS = "favoritesedit.search.focus"
    const val ID_FAVORITESEDIT_SEARCH_SUBMIT = "favoritesedit.search.submit"
    const val ID_FAVORITESEDIT_FAVORITE_CLICK = "favoritesedit.favorite.click"
    const val ID_BARCOO_SEARCHPAGE = "barcoosearchpage"

    // Location
    const val ID_LOCATION = "location"
    const val ID_LOCATION_SEARCH_FOCUS = "location.search.focus"
    const val ID_LOCATION_AUTOLOCATION_CLICK = "location.autolocation.click"
    const val ID_LOCATION_SUGGESTION_CLICK = "location.suggestion.click"
    const val ID_LOCATION_HISTORY_CLICK = "location.history.click"
    /**
     * This value starts with nolocation rather than location, so matching on the location. prefix
     * does not include this box click.
     */
    const val ID_NOLOCATION_BOX_CLICK = "nolocation.box.click"

    // Map
    const val ID_MAP = "map"
    
    // More
    const val ID_MORE = "more"
    const val ID_ABOUT = "about"
    const val ID_ABOUT_RATEAPP_CLICK = "about.rateapp.click"
    const val ID_ABOUT_RECOMMENDAPP_CLICK = "about.recommendapp.click"
    const val ID_ABOUT_CONTACT_CLICK = "about.contact.click"
    const val ID_PRIVACYPOLICY = "privacypolicy"
    const val ID_TOS = "tos"
    const val ID_IMPRINT = "imprint"

    // NoLoc Nearby
    const val ID_NEARBY = "nearby"
    const val ID_COMPANYLIST = "companylist"
    const val ID_INDUSTRYLIST = "industrylist"

    // Bookmark List
    const val ID_BOOKMARKLIST = "bookmarklist"
    /**
     * The edit and mark-all entries use toggle as the action segment, while offer removal and
     * product taps use remove and click.
     */
    const val ID_BOOKMARKLIST_EDIT_TOGGLE = "bookmarklist.edit.toggle"
    const val ID_BOOKMARKLIST_MARKALL_TOGGLE = "bookmarklist.markall.toggle"
    const val ID_BOOKMARKLIST_OFFER_REMOVE = "bookmarklist.offer.remove"
    const val ID_BOOKMARKLIST_OFFERCOLLECTIONPRODUCT_CLICK = "bookmarklist.offercollectionproduct.click"

    // Notification Center
    const val ID_NOTIFICATIONCENTER = "notificationcenter"
    const val ID_NOTIFICATIONCENTER_EDIT_TOGGLE = "notificationcenter.edit.toggle"
    /**
     * The constant name starts with NOTIFICATION, but the value sits under the notificationcenter
     * prefix like the edit toggle above. To find every notification center ID, search by value
     * rather than by name.
     */
    const val ID_NOTIFICATION_DELETE_CLICK = "notificationcenter.delete.click"
    const val ID_NOTIFICATION_MARKALL_TOGGLE = "notificationcenter.markall.toggle"

    // Offerlist
    const val ID_OFFER_LIST = "offerlist"
    const val ID_OFFERLIST_MODE_CLICK = "offerlist.mode.click"

    // Scan History
    const val ID_SCAN = "scan"
    const val ID_SCANHISTORY = "scanhistory"
    const val ID_SCANHISTORY_EDIT_TOGGLE = "scanhistory.edit.toggle"
    const val ID_SCANHISTORY_DELETE_CLICK = "scanhistory.delete.click"
    const val ID_SCANHISTORY_MARKALL_TOGGLE = "scanhistory.markall.toggle"

    // StartScreen
    const val ID_STARTSCREEN = "startscreen"
    /**
     * The element segment pushreminderpopup is one word and matches
     * REFERENCE_ELEMENT_PUSH_REMINDER_POPUP. The reminder.discard and reminder.show IDs below
     * belong to a separate startscreen.reminder element.
     */
    const val ID_STARTSCREEN_PUSH_REMINDER_POPUP_DISCARD = "startscreen.pushreminderpopup.discard"
    const val ID_STARTSCREEN_REMINDER_DISCARD = "startscreen.reminder.discard"
    const val ID_STARTSCREEN_REMINDER_SHOW = "startscreen.reminder.show"
    const val ID_STARTSCREEN_MODESELECT_CLICK = "startscreen.modeselect.click"
    const val ID_STARTSCREEN_SEARCH_FOCUS = "startscreen.search.focus"
    const val ID_STARTSCREEN_SEARCH_SUBMIT = "startscreen.search.submit"
    const val ID_STARTSCREEN_SEARCH_SPEECHINPUT = "startscreen.search.speechinput"
    const val ID_STARTSCREEN_BOOKMARK_CLICK = "startscreen.bookmark.click"
    /**
     * The foryouslider and topdealslider show IDs share their screen.element prefix with the
     * matching reference element constants, which have no action segment.
     */
    const val ID_STARTSCREEN_FORYOUSLIDER_SHOW = "startscreen.foryouslider.show"
    const val ID_STARTSCREEN_TOPDEALSLIDER_SHOW = "startscreen.topdealslider.show"
    /**
     * This ID is grouped with the start screen, but its value begins with topdealslider, not
     * startscreen, so it falls outside the startscreen.* prefix.
     */
    const val ID_TOP_DEAL_COMPANY_CLICK = "topdealslider.companytitle.click"
    const val ID_STARTSCREEN_ANIMATEDBROCHURE_CLICK = "startscreen.animatedbrochure.click"

    // Single Offer Page
    const val ID_SINGLEOFFER_BOOKMARK_CLICK = "singleoffer.bookmark.click"
    const val ID_SINGLEOFFER = "singleoffer"
    const val ID_SINGLEOFFER_CLICKOUT_CLICK = "singleoffer.clickout.click"
    const val ID_SINGLEOFFER_INFO_CLICK = "singleoffer.info.click"
    const val ID_SINGLEOFFER_SHARE_CLICK = "singleoffer.share.click"
    /**
     * A storefavorite.click ID exists under singleoffer, startscreen and productstack. Each is a
     * separate string, and only the screen prefix tells them apart.
     */
    const val ID_SINGLEOFFER_STOREFAVORITE_CLICK = "singleoffer.storefavorite.click"

    // Store Detail Page
    const val ID_STOREDETAILPAGE = "storedetailpage"
    const val ID_STOREDETAILPAGE_FAVORITE_CLICK = "storedetailpage.favorite.click"
    const val ID_STOREDETAILPAGE_ROUTE_CLICK = "storedetailpage.route.click"
    const val ID_STOREDETAILPAGE_SHARE_CLICK = "storedetailpage.share.click"
    const val ID_STOREDETAILPAGE_WEBSITE_CLICK = "storedetailpage.website.click"

    // Storelist
    const val ID_STORELIST = "storelist"
    const val ID_STORELIST_MODE_CLICK = "storelist.mode.click"

    // Brochure
    const val ID_BROCHURE = "brochure"
    const val ID_BROCHURE_BOOKMARK_CLICK = "brochure.bookmark.click"
    /**
     * The two swipe IDs differ only in nextbrochure versus previousbrochure. The button click uses
     * the distinct element nextbrochurebutton.
     */
    const val ID_BROCHURE_NEXTBROCHURE_SWIPE = "brochure.nextbrochure.swipe"
    const val ID_ROCHURE_PREVIOUSBROCHURE_SWIPE = "brochure.previousbrochure.swipe"
    const val ID_BROCHURE_NEXTBROCHUREBUTTON_CLICK = "brochure.nextbrochurebutton.click"
    const val ID_BROCHURE_SHARE_CLICK = "brochure.share.click"
    const val ID_BROCHURE_CLICKOUTTOGGLE_CLICK = "brochure.clickouttoggle.click"
    /**
     * This ID ends in overlay instead of click, so it names a different event from the
     * clickouttoggle click above.
     */
    const val ID_BROCHURE_CLICKOUTTOGGLE_OVERLAY = "brochure.clickouttoggle.overlay"
    /**
     * Dotless values here, such as brochurepages, are roots of their own and not brochure.*
     * children. relatedbrochures gets its own autoplaycancel child below.
     */
    const val ID_BROCHUREPAGES = "brochurepages"
    const val ID_BROCHUREVIDEOCLICKOUT = "brochurevideoclickout"
    const val ID_BROCHURESTORES = "brochurestores"
    const val ID_RELATEDBROCHURES = "relatedbrochures"
    const val ID_RELATEDBROCHURES_AUTOPLAYCANCEL_CLICK = "relatedbrochures.autoplaycancel.click"
    const val ID_EXPIRED_BROCHURE = "expiredbrochure"

    // Psp
    const val ID_PSP = "psp"
    const val ID_PSP_ONLINEOFFER_CLICK = "psp.onlineoffer.click"
    const val ID_PSP_PRICETAB_CLICK = "psp.pricetab.click"
    const val ID_PSP_LOCATIONBOXAUTOLOCATION_CLICK = "psp.locationboxautolocation.click"
    const val ID_PSP_INFOTAB_CLICK = "psp.infotab.click"

    // Animated Banner
    const val ID_OFFER_COLLECTION_ANIMATION_BANNER_SHOWN = "offer_collection.animatedbanner.shown"
    /**
     * The offer_collection values are the only IDs here with an underscore, and their prefix
     * equals the key string of PROPERTY_OFFER_COLLECTION.
     */
    const val ID_OFFER_COLLECTION_ANIMATION_BANNER_CLICK = "offer_collection.animatedbanner.click"

    // Offer Collection Category
    const val ID_OFFER_COLLECTION_CATEGORY_IMPRESSION = "offer_collection.category.impression"

    // Offer Collection Product
    const val ID_OFFER_COLLECTION_PRODUCT_BOOKMARK_CLICK = "offer_collection.productbookmark.click"
    /**
     * product and productbookmark are different element segments, so
     * offer_collection.productbookmark.click and offer_collection.bookmark.click further down are
     * distinct events.
     */
    const val ID_OFFER_COLLECTION_PRODUCT_CLICK = "offer_collection.product.click"
    const val ID_OFFER_COLLECTION_PRODUCT_IMPRESSION = "offer_collection.product.impression"
    const val ID_OFFER_COLLECTION_PRODUCT_SWIPE = "offer_collection.product.swipe"
    /**
     * This ID ends in a measure rather than an action, as the videobanner watchtime ID does.
     * TrackerPropertyConstants holds keys with the same names, duration and watchtime.
     */
    const val ID_OFFER_COLLECTION_PRODUCT_DURATION = "offer_collection.product.duration"

    // Offer Collection Image Banner
    const val ID_OFFER_COLLECTION_IMAGEBANNER_SHOWN = "offer_collection.imagebanner.shown"
    const val ID_OFFER_COLLECTION_IMAGEBANNER_CLICK = "offer_collection.imagebanner.click"

    // Offer Collection Video Banner
    const val ID_OFFER_COLLECTION_VIDEOBANNER_SHOWN = "offer_collection.videobanner.shown"
    /**
     * This value ends in plays, while the matching property key in TrackerPropertyConstants is
     * played. That file also has a totalduration key next to the watchtime key.
     */
    const val ID_OFFER_COLLECTION_VIDEOBANNER_PLAYS = "offer_collection.videobanner.plays"
    const val ID_OFFER_COLLECTION_VIDEOBANNER_WATCHTIME = "offer_collection.videobanner.watchtime"

    // Offer Collection Pagetab, Bookmarks and Clickouts
    const val ID_OFFER_COLLECTION_PAGETAB_CLICK = "offer_collection.pagetab.click"
    const val ID_OFFER_COLLECTION_BOOKMARK_CLICK = "offer_collection.bookmark.click"
    const val ID_OFFER_COLLECTION_CLICKOUT_CLICK = "offer_collection.clickout.click"

    // Offer Collection Details
    const val ID_OFFER_COLLECTION_LASTPRODUCT_REACHED = "offer_collection.lastproduct.reached"
    const val ID_OFFER_COLLECTION_PRODUCTS_MISSING = "offer_collection.products.missing"
    const val ID_OFFER_COLLECTION_NEXTBROCHURE_SHOW = "offer_collection.nextbrochure.show"
    const val ID_OFFER_COLLECTION_RELATEDBROCHURES_CLICK = "offer_collection.relatedbrochures.click"

    // Product Stack
    const val ID_START_SCREEN_STORE_FAVORITE_CLICK = "startscreen.storefavorite.click"
    /**
     * This ID sits in the Product Stack group, but its value and the store favorite one above
     * start with startscreen. Only the productstack.* values below share the productstack prefix.
     */
    const val ID_START_SCREEN_PRODUCT_STACK_CLICK = "startscreen.productstack.click"
    const val ID_PRODUCT_STACK_CLICKOUT_CLICK = "productstack.clickout.click"
    const val ID_PRODUCT_STACK_BOOKMARK_CLICK = "productstack.bookmark.click"
    /**
     * This is the only ID here whose action segment is view.
     */
    const val ID_PRODUCT_STACK_PRODUCT_VIEW = "productstack.product.view"
    const val ID_PRODUCT_STACK_STORE_FAVORITE_CLICK = "productstack.storefavorite.click"

    // Gdpr Overlay
    const val ID_GDPROVERLAY_CLICK = "gdproverlay.click"

    // Settings
    const val ID_SETTINGS = "settings"
    /**
     * There is one toggle ID per language rather than one ID carrying the language as a value, so
     * each added language needs its own constant.
     */
    const val ID_SETTINGS_GERMAN_TOGGLE = "settings.german.toggle"
    const val ID_SETTINGS_ENGLISH_TOGGLE = "settings.english.toggle"
    const val ID_SETTINGS_PUSHFAVORITESTORES_TOGGLE = "settings.pushfavoritestores.toggle"
    const val ID_SETTINGS_PUSHEXCLUSIVEOFFERS_TOGGLE = "settings.pushexclusiveoffers.toggle"

    // Rating Interstitial
    const val ID_RATINGINTERSTITIAL_INTERSTITIAL_SHOW = "ratinginterstitial.interstitial.show"
    /**
     * In the show ID, interstitial appears as both screen and element, while accept, feedback and
     * dismiss are click actions.
     */
    const val ID_RATINGINTERSTITIAL_ACCEPT_CLICK = "ratinginterstitial.accept.click"
    const val ID_RATINGINTERSTITIAL_FEEDBACK_CLICK = "ratinginterstitial.feedback.click"
    const val ID_RATINGINTERSTITIAL_DISMISS_CLICK = "ratinginterstitial.dismiss.click"
}

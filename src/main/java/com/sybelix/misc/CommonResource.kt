/*
 * Global, mutable holder of resource ids for feature flags, one string and one fallback drawable.
 * Every field starts at 0, which is not a valid resource id, so the app must assign real ids
 * before any code resolves them.
 */
package com.sybelix.misc

import androidx.annotation.BoolRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

object CommonResource {

    /**
     * Each Bool field holds the id of a boolean resource, not the flag itself. The flag's value
     * comes from resolving that id through Resources.
     */
    @BoolRes
    var boolHasScanner: Int = 0

    @BoolRes
    var boolHasMarktjagdSearch: Int = 0

    @BoolRes
    var boolHasSourcesMenuItem: Int = 0

    @BoolRes
    var boolHasOnBoarding: Int = 0

    @BoolRes
    var boolHasMarktjagdSearchAutoComplete: Int = 0

    @BoolRes
    var boolHasLanguageSwitcher: Int = 0

    @BoolRes
    var boolHasVoiceSearch: Int = 0

    @BoolRes
    var boolHasStorefilterStartscreen: Int = 0

    @BoolRes
    var boolHasAppCenterCrashReporting: Int = 0

    @BoolRes
    var boolHasDfpBanners: Int = 0

    @BoolRes
    var boolHasBrochurestream: Int = 0

    @BoolRes
    var boolHasCompanyClickTrack: Int = 0

    @BoolRes
    var boolHasNearbyStartscreen: Int = 0

    @BoolRes
    var boolHasSharing: Int = 0

    @BoolRes
    var boolHasSendAdvertisingId: Int = 0

    @BoolRes
    var boolHasGdprNotice: Int = 0

    @BoolRes
    var boolHasTileoutButton: Int = 0

    @BoolRes
    var boolHasBiggerClickableZone: Int = 0

    @BoolRes
    var boolHasRatingReminderWording: Int = 0

    @BoolRes
    var boolHasDeStoreSortingEnabled: Int = 0

    @BoolRes
    var boolHasEnglishSupport: Int = 0

    @BoolRes
    var boolHasBrochureAutoplay: Int = 0

    @BoolRes
    var boolHasPnReminderPopup: Int = 0

    @BoolRes
    var boolHasCategoryClickTrackType1: Int = 0

    @BoolRes
    var boolHasSupportLegacyUUID: Int = 0

    @BoolRes
    var boolHasUnitPrice: Int = 0

    /**
     * Holds a string resource id, not the identifier text.
     */
    @StringRes
    var appCenterId: Int = 0

    /**
     * Drawable resource id, also 0 until it is set.
     */
    @DrawableRes
    var drawableBackgroundFallbackPattern: Int = 0

}

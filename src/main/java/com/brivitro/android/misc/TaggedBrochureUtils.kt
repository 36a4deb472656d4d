/*
 * Chooses a badge, colours and an expiry label for a brochure by comparing its validFrom and
 * validTo dates with the current time. brochureBadgeType runs a fixed chain of checks: missing
 * dates, not yet started, and expired. It then splits by validity window into long, short and
 * no-expiry paths, each comparing days since start and hours left. badgeColor and timeFormatColor
 * map the resulting type to colour resources. checkToShowNewTimeFormat and timeFormatValue decide
 * whether and how to show the remaining time. Each public method reads Date() itself, so results
 * change as time passes.
 */
package com.brivitro.android.misc

import android.content.Context
import com.brivitro.android.R
import com.sybelix.entity.Brochure
import com.sybelix.misc.BrochureBadgeType
import com.sybelix.misc.utils.DateTimeUtils
import java.util.Date

object TaggedBrochureUtils {
    private const val TIME_FORMAT_MAX_DAYS_COUNT = 30

    private fun checkAvailableSoon(validFrom: Date?, calendarTime: Date): Boolean {
        return validFrom != null && validFrom.after(calendarTime)
    }

    private fun checkExpired(validTo: Date?, calendarTime: Date): Boolean {
        return validTo != null && validTo.before(calendarTime)
    }

    private fun checkBrochureUnderTwoDays(validFrom: Date?, calendarTime: Date): Boolean {
        return validFrom != null && DateTimeUtils.getDifferenceInDays(
            validFrom,
            calendarTime
        ) <= 2
    }

    private fun brochureValidDays(validFrom: Date?, validTo: Date?): Int {
        return if (validFrom != null && validTo != null) {
            DateTimeUtils.getDifferenceInDays(validFrom, validTo)
        } else 0
    }

    fun getBrochureTackerTagName(brochureBadgeType: BrochureBadgeType): String {
        // VOID and any other type have no tag name and give an empty string.
        return when (brochureBadgeType) {
            BrochureBadgeType.EXPIRING_SOON -> "expiring soon"
            BrochureBadgeType.LAST_CHANCE -> "last chance"
            BrochureBadgeType.NEW -> "new"
            BrochureBadgeType.SOON -> "soon"
            else -> ""
        }
    }

    /**
     * Order matters: a brochure starting in the future is SOON even without validTo, and a past
     * validTo gives VOID before the window is measured.
     */
    fun brochureBadgeType(brochure: Brochure): BrochureBadgeType {
        val validFrom = brochure.validFrom
        val validTo = brochure.validTo
        val calendarTime = Date()
        if (validFrom == null && validTo == null) {
            return BrochureBadgeType.VOID
        } else if (checkAvailableSoon(validFrom, calendarTime)) {
            return BrochureBadgeType.SOON
        } else if (checkExpired(validTo, calendarTime)) {
            return BrochureBadgeType.VOID
        } else if (validFrom == null) {
            return BrochureBadgeType.VOID
        } else if (checkBrochureHasNoExpiry(validFrom, validTo)) {
            return badgeTypeForBrochureWithNoExpiry(validFrom, calendarTime)
        } else {
            val brochureValidityWindow = brochureValidDays(validFrom, validTo)
            if (brochureValidityWindow >= 5) {
                return badgeTypeForBrochureValidForLongPeriod(validFrom, validTo, calendarTime)
            } else if (brochureValidityWindow in 0..4) {
                return badgeTypeForBrochureValidForShortPeriod(validFrom, validTo, calendarTime)
            }
            return BrochureBadgeType.VOID
        }
    }

    private fun badgeTypeForBrochureValidForLongPeriod(
        validFrom: Date?,
        validTo: Date?,
        calendarTime: Date
    ): BrochureBadgeType {
        // NEW wins over the hour checks. Example: with validTo 30 hours away, 30 lies in 25 to 48,
        // so the badge is EXPIRING_SOON. At 20 hours left it becomes LAST_CHANCE, and at 49 hours
        // or more it is VOID.
        return if (checkBrochureUnderTwoDays(validFrom, calendarTime)) {
            BrochureBadgeType.NEW
        } else if (25 <= brochureRemainingValidityHours(validTo, calendarTime) && brochureRemainingValidityHours(
                validTo,
                calendarTime
            ) < 49
        ) {
            BrochureBadgeType.EXPIRING_SOON
        } else if (brochureRemainingValidityHours(validTo, calendarTime) <= 24) {
            BrochureBadgeType.LAST_CHANCE
        } else {
            BrochureBadgeType.VOID
        }
    }

    private fun badgeTypeForBrochureWithNoExpiry(
        validFrom: Date?,
        calendarTime: Date
    ): BrochureBadgeType {
        return if (checkBrochureUnderTwoDays(validFrom, calendarTime)) {
            BrochureBadgeType.NEW
        } else {
            BrochureBadgeType.VOID
        }
    }

    private fun badgeTypeForBrochureValidForShortPeriod(
        validFrom: Date?,
        validTo: Date?,
        calendarTime: Date
    ): BrochureBadgeType {
        // Unlike the long path, LAST_CHANCE is checked before NEW here. A one-day brochure
        // therefore shows LAST_CHANCE once 24 hours or fewer remain, and NEW uses a 1-day limit
        // instead of 2 days.
        return if (brochureRemainingValidityHours(validTo, calendarTime) <= 24) {
            BrochureBadgeType.LAST_CHANCE
        } else if (DateTimeUtils.getDifferenceInDays(
                validFrom,
                calendarTime
            ) <= 1
        ) {
            BrochureBadgeType.NEW
        } else {
            BrochureBadgeType.VOID
        }
    }

    private fun brochureRemainingValidityHours(validTo: Date?, calendarTime: Date): Int {
        // A null validTo counts as 0 hours, which would read as LAST_CHANCE; the callers only
        // reach this with validTo set.
        return validTo?.let { DateTimeUtils.getDifferenceInHours(validTo, calendarTime) } ?: 0
    }

    fun badgeColor(badge: BrochureBadgeType): Int {
        // Any type besides the four badges, VOID included, gets grey_dark.
        return when (badge) {
            BrochureBadgeType.EXPIRING_SOON -> R.color.brochure_tag_orange
            BrochureBadgeType.LAST_CHANCE -> R.color.brochure_tag_red
            BrochureBadgeType.NEW -> R.color.brochure_tag_green
            BrochureBadgeType.SOON -> R.color.brochure_tag_blue
            else -> R.color.grey_dark
        }
    }

    fun timeFormatColor(badge: BrochureBadgeType): Int {
        return when (badge) {
            BrochureBadgeType.EXPIRING_SOON -> R.color.brochure_validity_dark_orange
            BrochureBadgeType.LAST_CHANCE -> R.color.brochure_validity_red
            BrochureBadgeType.NEW -> R.color.brochure_validity_dark_green
            BrochureBadgeType.SOON -> R.color.brochure_validity_dark_blue
            else -> R.color.grey_dark
        }
    }

    /**
     * True only for a current brochure whose end date is at most 30 days away, as DateTimeUtils
     * counts days.
     */
    fun checkToShowNewTimeFormat(brochure: Brochure): Boolean {
        val validFrom = brochure.validFrom
        val validTo = brochure.validTo
        val calendarTime = Date()
        if (validFrom == null && validTo == null) {
            return false
        } else if (checkExpired(validTo, calendarTime)) {
            return false
        } else if (checkAvailableSoon(validFrom, calendarTime)) {
            return false
        } else if (checkBrochureHasNoExpiry(validFrom, validTo)) {
            // validTo is non-null here because the both-null and validFrom-only cases returned
            // earlier; a null validFrom with validTo set still reaches this check.
            return false
        } else if (DateTimeUtils.getDifferenceInDays(
                validTo,
                calendarTime
            ) > TIME_FORMAT_MAX_DAYS_COUNT
        ) {
            return false
        }
        return true
    }

    fun timeFormatValue(brochure: Brochure, context: Context): String {
        return brochure.validTo?.let {
            val calendarTime = Date()
            val diffHoursDouble = DateTimeUtils.getDifferenceInHoursDouble(it, calendarTime)
            // Example: 5.7 hours gives the hours plural with 5, and 50 hours gives 2 days, since
            // both values are truncated.
            if (diffHoursDouble <= 1) {
                context.resources.getString(R.string.brochure_expiry_less_than_hour)
            } else if (diffHoursDouble < 24) {
                context.resources.getQuantityString(
                    R.plurals.brochure_expiry_hours,
                    diffHoursDouble.toInt(),
                    diffHoursDouble.toInt()
                )
            } else if (diffHoursDouble >= 24) {
                val days = (diffHoursDouble / 24.toDouble()).toInt()
                context.resources.getQuantityString(R.plurals.brochure_expiry_days, days, days)
            } else ""
        } ?: ""
    }

    private fun checkBrochureHasNoExpiry(validFrom: Date?, validTo: Date?): Boolean {
        return validFrom != null && validTo == null
    }

}

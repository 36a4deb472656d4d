/*
 * Maps each brochure badge to the string resource shown for it.
 */
package com.sybelix.misc

import androidx.annotation.StringRes
import com.sybelix.R

enum class BrochureBadgeType(@StringRes val value: Int) {
    NEW(R.string.badge_new),
    EXPIRING_SOON(R.string.brochure_expiring_soon),
    LAST_CHANCE(R.string.brochure_last_chance),
    SOON(R.string.badge_valid_from_soon),
    /**
     * VOID carries -1 instead of a string resource id, so it has no text to resolve.
     */
    VOID(-1)
}

/*
 * Builds product summary strings with an explicit locale: a value with a gram suffix, a value
 * followed by its unit, and a rating to one decimal with its count, e.g. 4.26 and 12 give "4.3
 * (12)" in English and "4,3 (12)" in German.
 */
package com.brivitro.android.product_summary

import java.util.Locale

object ProductStringFormatter {
    private const val NUTRITION_FACTS_VALUE_FORMAT = "%sg"
    private const val NUTRITION_FACTS_FIELD_FORMAT = "%s %s"
    private const val RATING_DETAIL_FORMAT = "%.1f (%d)"
    fun getNutritionFacts(locale: Locale, value: String) =
            String.format(locale, NUTRITION_FACTS_VALUE_FORMAT, value)
    fun getNutritionFactsField(locale: Locale, value: String, unit: String) =
            String.format(locale, NUTRITION_FACTS_FIELD_FORMAT, value, unit)
    fun getRatingDetail(locale: Locale, quality: Double, ratingCount: Int) =
            String.format(locale, RATING_DETAIL_FORMAT, quality, ratingCount)
}

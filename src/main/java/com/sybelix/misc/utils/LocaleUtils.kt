package com.sybelix.misc.utils

import com.sybelix.misc.Configuration
import com.sybelix.misc.Settings
import java.util.Locale

object LocaleUtils {
    const val DE = "de"
    const val DE_AT = "de-AT"
    const val EN = "en"

    const val ALTERNATIVE_COUNTRY_NAME_POLAND = "Polsce"
    const val COUNTRY_NAME_POLAND = "Polska"

    /**
     * Gets the Plural country name
     *
     * Country name declination according to country name in that country's language (For Poland, for all other languages the same as returned by locale.getDisplayCountry())
     *
     * @return plural country name
     */
    fun getPluralCountry(settings: Settings): String {
        // displayCountry is in the default locale's language, so "Polska" only matches under
        // Polish, and it is swapped for the declined form.
        var pluralCountry: String? = settings.getCurrentLocale().displayCountry
        if (COUNTRY_NAME_POLAND == pluralCountry) {
            pluralCountry = ALTERNATIVE_COUNTRY_NAME_POLAND
        }
        return pluralCountry!!
    }

    @JvmStatic
    @JvmOverloads
    fun getPriceLocale(language: String=DE): Locale {
        // Pairs the language with the configured country. The default gives "de" with that country
        // code.
        return Locale(language, Configuration.countryCode)
    }
}

package app.country

import java.util.Locale

/**
 * The name of a country, in the device's language, from its ISO 3166 code ("ph" gives
 * "Philippines"); an unknown code gives the code back.
 */
object CountryNameResolver {
    fun resolve(countryCode: String): String =
        Locale("", countryCode.uppercase()).displayCountry.ifEmpty { countryCode }
}

/*
 * Points two Retrofit instances at a country-specific URL built as baseUrl, then the lowercased
 * brand code, then the lowercased country or "global", each segment followed by "/". It edits the
 * private "url" field of each instance's existing HttpUrl through reflection instead of rebuilding
 * Retrofit. Any exception is logged and leaves that instance's URL unchanged.
 */
package app.status

import app.network.RetrofitDynamicBaseUrlBinder
import okhttp3.HttpUrl
import retrofit2.Retrofit
import java.util.Locale
import logging.AppLogger

class BaseUrlUpdater(
    private val authorizedRetrofit: Retrofit,
    private val unauthorizedRetrofit: Retrofit,
    private val baseUrl: String,
    private val brandCode: String,
) : RetrofitDynamicBaseUrlBinder {

    /**
     * Each call catches its own exceptions, so a failure on the authorized instance does not skip
     * the unauthorized one.
     */
    override fun updateCountry(countryCode: String?) {
        updateBaseUrl(authorizedRetrofit, countryCode)
        updateBaseUrl(unauthorizedRetrofit, countryCode)
    }

    // Overwrites the private url of the Retrofit instance's base HttpUrl through reflection
    private fun updateBaseUrl(
        retrofit: Retrofit,
        countryCode: String?
    ) {
        try {
            val retrofitClass: Class<out Retrofit> = retrofit.javaClass
            val baseUrlField = retrofitClass.getDeclaredField("baseUrl")
            baseUrlField.setAccessible(true)
            val baseUrlObject: Any = baseUrlField.get(retrofit) as HttpUrl

            val baseUrlClass: Class<out Any> = baseUrlObject.javaClass
            val urlField = baseUrlClass.getDeclaredField("url")
            urlField.setAccessible(true)

            // Example: with brandCode "ABC" and countryCode "US", the result is baseUrl +
            // "abc/us/"; with a null countryCode it is baseUrl + "abc/global/".
            val country = countryCode?.lowercase(Locale.ROOT) ?: "global"
            urlField.set(baseUrlObject, baseUrl + brandCode.lowercase(Locale.ROOT) + "/" + country + "/")
        } catch (ex: Exception) {
            AppLogger.d(ex)
        }
    }
}

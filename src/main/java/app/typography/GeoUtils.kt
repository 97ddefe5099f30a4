/*
 * Holds helpers for reading one key from JSON text, keeping ASCII letters and digits, finding a
 * country's coordinates through Geocoder, and adding a resize segment to image links on one CDN
 * host.
 */
package app.typography

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.location.Location
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import logging.AppLogger
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

fun String.extractJsonString(key: String): String? {
    return try {
        val jsonObject = JSONObject(this)
        // optString gives an empty string for a missing key, so null comes only when the text
        // fails to parse, after it is logged.
        jsonObject.optString(key)
    } catch (throwable: Exception) {
        AppLogger.errorReporter.logException(throwable= throwable)
        null
    }
}

fun String.stripNonAlphanumeric(): String {
    // A regex is built for every character, so "a-1 b" becomes "a1b".
    return this.filter { it.toString().matches("[a-zA-Z0-9]".toRegex()) }
}
private val NON_LETTER_REGEX = "[^a-zA-Z\\s]".toRegex()


@Suppress("DEPRECATION")
suspend fun geocodeCountry(countryCode: String, context: Context): Location? =
    suspendCancellableCoroutine { cont ->
        val geocoder = Geocoder(context)
        var location: Address? = null
        try {
            // A locale with only a country code names that country in the default locale, and that
            // name is what gets geocoded.
            val countryFullName = Locale("", countryCode)
            val address = countryFullName.displayCountry
            // Tiramisu (33) and newer: asynchronous callback API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the listener resumes the coroutine, onError yields null, and only
                // one match is requested.
                geocoder.getFromLocationName(
                    address, 1,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            location = addresses.firstOrNull()
                            cont.resume(location?.let { createLocationFromLatLong(it.latitude, it.longitude) })
                        }

                        override fun onError(errorMessage: String?) {
                            cont.resume(null)
                        }
                    }
                )
            } else {
                // Older APIs run the lookup on the calling thread and resume at once.
                location = geocoder.getFromLocationName(address, 1)?.firstOrNull()
                cont.resume(location?.let { createLocationFromLatLong(it.latitude, it.longitude) })
            }
        } catch (throwable: Exception) {
            AppLogger.errorReporter.logException(throwable)
            cont.resume(null)
        }
    }


/**
 * Resizes image URL for Ucare CDN.
 *
 * @param height Target height in pixels
 * @return Resized URL if Ucare CDN, otherwise original URL
 */
fun String.resizeImageUrl(
    height: Int?
): String {
    val uri = runCatching { Uri.parse(this) }.getOrNull()
    val authority = uri?.authority
    // Only the exact host ucarecdn.com with a height is changed, so height 200 appends
    // "-/resize/x200/", while an unparsable link comes back as is.
    return if (authority == "ucarecdn.com" && height != null) {
        "$this-/resize/x$height/"
    } else {
        this
    }
}

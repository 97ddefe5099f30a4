/*
 * Gets a country code by calling reverseGeocodeCountryCode on the location with the context; a
 * null location gives null.
 */
package app.services

import android.content.Context
import android.location.Location
import app.util.reverseGeocodeCountryCode

class LocationFetcher(private val context: Context, ) :
    LocationSource {
    override suspend fun resolveCountryCode(location: Location?): String? =
        location?.reverseGeocodeCountryCode(context)
}

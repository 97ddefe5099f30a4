package app.services

import android.location.Location

/**
 * Resolves the country of a location.
 */
interface LocationSource {
    suspend fun resolveCountryCode(location: Location?): String?
}

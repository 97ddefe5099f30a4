/*
 * Display data for one location, with distance in meters and an address string.
 */
package app.brand

import android.location.Location

data class LocationItemUiModel(
    val city: String,
    val country: String,
    val distanceInMeters: Double,
    val location: Location?,
    val municipality: String,
    val placeName: String?,
    val state: String?,
    val streetAddress: String,
    val zipCode: String?
) {
    /**
     * Rebuilt by formatAddress on each read, not stored.
     */
    val formattedAddress: String
        get() = formatAddress(this)
}

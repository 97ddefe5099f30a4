/*
 * Holds one address as non-null text fields plus coordinates, and turns those coordinates into an
 * Android Location through createLocationFromLatLong.
 */
package app.brand

import android.location.Location
import com.dalnotec.template.core.model.extension.createLocationFromLatLong

data class AddressItemUiModel(
    val id: String,
    val name: String,
    val address: String,
    val addressDetails: String,
    val remark: String,
    val latitude: Double,
    val longitude: Double,
    val city: String,
    val state: String,
    val country: String,
    val zipcode: String,
    val fullAddress: String,
    val streetAddress: String,
    val placeName: String
) {
    fun toLocation(): Location {
        // The !! throws NullPointerException whenever createLocationFromLatLong returns null for
        // these coordinates.
        return createLocationFromLatLong(latitude, longitude)!!
    }
}

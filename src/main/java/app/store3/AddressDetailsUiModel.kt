/*
 * Holds one address as the screens show it, with four required text fields and nullable location
 * parts. It is Parcelable so it can travel in a Bundle, and its location is derived from latitude
 * and longitude.
 */
package app.store3

import android.os.Parcelable
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressDetailsUiModel(
    val addressName: String,
    val address: String,
    val addressDetails: String,
    val deliveryInstruction: String,
    val city: String?,
    val country: String?,
    val fullAddress: String?,
    val id: String?,
    val latitude: Double?,
    val longitude: Double?,
    val name: String?,
    val state: String?,
    val streetAddress: String?,
    val zipcode: String?,
    val placeName: String?
) : Parcelable {
    /**
     * Recomputed on every read rather than stored, so it always follows the current latitude and
     * longitude.
     */
    val location
        get() = createLocationFromLatLong(latitude,longitude)
}

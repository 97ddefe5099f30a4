/*
 * UI model pairing a LocationModel with an optional address id and favorite flag, exposing
 * location text through getters that map null to empty.
 */
package app.address

import com.dalnotec.template.core.model.LocationModel

data class AddressCardUiModel(
    val location: LocationModel,
    val addressId: String?,
    val isFavorited: Boolean,
) {

    val administrativeAddress get() = location.administrativeAddress

    val placeName : String get() = location.placeName.orEmpty()

    val streetAddress : String get() = location.streetAddress.orEmpty()
}

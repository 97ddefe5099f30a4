/*
 * Maps LocationModel data into LocationItemUiModel rows and back into an AddressModel, and builds
 * the display address string. toLocationItem picks a distance and fills missing text fields with
 * empty strings, while toLocationItems applies it to each model with one shared user location.
 * formatAddress delegates to buildFormattedAddress, whose result toAddressModel passes twice into
 * the AddressModel.
 */
package app.brand

import android.location.Location
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.LocationModel
import app.util.distanceMeters
import app.util.kilometersToMeters
import app.util.unboxOrZero
import util.StringUtils

fun formatAddress(item: LocationItemUiModel): String {
    val finalFormattedAddress = buildFormattedAddress(item)
    return finalFormattedAddress
}

fun LocationItemUiModel.toAddressModel(): AddressModel {
    val finalAddressModel =
        AddressModel(
            formattedAddress,
            null,
            city,
            country,
            formattedAddress,
            null,
            location?.latitude,
            location?.longitude,
            null,
            placeName,
            null,
            state,
            streetAddress,
            zipCode
        )
    return finalAddressModel
}

private fun buildFormattedAddress(item: LocationItemUiModel): String {
    // Zip code and state join with a space, then municipality, city and that pair join with the
    // default comma separator, dropping parts StringUtils.isPresent rejects; with all parts
    // present, Centro, Lima, 15001 and LI give Centro, Lima, 15001 LI.
    val streetAndState = listOf(item.zipCode, item.state)
        .filter(StringUtils::isPresent)
        .joinToString(" ")
    val fullAddress = listOf(
        item.municipality,
        item.city,
        streetAndState
    ).filter(StringUtils::isPresent).joinToString()
    return fullAddress
}

fun LocationModel.toLocationItem(userLocation: Location?): LocationItemUiModel {
    // The distance from a user location to this model's coordinates wins; otherwise distanceInKm
    // is converted to meters, and a missing value goes through unboxOrZero.
    val calculatedDistance = userLocation?.distanceMeters(
        lat = latitude,
        lng = longitude
    ) ?: distanceInKm?.let { kilometersToMeters(it) }.unboxOrZero()
    val finalLocationItem = LocationItemUiModel(
        city = city.orEmpty(),
        country = country.orEmpty(),
        distanceInMeters = calculatedDistance,
        location = location,
        municipality = municipality.orEmpty(),
        placeName = placeName,
        state = state.orEmpty(),
        streetAddress = streetAddress.orEmpty(),
        zipCode = zipcode.orEmpty()
    )
    return finalLocationItem
}

fun List<LocationModel>.toLocationItems(
    userLocation: Location? = null,
): List<LocationItemUiModel> {
    val finalList = map { model ->
        model.toLocationItem(
            userLocation = userLocation
        )
    }
    return finalList
}

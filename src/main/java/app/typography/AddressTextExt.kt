package app.typography

import app.address.AddressCardUiModel
import com.dalnotec.template.core.model.AddressModel

/**
 * Extension functions for AddressCardUiModel
 * Formats placeName and streetAddress into display text
 */

/**
 * Format address line for display
 */
fun AddressCardUiModel.formatAddressLine(): String {
    return when {
        // Blank parts are left out, so no stray comma appears; when both are blank the blank
        // streetAddress is returned.
        placeName.isNotBlank() && streetAddress.isNotBlank() ->
            "$placeName, $streetAddress"
        placeName.isNotBlank() -> placeName
        else -> streetAddress
    }
}

/**
 * Get primary line for display (placeName)
 */
fun AddressCardUiModel.getPrimaryLine(): String {
    return placeName
}

/**
 * Transform AddressCardUiModel to AddressModel
 */
fun AddressCardUiModel.toAddressModel(name: String? = null, details: String? = null, remark: String? = null): AddressModel {
    // address and fullAddress both take administrativeAddress; name, details and remark
    // come only from the arguments and default to null.
    return AddressModel(
        address = administrativeAddress,
        name = name,
        city = location.city,
        country = location.country,
        fullAddress = administrativeAddress,
        id = addressId,
        latitude = location.latitude,
        longitude = location.longitude,
        addressDetails = details,
        placeName = placeName,
        remark = remark,
        state = location.state,
        streetAddress = streetAddress,
        zipcode = location.zipcode
    )
}

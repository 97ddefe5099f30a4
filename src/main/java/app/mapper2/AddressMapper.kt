/*
 * Copies each field of an address response into an address model one to one, with no conversion,
 * defaulting or validation, so every value passes through as it is.
 */
package app.mapper2

import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.network.response.AddressResponse

fun AddressResponse.toAddressModel(): AddressModel =
    AddressModel(
        address = address,
        addressDetails = addressDetails,
        city = city,
        country = country,
        fullAddress = fullAddress,
        id = id,
        latitude = latitude,
        longitude = longitude,
        name = name,
        placeName = placeName,
        remark = remark,
        state = state,
        streetAddress = streetAddress,
        zipcode = zipcode,
    )

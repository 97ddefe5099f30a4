package app.mapper

import com.dalnotec.template.core.model.AddAddressFormModel
import com.dalnotec.template.core.network.request.AddAddressRequest

/**
 * Mapper for [AddAddressFormModel] to AddAddressRequest.
 */
fun AddAddressFormModel.toAddAddressRequest(): AddAddressRequest = AddAddressRequest(
    addressDetails = addressDetails.orEmpty(),
    city = city,
    country = country,
    latitude = latitude.toString(),
    longitude = longitude.toString(),
    name = name.orEmpty(),
    placeName = placeName.orEmpty(),
    remark = remark.orEmpty(),
    state = state.orEmpty(),
    streetAddress = streetAddress,
    zipcode = zipcode.orEmpty(),
)

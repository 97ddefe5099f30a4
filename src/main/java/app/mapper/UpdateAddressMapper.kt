package app.mapper

import com.dalnotec.template.core.model.UpdateAddressFormModel
import com.dalnotec.template.core.network.request.UpdateAddressRequest

/**
 * Mapper for [UpdateAddressFormModel] to UpdateAddressRequest.
 */
fun UpdateAddressFormModel.toUpdateAddressRequest(): UpdateAddressRequest = UpdateAddressRequest(
    addressDetails = addressDetails,
    city = city,
    country = country,
    latitude = latitude?.toString(),
    longitude = longitude?.toString(),
    name = name,
    placeName = placeName,
    remark = remark,
    state = state,
    streetAddress = streetAddress,
    zipcode = zipcode,
)

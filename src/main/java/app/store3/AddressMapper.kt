/*
 * Converts addresses between the checkout screens and the core form models. A UI address becomes
 * an add form or an update form, and a fulfillment option plus delivery details become a UI
 * address. deliveryInstruction is sent as remark in both forms.
 */
package app.store3

import com.dalnotec.template.core.model.AddAddressFormModel
import com.dalnotec.template.core.model.UpdateAddressFormModel

/**
 * The add form gets empty strings for a null city, country or streetAddress, while the update form
 * passes them through as nullable. No address id is passed here.
 */
fun AddressDetailsUiModel.toAddAddressFormModel(userId: String) =
    AddAddressFormModel(
        addressDetails = addressDetails,
        city = city.orEmpty(),
        country = country.orEmpty(),
        latitude = latitude,
        longitude = longitude,
        name = name,
        placeName = placeName,
        userId = userId,
        remark = deliveryInstruction,
        state = state,
        streetAddress = streetAddress.orEmpty(),
        zipcode = zipcode,
    )

/**
 * A null id reaches the form as an empty addressId instead of failing.
 */
fun AddressDetailsUiModel.toUpdateAddressFormModel(userId: String) =
    UpdateAddressFormModel(
        addressDetails = addressDetails,
        addressId = id.orEmpty(),
        city = city,
        country = country,
        latitude = latitude,
        longitude = longitude,
        name = name,
        placeName = placeName,
        remark = deliveryInstruction,
        state = state,
        streetAddress = streetAddress,
        userId = userId,
        zipcode = zipcode,
    )

/**
 * Every location field comes from fulfillmentOption.address, so a null option or a null address
 * leaves all of them null. The two names come from the delivery details.
 */
fun toAddressDetailsUiModel(
    fulfillmentOption: FulfillmentOption?,
    deliveryDetailsUiModel: CheckoutDetailsUiModel.DeliveryDetailsUiModel,
    addressDetails: String,
    deliveryInstruction: String
)
        : AddressDetailsUiModel {
    return AddressDetailsUiModel(
        addressName = deliveryDetailsUiModel.destinationName,
        address = deliveryDetailsUiModel.destinationAddress,
        city = fulfillmentOption?.address?.city,
        country = fulfillmentOption?.address?.country,
        fullAddress = fulfillmentOption?.address?.fullAddress,
        id = fulfillmentOption?.address?.id,
        latitude = fulfillmentOption?.address?.latitude,
        longitude = fulfillmentOption?.address?.longitude,
        name = fulfillmentOption?.address?.name,
        state = fulfillmentOption?.address?.state,
        streetAddress = fulfillmentOption?.address?.streetAddress,
        zipcode = fulfillmentOption?.address?.zipcode,
        placeName = fulfillmentOption?.address?.placeName,
        addressDetails = addressDetails,
        deliveryInstruction = deliveryInstruction,
    )
}

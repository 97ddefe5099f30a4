package app.typography

import app.address.AddressInput
import app.address.toAddressCardUiModel
import com.dalnotec.template.core.model.AddressModel

/**
 * Mappers from AddressModel to address input items.
 */

fun AddressModel.toAddressItem(): AddressInput.EditAddress =
    AddressInput.EditAddress(addressModel = this)

fun AddressModel.toAddressDetailItem(): AddressInput.AddAddress {
    // Only location comes from the card UI model; name, details and remark are copied straight
    // from this model.
    val uiModel = toAddressCardUiModel(this)
    return AddressInput.AddAddress(
        location = uiModel.location,
        name = name,
        addressDetails = addressDetails,
        remark = remark
    )
}

/*
 * Wraps an AddressModel as an edit input, or builds an add input from it for entering address
 * details.
 */
package app.typography

import app.address.AddressInput
import app.address.toAddressCardUiModel
import com.dalnotec.template.core.model.AddressModel

/**
 * Mappers from AddressModel to address input items.
 */

fun AddressModel.toAddressItem(): AddressInput.Edit =
    AddressInput.Edit(address = this)

fun AddressModel.toAddressDetailItem(): AddressInput.Add {
    // Only the location goes through the card UI model; the name, details and remark are copied
    // straight from this model.
    val uiModel = toAddressCardUiModel()
    return AddressInput.Add(
        location = uiModel.location,
        name = name,
        addressDetails = addressDetails,
        remark = remark
    )
}

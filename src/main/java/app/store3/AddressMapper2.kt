/*
 * Turns address models into SavedAddressItemUiModel rows, one for each input, in the same order,
 * with no nullable fields.
 */
package app.store3

import app.util.unboxOrZero
import com.dalnotec.template.core.model.AddressModel

fun List<AddressModel>.toSavedAddressItems(): List<SavedAddressItemUiModel> = map { it.toSavedAddressItem() }

/**
 * Null id, name, address, details and remark become empty strings; latitude and longitude pass
 * through unboxOrZero.
 */
fun AddressModel.toSavedAddressItem(): SavedAddressItemUiModel = SavedAddressItemUiModel(
    id = id.orEmpty(),
    name = name.orEmpty(),
    address = address.orEmpty(),
    addressDetails = addressDetails.orEmpty(),
    remark = remark.orEmpty(),
    latitude = latitude.unboxOrZero(),
    longitude = longitude.unboxOrZero()
)

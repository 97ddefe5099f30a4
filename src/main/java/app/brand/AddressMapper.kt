/*
 * Converts addresses in both directions between AddressModel and AddressItemUiModel, field by
 * field, and maps whole lists. Going to the UI model, every null text field becomes an empty
 * string, so a round trip turns a null id into "" rather than null.
 */
package app.brand

import app.util.unboxOrZero
import com.dalnotec.template.core.model.AddressModel

object AddressMapper {

    @JvmStatic
    fun toAddressModel(address: AddressItemUiModel): AddressModel {
        // Arguments are positional, so they bind by the order of AddressModel's constructor
        // parameters, not by name; swapping two String fields here would still compile.
        return AddressModel(
            address.address,
            address.addressDetails,
            address.city,
            address.country,
            address.fullAddress,
            address.id,
            address.latitude,
            address.longitude,
            address.name,
            address.placeName,
            address.remark,
            address.state,
            address.streetAddress,
            address.zipcode
        )
    }

    @JvmStatic
    fun toAddressItemUiModel(model: AddressModel): AddressItemUiModel {
        return AddressItemUiModel(
            id = model.id ?: "",
            name = model.name ?: "",
            address = model.address ?: "",
            addressDetails = model.addressDetails ?: "",
            remark = model.remark ?: "",
            latitude = model.latitude.unboxOrZero(),
            longitude = model.longitude.unboxOrZero(),
            city = model.city ?: "",
            state = model.state ?: "",
            country = model.country ?: "",
            zipcode = model.zipcode ?: "",
            fullAddress = model.fullAddress ?: "",
            streetAddress = model.streetAddress ?: "",
            placeName = model.placeName ?: ""
        )
    }

    @JvmStatic
    fun toAddressItemUiModels(list: List<AddressModel>): List<AddressItemUiModel> {
        // Keeps list order and size, and an empty list gives an empty list.
        return list.map { toAddressItemUiModel(it) }
    }
}

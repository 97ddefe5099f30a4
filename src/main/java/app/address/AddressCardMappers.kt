package app.address

import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.LocationModel
import com.dalnotec.template.core.model.toLocationModel

/**
 * Maps an AddressModel to an AddressCardUiModel.
 * The `isFavorited` property is always false.
 */
fun AddressModel.toAddressCardUiModel(): AddressCardUiModel {
    // Only this mapping carries an address id; the LocationModel mapping below leaves it null.
    val locationModel = this.toLocationModel()
    return AddressCardUiModel(
        location = locationModel,
        addressId = this.id,
        isFavorited = false
    )
}

/**
 * Maps a LocationModel to an AddressCardUiModel.
 * addressId will be null and isFavorited will be false.
 */
fun LocationModel.toAddressCardUiModel(): AddressCardUiModel {
    // Callers must handle the null addressId for cards built from a bare location.
    return AddressCardUiModel(
        location = this,
        addressId = null,
        isFavorited = false
    )
}

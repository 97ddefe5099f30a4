/*
 * Holds the values of an address form under one type, whether the form starts from a freshly
 * picked location or from an address that is already saved. Add takes street, coordinates and
 * place details from a LocationModel and takes name, details and remark from the caller. Edit
 * copies every field from the AddressModel. administrativeAddress and placeName are kept private,
 * so only code inside this class can read them.
 */
package app.address

import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.LocationModel

sealed class AddressInput(
    open val name: String?,
    open val addressDetails: String?,
    open val remark: String?,
    val streetAddress: String?,
    private val administrativeAddress: String?,
    val latitude: Double?,
    val longitude: Double?,
    private val placeName: String?,
) {
    /**
     * Name, details and remark are overridden so that they are data-class properties and take part
     * in equals and copy. The location-derived fields are reached only through location.
     */
    data class Add(
        val location: LocationModel,
        override val name: String?,
        override val addressDetails: String?,
        override val remark: String?,
    ) : AddressInput(
            name = name,
            addressDetails = addressDetails,
            remark = remark,
            streetAddress = location.streetAddress,
            administrativeAddress = location.administrativeAddress,
            latitude = location.latitude,
            longitude = location.longitude,
            placeName = location.placeName,
        )

    /**
     * Every field comes from address, so two Edit values are equal exactly when their addresses
     * are equal.
     */
    data class Edit(
        val address: AddressModel,
    ) : AddressInput(
            name = address.name,
            addressDetails = address.addressDetails,
            remark = address.remark,
            streetAddress = address.streetAddress,
            administrativeAddress = address.administrativeAddress,
            latitude = address.latitude,
            longitude = address.longitude,
            placeName = address.placeName,
        )
}

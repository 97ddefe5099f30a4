/*
 * Converts an address list response into address models, giving an empty list when the response
 * has no addresses.
 */
package app.mapper2

import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.network.response.AddressListResponse

fun AddressListResponse.toAddressModelList(): List<AddressModel> = addresses?.map {
    it.toAddressModel()
} ?: emptyList()

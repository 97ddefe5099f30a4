/*
 * Sealed intents carry the user's address list after an add, update or delete; Add and Update also
 * carry the single address affected.
 */
package app.address2

import com.dalnotec.template.core.model.AddressModel

sealed class AddressIntent(private val addressList: List<AddressModel>) {
    data class Add(val address: AddressModel, val addressList: List<AddressModel>) : AddressIntent(addressList)
    data class Update(val address: AddressModel, val addressList: List<AddressModel>) : AddressIntent(addressList)
    data class Delete(val addressList: List<AddressModel>) : AddressIntent(addressList)
}

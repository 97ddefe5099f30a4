/*
 * Wraps HomeViewModel as a function that passes each delivery address, null included, to
 * selectAddress.
 */
package app.navigation.routes

import app.cart.HomeViewModel
import com.dalnotec.template.core.model.AddressModel

internal class DeliveryAddressUpdateRef(
    private val ref: HomeViewModel,
) : (AddressModel?) -> Unit {
    override fun invoke(address: AddressModel?) {
        ref.selectAddress(address)
    }
}

/*
 * Adapts HomeViewModel into a plain function value that hands each received address list to
 * setUserAddressList.
 */
package app.navigation.routes

import app.cart.HomeViewModel
import com.dalnotec.template.core.model.AddressModel

internal class AddressListUpdateRef(
    private val ref: HomeViewModel,
): (List<AddressModel>) -> Unit  {
    override fun invoke(addressList: List<AddressModel>) {
        ref.setUserAddressList(addressList)
    }
}

/*
 * Defines the address save-or-edit route, which passes its AddressAction through setPendingResult
 * rather than in the path.
 */
package app.navigation.routes

import app.store3.AddressAction
import app.state3.NavRoute

object SaveOrEditAddressRoute : NavRoute(route = "save_or_edit_address") {
    fun withSaveOrEditAddressSource(value: AddressAction): SaveOrEditAddressRoute {
        setPendingResult("SaveOrEditAddressNavigationSourceParcelableKey" to value)
        return this
    }
}

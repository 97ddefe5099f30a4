package app.navigation.routes

import app.address.AddressAction
import app.state3.NavRoute

object ChooseLocationMapRoute : NavRoute("choose_location_map") {

    /**
     * Sets the pending result on the shared INSTANCE, so every holder of this route sees it.
     */
    fun withMapNavigationSource(addressAction: AddressAction?): ChooseLocationMapRoute {
        setPendingResult("MapNavigationSourceParcelableKey" to addressAction)
        return this
    }
}

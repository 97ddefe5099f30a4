package app.navigation.routes

import app.store3.AddressDetailsUiModel
import app.state3.NavRoute

object AddressDetailsRoute : NavRoute("address_details") {

    /**
     * Stores the model on the shared INSTANCE, so the latest call replaces any earlier pending
     * result.
     */
    fun withAddressDetailsModel(addressDetailsUiModel: AddressDetailsUiModel?): AddressDetailsRoute {
        setPendingResult("AddressDetailsUiModelParcelableKey" to addressDetailsUiModel)
        return this
    }
}

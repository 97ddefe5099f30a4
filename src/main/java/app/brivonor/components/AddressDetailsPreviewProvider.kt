/*
 * Provides preview values for the address details component. Each parameter bundles a header, a
 * StoreDistanceInfo address, a primary button with its icon, and an optional secondary button with
 * its icon.
 */
package app.brivonor.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.resources.R
import app.store3.StoreDistanceInfo

/**
 * Preview data of BrivoNorAddressDetails: a pickup store with both actions and a delivery address
 * with one.
 */
class AddressDetailsPreviewProvider : PreviewParameterProvider<AddressDetailsPreviewProvider.AddressDetailsPreviewParameter> {
    /**
     * Both secondary fields default to null, so a parameter with a single action simply leaves
     * them out.
     */
    data class AddressDetailsPreviewParameter(
        val headerText: String,
        val addressModel: StoreDistanceInfo,
        val primaryButtonText: String,
        val iconRes: Int,
        val secondaryButtonText: String? = null,
        val secondaryIconRes: Int? = null,
    )

    /**
     * The sequence order sets the preview order: the pickup case first, then the delivery case.
     */
    override val values = sequenceOf(
        AddressDetailsPreviewParameter(
            headerText = "Pickup from",
            addressModel = StoreDistanceInfo.PickupInfo("Ayala Center", "Cebu Business Park, Cebu City", 1200.0, null),
            primaryButtonText = "Get directions",
            iconRes = R.drawable.ic_directions,
            secondaryButtonText = "Change pickup store",
            secondaryIconRes = R.drawable.ic_store,
        ),
        AddressDetailsPreviewParameter(
            headerText = "Deliver to",
            addressModel = StoreDistanceInfo.DeliveryInfo("Home", "12 Osmeña Blvd, Cebu City", 800.0, "Gate 2"),
            primaryButtonText = "Change delivery address",
            iconRes = R.drawable.ic_delivery_address,
        ),
    )
}

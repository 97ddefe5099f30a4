/*
 * Renders the delivery part or the pickup part of checkout, depending on the runtime type of
 * details. Delivery shows the address section and, on update, builds an address model from the
 * current inputs. Pickup offers map directions to the store address through the given context.
 */
package ui.checkout

import android.content.Context
import androidx.compose.runtime.Composable
import app.store3.AddressDetailsUiModel
import app.store3.CheckoutDetailsUiModel
import app.store3.FulfillmentOption
import app.store3.toAddressDetailsUiModel
import app.util.openMapDirections

@Composable
internal fun DeliveryOrPickupDetailsItem(
    details: CheckoutDetailsUiModel,
    storeName: String,
    branchName: String,
    onDeliveryDetailsSubmitted: (AddressDetailsUiModel) -> Unit,
    fulfillmentOption: FulfillmentOption?,
    context: Context,
) {
    // storeName and branchName are shown in the section and also go into the submitted model, so
    // the update callback sends the same values the user sees. A details value of any other
    // subtype renders nothing, because this when is a statement.
    when (details) {
        is CheckoutDetailsUiModel.DeliveryDetailsUiModel ->
            DeliveryDetailsSection(
                deliveryDetailsUiModel = details,
                addressDetails = storeName,
                deliveryInstruction = branchName,
                onUpdateAddressDetails = {
                    onDeliveryDetailsSubmitted(
                        toAddressDetailsUiModel(fulfillmentOption, details, storeName, branchName),
                    )
                },
            )

        is CheckoutDetailsUiModel.PickupDetailsUiModel ->
            PickupDetailsSection(
                pickupDetailsUiModel = details,
                onClickGetDirection = { context.openMapDirections(details.storeAddress) },
            )
    }
}

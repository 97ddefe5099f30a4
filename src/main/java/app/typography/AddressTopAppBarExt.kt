/*
 * Builds the address top-bar model for a fulfillment option: the fulfillment method picks a title
 * string resource, which is filled with a schedule summary, and the option's subtype supplies the
 * header and address lines.
 */
package app.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.brand.AddressTopAppBarUiModel
import app.resources.R.string as ResourceIds
import app.store3.FulfillmentOption
import com.dalnotec.template.core.model.FulfillmentMethod

@Composable
fun FulfillmentOption.toAddressTopAppBarUiModel(): AddressTopAppBarUiModel {
    val title = when (fulfillmentMethod) {
        FulfillmentMethod.DELIVERY -> ResourceIds.deliveryTitle
        FulfillmentMethod.PICKUP -> ResourceIds.pickupTitle
        FulfillmentMethod.CURBSIDE -> ResourceIds.curbsideTitle
        FulfillmentMethod.DRIVE_THRU -> ResourceIds.driveThruTitle
        FulfillmentMethod.DINE_IN -> ResourceIds.dineInTitle
    }

    // The schedule summary receives null minutes whenever estimatedRouteTime is absent.
    val titleText = stringResource(title, orderSchedule.toScheduleSummary(LocalContext.current, estimatedRouteTime?.durationInMinutes))
    val (description, address) = when (this) {
        is FulfillmentOption.Delivery -> address?.getDisplayName() to address?.getAddressSummary()
        is FulfillmentOption.Pickup -> store?.name to store?.location?.address
    }

    // A missing header or address becomes an empty string, so the model never holds null text.
    return AddressTopAppBarUiModel(
        title = titleText,
        header = description.orEmpty(),
        address = address.orEmpty(),
    )
}

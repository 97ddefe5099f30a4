/*
 * Maps each fulfillment method to the string resource id of its label. A new method needs a branch
 * here, because the when has no else branch.
 */
package app.storehours

import androidx.annotation.StringRes
import app.resources.R.string as StringIds
import com.dalnotec.template.core.model.FulfillmentMethod

@StringRes
fun FulfillmentMethod.fulfillmentMethodRes(): Int = when (this) {
    FulfillmentMethod.CURBSIDE -> StringIds.fulfillment_method_curbside
    FulfillmentMethod.DELIVERY -> StringIds.fulfillment_method_delivery
    FulfillmentMethod.DINE_IN -> StringIds.fulfillment_method_dine_in
    FulfillmentMethod.DRIVE_THRU -> StringIds.fulfillment_method_drive_thru
    FulfillmentMethod.PICKUP -> StringIds.fulfillment_method_pickup
}

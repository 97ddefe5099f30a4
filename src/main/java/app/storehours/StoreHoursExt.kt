/*
 * Picks the service hours for a fulfillment method from a store's opening hours; a null method
 * gives null, as does any method not listed.
 */
package app.storehours

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreOpeningHoursModel
import com.dalnotec.template.core.model.StoreServiceHoursModel

internal fun StoreOpeningHoursModel.toServiceHours(method: FulfillmentMethod?): StoreServiceHoursModel? = when (method) {
    FulfillmentMethod.DELIVERY -> delivery
    FulfillmentMethod.PICKUP -> pickup
    FulfillmentMethod.CURBSIDE -> curbside
    FulfillmentMethod.DRIVE_THRU -> driveThru
    FulfillmentMethod.DINE_IN -> dineIn
    else -> null
}

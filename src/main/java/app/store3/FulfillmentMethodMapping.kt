/*
 * Converts between the app's order types and the shared fulfillment methods in both directions.
 * The round trip can change the value: Pickup becomes PICKUP, which maps back to TakeOutCounter.
 */
package app.store3

import com.dalnotec.template.core.model.FulfillmentMethod

fun OrderType.toFulfillmentMethod(): FulfillmentMethod = when (this) {
    OrderType.Delivery -> FulfillmentMethod.DELIVERY
    OrderType.PickupVariant.Curbside -> FulfillmentMethod.CURBSIDE
    OrderType.PickupVariant.DriveThru -> FulfillmentMethod.DRIVE_THRU
    OrderType.Pickup, OrderType.PickupVariant.TakeOutCounter -> FulfillmentMethod.PICKUP
}

/**
 * Any method other than the four listed yields null.
 */
fun FulfillmentMethod.toOrderType(): OrderType? = when (this) {
    FulfillmentMethod.DELIVERY -> OrderType.Delivery
    FulfillmentMethod.PICKUP -> OrderType.PickupVariant.TakeOutCounter
    FulfillmentMethod.CURBSIDE -> OrderType.PickupVariant.Curbside
    FulfillmentMethod.DRIVE_THRU -> OrderType.PickupVariant.DriveThru
    else -> null
}

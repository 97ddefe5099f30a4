/*
 * Models the fulfillment choice as a closed set of two cases, delivery and pickup, each carrying
 * the same store, schedule, address and route-time fields, so a `when` over it needs no else
 * branch.
 */
package app.store3

import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.EstimatedRouteTimeModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel

sealed class FulfillmentOption(
    open val fulfillmentMethod: FulfillmentMethod
) {

    abstract val store: StoreDetailModel?
    abstract val orderSchedule: OrderScheduleModel
    abstract val address: AddressModel?
    abstract val estimatedRouteTime: EstimatedRouteTimeModel?

    data class Delivery(
        override val store: StoreDetailModel?,
        override val orderSchedule: OrderScheduleModel,
        override val address: AddressModel?,
        override val estimatedRouteTime: EstimatedRouteTimeModel?
    ) : FulfillmentOption(FulfillmentMethod.DELIVERY)

    /**
     * Unlike Delivery, which fixes its method to DELIVERY, Pickup takes the method from the caller
     * and passes it on to the base constructor, so its fulfillmentMethod is whatever value is
     * supplied, with no check here.
     */
    data class Pickup(
        override val fulfillmentMethod: FulfillmentMethod,
        override val store: StoreDetailModel?,
        override val orderSchedule: OrderScheduleModel,
        override val address: AddressModel?,
        override val estimatedRouteTime: EstimatedRouteTimeModel?
    ) : FulfillmentOption(fulfillmentMethod)
}

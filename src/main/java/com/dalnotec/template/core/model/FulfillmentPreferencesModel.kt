/*
 * Models fulfillment preferences as a sealed type with two data-class cases that share store,
 * schedule, address and estimated route time, so a when over the subtypes is exhaustive.
 */
package com.dalnotec.template.core.model

sealed class FulfillmentPreferencesModel(
    open val fulfillmentMethod: FulfillmentMethod,
    open val store: StoreDetailModel?,
    open val orderSchedule: OrderScheduleModel,
    open val address: AddressModel?,
    open val estimatedRouteTime: EstimatedRouteTimeModel,
) {
    /**
     * Always reports FulfillmentMethod.DELIVERY, because callers cannot pass in another method.
     */
    data class Delivery(
        override val store: StoreDetailModel?,
        override val orderSchedule: OrderScheduleModel,
        override val address: AddressModel?,
        override val estimatedRouteTime: EstimatedRouteTimeModel,
    ) : FulfillmentPreferencesModel(
        fulfillmentMethod = FulfillmentMethod.DELIVERY,
        store,
        orderSchedule,
        address,
        estimatedRouteTime,
    )

    /**
     * Unlike Delivery, takes the method from the caller, so a Pickup may carry any
     * FulfillmentMethod value, DELIVERY included.
     */
    data class Pickup(
        override val fulfillmentMethod: FulfillmentMethod,
        override val store: StoreDetailModel?,
        override val orderSchedule: OrderScheduleModel,
        override val address: AddressModel?,
        override val estimatedRouteTime: EstimatedRouteTimeModel,
    ) : FulfillmentPreferencesModel(
        fulfillmentMethod,
        store,
        orderSchedule,
        address,
        estimatedRouteTime,
    )
}

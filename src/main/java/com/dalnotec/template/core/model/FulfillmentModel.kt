/*
 * Describes how an order is fulfilled: method, schedule, driver with vehicle, and store and
 * address ids, every field nullable.
 */
package com.dalnotec.template.core.model

data class FulfillmentModel(
    val method: FulfillmentMethod?,
    val schedule: OrderScheduleModel?,
    val driver: Driver?,
    val from: From?,
    val to: To?,
) {
    data class To(
        val addressId: String?,
    )

    data class From(
        val storeId: String?
    )

    data class Driver(
        val name: String?,
        val phone: String?,
        val vehicle: Vehicle?,
    ) {
        data class Vehicle(
            val brand: String?,
            val number: String?,
        )
    }
}

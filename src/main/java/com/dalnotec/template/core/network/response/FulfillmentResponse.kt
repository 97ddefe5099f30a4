/*
 * Moshi model of a fulfillment JSON body, with the driver, vehicle, source store and destination
 * address as nested classes. Every field is nullable, so any part may arrive as null.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import com.dalnotec.template.core.model.FulfillmentMethod
import java.time.LocalDateTime

data class FulfillmentResponse(
    @g_2(name = "method")
    val method: FulfillmentMethod?,
    @g_2(name = "scheduleTime")
    val scheduleTime: LocalDateTime?,
    @g_2(name = "scheduleType")
    val scheduleType: String?,
    @g_2(name = "driver")
    val driver: Driver?,
    @g_2(name = "from")
    val from: From?,
    @g_2(name = "to")
    val to: To?
) {
    data class From(
        @g_2(name = "storeId")
        val storeId: String?
    )
    data class To(
        @g_2(name = "addressId")
        val addressId: String?
    )
    data class Driver(
        @g_2(name = "name")
        val name: String?,
        @g_2(name = "phone")
        val phone: String?,
        @g_2(name = "vehicle")
        val vehicle: Vehicle?
    ) {
        data class Vehicle(
            @g_2(name = "brand")
            val brand: String?,
            @g_2(name = "number")
            val number: String?
        )
    }
}

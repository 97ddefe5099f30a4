/*
 * Describes the JSON body for cloning a cart: a store id plus fulfillment details (method,
 * destination, schedule time and type). Every field is nullable, and Moshi's Json annotation,
 * imported as FieldName, fixes each key.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as FieldName
import com.dalnotec.template.core.model.FulfillmentMethod
import java.time.LocalDateTime

data class CloneCartRequest(
    @FieldName(name = "cart") val cart: Cart?
) {
    data class Cart(
        @FieldName(name = "storeId") val storeId: String?,
        @FieldName(name = "fulfillment") val fulfillment: Fulfillment?
    ) {
        data class Fulfillment(
            @FieldName(name = "method") val method: FulfillmentMethod?,
            @FieldName(name = "to") val to: To?,
            @FieldName(name = "scheduleTime") val scheduleTime: LocalDateTime?,
            @FieldName(name = "scheduleType") val scheduleType: String?
        ) {
            data class To(
                @FieldName(name = "id") val addressId: String?
            )
        }
    }
}

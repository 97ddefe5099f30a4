/*
 * Request body for a cart update, turned into JSON by Moshi through its Json annotation imported
 * as SerializedName. Both top-level parts default to null, so a caller can build a request
 * carrying only fulfillment, only line items, or both; the nested types hold the fulfillment
 * method, schedule and destination id.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as SerializedName
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.network.annotaion.SerializeNulls
import java.time.LocalDateTime

data class UpdateCartRequest(
    @SerializedName(name = "fulfillment")
    val fulfillment: Fulfillment? = null,
    @SerializedName(name = "lineItems")
    val lineItems: List<LineItem>? = null,
) {
    data class Fulfillment(
        @SerializedName(name = "method")
        val method: FulfillmentMethod?,
        @SerializedName(name = "scheduleType")
        val scheduleType: String,
        // Sent even when null
        @SerializeNulls
        @SerializedName(name = "scheduleTime")
        val scheduleTime: LocalDateTime?,
        @SerializeNulls
        @SerializedName(name = "to")
        val to: To?,
    ) {
        data class To(
            @SerializedName(name = "id")
            val id: String
        )
    }

    /**
     * Each entry pairs a line item id with its new quantity; no range or sign check is made on
     * quantity here.
     */
    data class LineItem(
        @SerializedName(name = "id")
        val id: String,
        @SerializedName(name = "quantity")
        val quantity: Int,
    )
}

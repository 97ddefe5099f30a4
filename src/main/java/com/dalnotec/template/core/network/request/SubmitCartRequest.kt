/*
 * Describes a cart-submission body that Moshi maps to JSON, grouping cart options, an optional
 * reward and the order amounts into three nested objects. Every top-level section is nullable, and
 * money amounts are BigDecimal.
 */
package com.dalnotec.template.core.network.request

import com.dalnotec.template.core.network.model.cart.FulfillmentInstructions
import com.squareup.moshi.Json
import java.math.BigDecimal

data class SubmitCartRequest(
    @Json(name = "cart") val cart: Cart?,
    @Json(name = "reward") val reward: Reward?,
    @Json(name = "orderSummary") val orderSummary: OrderSummary?
) {
    data class Cart(
        @Json(name = "change") val change: BigDecimal?,
        @Json(name = "cutlery") val cutlery: Boolean?,
        @Json(name = "fulfillmentInstructions") val fulfillmentInstructions: FulfillmentInstructions?,
        @Json(name = "note") val note: String?,
        @Json(name = "routeTime") val routeTime: String?
    )

    /**
     * The Kotlin property rewardId is written under the JSON key id, and unlike the other sections
     * its field is non-null.
     */
    data class Reward(
        @Json(name = "id") val rewardId: String
    )

    data class OrderSummary(
        @Json(name = "subtotal") val subtotal: BigDecimal?,
        @Json(name = "promotion") val promotion: BigDecimal?,
        @Json(name = "tax") val tax: BigDecimal?,
        @Json(name = "total") val total: BigDecimal?
    )
}

/*
 * Gathers what is sent when a cart is submitted: payment choice, optional card token, cart
 * options, reward and price summary, all as nullable immutable values.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

/**
 * Every field except cart defaults to null, so callers must always pass cart, even if only as
 * null.
 */
data class SubmitCartFormModel(
    val paymentMethod: PaymentMethod? = null,

    val paymentGateway: PaymentGateway? = null,

    val cardTokenId: String? = null,

    val cart: Cart?,

    val reward: Reward? = null,

    val orderSummary: OrderSummary? = null
) {
    /**
     * cutlery and note have no defaults and must be given; change is a BigDecimal amount.
     */
    data class Cart(
        val change: BigDecimal? = null,

        val cutlery: Boolean?,

        val fulfillmentInstructions: FulfillmentInstructions? = null,

        val note: String?,

        val routeTime: String? = null
    ) {
        data class FulfillmentInstructions(
            val carColor: String? = null,

            val carPlateNumber: String? = null
        )
    }

    /**
     * All four amounts are required arguments, though each may be null.
     */
    data class OrderSummary(
        val subtotal: BigDecimal?,
        val promotion: BigDecimal?,
        val tax: BigDecimal?,
        val total: BigDecimal?
    )

    data class Reward(
        val id: String?
    )
}

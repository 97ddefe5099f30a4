/*
 * Holds the reply to submitting a cart: the id of the created order plus payment details. Those
 * details carry an optional checkout URL and an optional nested Stripe object.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as JsonName

data class SubmitCartResponse(
    @JsonName(name = "order")
    val order: Order?,
    @JsonName(name = "payment")
    val payment: Payment?
) {
    data class Order(
        @JsonName(name = "id")
        val id: String?
    )

    data class Payment(
        @JsonName(name = "checkoutUrl")
        val checkoutUrl: String?,
        @JsonName(name = "stripe")
        val stripe: Stripe?
    ) {
        /**
         * Holds the client secret for a Stripe payment intent.
         */
        data class Stripe(
            @JsonName(name = "paymentIntentClientSecret")
            val paymentIntentClientSecret: String?
        )
    }
}

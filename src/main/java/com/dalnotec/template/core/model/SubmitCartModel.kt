/*
 * Holds the result of a cart submission: an order id plus payment details carrying a checkout URL
 * or a Stripe client secret.
 */
package com.dalnotec.template.core.model

data class SubmitCartModel(
    val orderId: String?,

    val payment: Payment?
) {

    data class Payment(
        val checkoutUrl: String?,

        val stripe: Stripe?
    ) {
        data class Stripe(
            val paymentIntentClientSecret: String?
        )
    }
}

/*
 * Sealed request forms for changing a user's default payment; a `when` over the three subtypes is
 * exhaustive, and only SavedCard carries a card token.
 */
package com.dalnotec.template.core.model

sealed class UpdateDefaultPaymentFormModel(
    open val userId: String,
    open val paymentMethod: PaymentMethod
) {

    /**
     * Cash fixes paymentMethod to PaymentMethod.CASH, so callers supply only the user id.
     */
    data class Cash(
        override val userId: String
    ) : UpdateDefaultPaymentFormModel(userId, PaymentMethod.CASH)

    data class SavedCard(
        override val userId: String,
        override val paymentMethod: PaymentMethod,
        val cardTokenId: String,
        val paymentGateway: PaymentGateway?
    ) : UpdateDefaultPaymentFormModel(userId, paymentMethod)

    data class LinkedWallet(
        override val userId: String,
        override val paymentMethod: PaymentMethod,
        val paymentGateway: PaymentGateway?
    ) : UpdateDefaultPaymentFormModel(userId, paymentMethod)
}

/*
 * Models requests to save a payment method as a sealed hierarchy. Each subclass fixes its own
 * payment method and gateway, so callers supply only the user and token data.
 */
package com.dalnotec.template.core.model

sealed class CreateSavedPaymentFormModel(
    open val userId: String,
    val paymentMethod: PaymentMethod,
    val paymentGateway: PaymentGateway,
    open val paymentTokenId: String?
) {
    data class MayaCard(
        override val userId: String,
        override val paymentTokenId: String
    ) : CreateSavedPaymentFormModel(
        userId = userId,
        paymentTokenId = paymentTokenId,
        paymentMethod = PaymentMethod.CARD_TOKEN,
        paymentGateway = PaymentGateway.MAYA
    )

    /**
     * A GCash wallet carries no token, so paymentTokenId is always null here.
     */
    data class GCashWallet(
        override val userId: String
    ) : CreateSavedPaymentFormModel(
        userId = userId,
        paymentTokenId = null,
        paymentMethod = PaymentMethod.WALLET_TOKEN,
        paymentGateway = PaymentGateway.GCASH
    )
}

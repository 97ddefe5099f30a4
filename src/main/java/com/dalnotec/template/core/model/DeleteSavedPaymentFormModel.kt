/*
 * Models a saved-payment deletion request as a sealed pair of variants, each passing its own fixed
 * payment method to the base class.
 */
package com.dalnotec.template.core.model

sealed class DeleteSavedPaymentFormModel(
    open val userId: String,
    open val paymentGateway: PaymentGateway,
    val paymentMethod: PaymentMethod,
) {
    /**
     * Card alone carries a token id; Wallet is identified by user and gateway only.
     */
    data class Card(val cardTokenId: String, override val userId: String, override val paymentGateway: PaymentGateway) :
        DeleteSavedPaymentFormModel(
            userId = userId,
            paymentGateway = paymentGateway,
            paymentMethod = PaymentMethod.CARD_TOKEN,
        )

    data class Wallet(override val userId: String, override val paymentGateway: PaymentGateway) :
        DeleteSavedPaymentFormModel(
            userId = userId,
            paymentGateway = paymentGateway,
            paymentMethod = PaymentMethod.WALLET_TOKEN,
        )
}

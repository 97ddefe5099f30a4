/*
 * Models payment options as a closed hierarchy where each leaf fixes its payment method and
 * gateway in the superclass call, so callers supply only availability. Cash has no gateway, while
 * Maya and GCash pin their own gateway and let each leaf pick the method.
 */
package com.dalnotec.template.core.model

sealed class SupportedPaymentOption(
    open val paymentMethod: PaymentMethod,
    open val paymentGateway: PaymentGateway?,
    open val isAvailable: Boolean,
) {

    data class Cash(
        override val isAvailable: Boolean,
    ) : SupportedPaymentOption(
        paymentMethod = PaymentMethod.CASH,
        paymentGateway = null,
        isAvailable = isAvailable,
    )

    /**
     * Each leaf passes its method up, so under the MAYA gateway OneTimePayment reports CARD and
     * SavedCard reports CARD_TOKEN.
     */
    sealed class Maya(
        override val paymentMethod: PaymentMethod,
        override val isAvailable: Boolean,
    ) : SupportedPaymentOption(
        paymentMethod = paymentMethod,
        paymentGateway = PaymentGateway.MAYA,
        isAvailable = isAvailable,
    ) {

        data class Wallet(
            override val isAvailable: Boolean,
        ) : Maya(
            paymentMethod = PaymentMethod.WALLET,
            isAvailable = isAvailable,
        )

        data class OneTimePayment(
            override val isAvailable: Boolean,
        ) : Maya(
            paymentMethod = PaymentMethod.CARD,
            isAvailable = isAvailable,
        )

        data class SavedCard(
            override val isAvailable: Boolean,
        ) : Maya(
            paymentMethod = PaymentMethod.CARD_TOKEN,
            isAvailable = isAvailable,
        )
    }

    sealed class GCash(
        override val paymentMethod: PaymentMethod,
        override val isAvailable: Boolean,
    ) : SupportedPaymentOption(
        paymentMethod = paymentMethod,
        paymentGateway = PaymentGateway.GCASH,
        isAvailable = isAvailable,
    ) {

        data class OneTimePayment(
            override val isAvailable: Boolean,
        ) : GCash(
            paymentMethod = PaymentMethod.WALLET,
            isAvailable = isAvailable,
        )

        /**
         * phoneNumber exists only on this leaf and may be null; as a data-class property it counts
         * in equality, so two linked wallets with different numbers are unequal.
         */
        data class LinkedWallet(
            val phoneNumber: String?,
            override val isAvailable: Boolean,
        ) : GCash(
            paymentMethod = PaymentMethod.WALLET_TOKEN,
            isAvailable = isAvailable,
        )
    }
}

/*
 * Flattens all gateways' method lists into one list of SupportedPaymentOption values. Each subtype
 * is picked from the gateway and the method type together. Pairs that match no case are dropped,
 * and a gateway whose method list is null adds nothing.
 */
@file:JvmName("PaymentOptionModelKt")

package com.dalnotec.template.core.model

fun List<PaymentOptionModel>.toSupportedPaymentMethodList(): List<SupportedPaymentOption> {
    return this.flatMap {
        it.methods?.mapNotNull { method ->
            when (it.paymentGateway) {
                // Under Maya, the methods [CARD, CASH] give only OneTimePayment, because CASH
                // matches no case in this branch.
                PaymentGateway.MAYA -> {
                    when (method.type) {
                        PaymentMethod.CARD_TOKEN -> SupportedPaymentOption.Maya.SavedCard(method.isAvailable)
                        PaymentMethod.CARD -> SupportedPaymentOption.Maya.OneTimePayment(method.isAvailable)
                        PaymentMethod.WALLET -> SupportedPaymentOption.Maya.Wallet(method.isAvailable)
                        else -> null
                    }
                }

                PaymentGateway.GCASH -> {
                    when (method.type) {
                        PaymentMethod.WALLET -> SupportedPaymentOption.GCash.OneTimePayment(method.isAvailable)
                        // The customer id is null when the configuration is missing.
                        PaymentMethod.WALLET_TOKEN -> SupportedPaymentOption.GCash.LinkedWallet(
                            method.configuration?.customerId,
                            method.isAvailable,
                        )
                        else -> null
                    }
                }

                else -> {
                    // Any other gateway, including a null one, gives only Cash options.
                    when (method.type) {
                        PaymentMethod.CASH -> SupportedPaymentOption.Cash(method.isAvailable)
                        else -> null
                    }
                }
            }
        } ?: emptyList()
    }
}

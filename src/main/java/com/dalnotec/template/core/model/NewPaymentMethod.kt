/*
 * Closed set of payment options, each fixing one gateway and method pair; Parcelize lets these
 * singletons be passed inside Android bundles.
 */
package com.dalnotec.template.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NewPaymentMethod(
    val paymentGateway: PaymentGateway,
    val paymentMethod: PaymentMethod
) : Parcelable {

    @Parcelize
    data object GCash: NewPaymentMethod(PaymentGateway.GCASH, PaymentMethod.WALLET_TOKEN)

    @Parcelize
    data object Maya: NewPaymentMethod(PaymentGateway.MAYA, PaymentMethod.CARD_TOKEN)

}

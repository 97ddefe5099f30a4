/*
 * Parcelable payment flows that each pair a url with a DeliveryAddress, and Checkout also carries
 * an optional order id.
 */
package app.store3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because it is sealed, a when over its two cases needs no else branch.
 */
sealed interface PaymentOption : Parcelable {

    val url: String
    val paymentMethod: DeliveryAddress

    @Parcelize
    data class Checkout(
        val orderId: String?,
        override val url: String,
        override val paymentMethod: DeliveryAddress,
    ) : PaymentOption


    @Parcelize
    data class LinkPaymentMethod(
        override val url: String,
        override val paymentMethod: DeliveryAddress,
    ) : PaymentOption

}

/*
 * Holds a payment's details as parsed data; every property is nullable, so a caller must handle
 * any field being absent.
 */
package com.dalnotec.template.core.model

data class PaymentInfoModel(
    val cardLastDigits: String?,
    val cardType: CardType?,
    val originalCardType: String?,
    val paymentGateway: PaymentGateway?,
    val paymentMethod: PaymentMethod?,
    val paymentStatus: PaymentStatus?,
    val phoneNumber: String?,
    val paymentIntentId: String?,
    val paymentIntentClientSecret: String?,
)

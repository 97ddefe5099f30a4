/*
 * Models a JSON list of saved payment entries. Each entry pairs a gateway and a payment method
 * with its stored options, such as card digits, card type, token, default flag and phone number.
 * Moshi fills the nested types through the @Json key names, and every field is nullable, so absent
 * keys yield null.
 */
package com.dalnotec.template.core.network.response

import com.dalnotec.template.core.model.CardType
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.squareup.moshi.Json

/**
 * Unlike its nested types this is a plain class, so it has no generated equals, hashCode or copy.
 */
class SavedPaymentListResponse(
    @Json(name = "savedPayments")
    val savedPayments: List<SavedPaymentResponse>?,
) {

    data class SavedPaymentResponse(
        @Json(name = "paymentGateway")
        val paymentGateway: PaymentGateway?,
        @Json(name = "paymentMethod")
        val paymentMethod: PaymentMethod?,
        @Json(name = "options")
        val options: List<Option>?
    ) {

        data class Option (
            @Json(name = "cardLastDigits")
            val cardLastDigits: String?,
            @Json(name = "cardType")
            val cardType: CardType?,
            @Json(name = "cardTokenId")
            val cardTokenId: String?,
            @Json(name = "isDefault")
            val isDefault: Boolean?,
            @Json(name = "phoneNumber")
            val phoneNumber: String?,
            @Json(name = "originalCardType")
            val originalCardType: String?
        )
    }
}

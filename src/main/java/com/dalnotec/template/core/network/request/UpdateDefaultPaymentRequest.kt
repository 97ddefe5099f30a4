/*
 * Request body setting the default payment method, serialized by Moshi; the gateway and options
 * may be null, and options holds only a card token id.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as SerializedName
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod

data class UpdateDefaultPaymentRequest(
    @SerializedName(name = "paymentMethod")
    val paymentMethod: PaymentMethod,
    @SerializedName(name = "paymentGateway")
    val paymentGateway: PaymentGateway?,
    @SerializedName(name = "options")
    val options: Options?,
) {
    data class Options(
        @SerializedName(name = "cardTokenId")
        val cardTokenId: String
    )
}

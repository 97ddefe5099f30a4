/*
 * Request body for saving a payment method: the gateway and the method are required, and the token
 * id may be null.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as FieldName
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod

data class CreateSavedPaymentRequest(
    @FieldName(name = "paymentGateway") val paymentGateway: PaymentGateway,
    @FieldName(name = "paymentMethod") val paymentMethod: PaymentMethod,
    @FieldName(name = "paymentTokenId") val paymentTokenId: String?
)

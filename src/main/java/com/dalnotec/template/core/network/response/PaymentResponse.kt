package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as FieldName
import com.dalnotec.template.core.model.PaymentMethod

/**
 * The [PaymentResponse] class represents the response containing a payment method.
 *
 * @property method The payment method.
 */
data class PaymentResponse(
	@FieldName(name = "method")
	val method: PaymentMethod?
)

package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as FieldName
import com.dalnotec.template.core.model.CardType
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus

/**
 * The [PaymentInfoResponse] class represents the response containing the payment information.
 *
 * @property paymentInfo The payment information.
 */
data class PaymentInfoResponse(
	@FieldName(name = "paymentInfo")
	val paymentInfo: PaymentInfo?
) {
	/**
	 * The [PaymentInfoResponse.PaymentInfo] class contains the payment data.
	 *
	 * @property paymentMethod The payment method type.
	 * @property paymentGateway The payment gateway.
	 * @property paymentStatus The status of the payment.
	 * @property cardLastDigits The last digits of the card number.
	 * @property cardType The card type.
	 * @property originalCardType The card type as a raw string.
	 * @property phoneNumber The phone number.
	 * @property paymentIntentId The payment intent ID.
	 * @property paymentIntentClientSecret The client secret of the payment intent.
	 */
	data class PaymentInfo(
		@FieldName(name = "paymentMethod")
		val paymentMethod: PaymentMethod?,

		@FieldName(name = "paymentGateway")
		val paymentGateway: PaymentGateway?,

		@FieldName(name = "paymentStatus")
		val paymentStatus: PaymentStatus?,

		@FieldName(name = "cardLastDigits")
		val cardLastDigits: String?,

		@FieldName(name = "cardType")
		val cardType: CardType?,

		@FieldName(name = "originalCardType")
		val originalCardType: String?,

		@FieldName(name = "phoneNumber")
		val phoneNumber: String?,

		@FieldName(name = "paymentIntentId")
		val paymentIntentId: String?,

		@FieldName(name = "paymentIntentClientSecret")
		val paymentIntentClientSecret: String?
	)
}

package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as FieldName
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod

/**
 * The [PaymentOptionsResponse] class represents the response containing the payment options.
 *
 * @property paymentOptions The payment options, each belonging to a payment gateway.
 */
data class PaymentOptionsResponse(
	@FieldName(name = "paymentOptions")
	val paymentOptions: List<PaymentOption>?
) {
	/**
	 * The [PaymentOptionsResponse.PaymentOption] class represents the group of payment methods belonging to a single gateway.
	 *
	 * @property methods The list of payment methods of this gateway.
	 * @property paymentGateway The payment gateway of these methods.
	 */
	data class PaymentOption(
		@FieldName(name = "methods")
		val methods: List<Method>?,

		@FieldName(name = "paymentGateway")
		val paymentGateway: PaymentGateway?
	) {
		/**
		 * The [PaymentOptionsResponse.PaymentOption.Method] class represents a single payment method.
		 *
		 * @property configuration The configuration of this payment method.
		 * @property name The display name for the method.
		 * @property type The payment method type.
		 * @property available Whether the payment method is available.
		 */
		data class Method(
			@FieldName(name = "configuration")
			val configuration: Configuration?,

			@FieldName(name = "name")
			val name: String?,

			@FieldName(name = "type")
			val type: PaymentMethod?,

			@FieldName(name = "available")
			val available: Boolean?
		) {
			/**
			 * The [PaymentOptionsResponse.PaymentOption.Method.Configuration] class contains the configuration data of a payment method.
			 *
			 * @property clientSecret The client secret.
			 * @property customerId The customer ID.
			 * @property ephemeralKey The ephemeral key.
			 */
			data class Configuration(
				@FieldName(name = "clientSecret")
				val clientSecret: String?,

				@FieldName(name = "customerId")
				val customerId: String?,

				@FieldName(name = "ephemeralKey")
				val ephemeralKey: String?
			)
		}
	}
}

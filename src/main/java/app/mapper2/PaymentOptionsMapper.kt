/*
 * Converts a payment options response into a list of PaymentOptionModel. Each option's methods,
 * and each method's configuration, are mapped through the private helpers below.
 */
package app.mapper2

import app.util.isTrue
import com.dalnotec.template.core.model.PaymentOptionModel
import com.dalnotec.template.core.network.response.PaymentOptionsResponse

private fun mapConfiguration(
    configuration: PaymentOptionsResponse.PaymentOption.Method.Configuration,
): PaymentOptionModel.Method.Configuration = PaymentOptionModel.Method.Configuration(
    clientSecret = configuration.clientSecret,
    customerId = configuration.customerId,
    ephemeralKey = configuration.ephemeralKey,
)

/**
 * The response's available flag goes through isTrue to fill isAvailable, and configuration stays
 * null when absent.
 */
private fun mapMethod(
    method: PaymentOptionsResponse.PaymentOption.Method,
): PaymentOptionModel.Method = PaymentOptionModel.Method(
    configuration = method.configuration?.let(::mapConfiguration),
    name = method.name,
    type = method.type,
    isAvailable = method.available.isTrue,
)

private fun mapPaymentOption(
    paymentOption: PaymentOptionsResponse.PaymentOption,
): PaymentOptionModel = PaymentOptionModel(
    methods = paymentOption.methods?.map(::mapMethod),
    paymentGateway = paymentOption.paymentGateway,
)

/**
 * Unlike the order list mapper, this turns a null paymentOptions list into an empty list through
 * orEmpty, so callers never receive null here.
 */
fun PaymentOptionsResponse.mapPaymentOptions(): List<PaymentOptionModel> =
    paymentOptions?.map(::mapPaymentOption).orEmpty()

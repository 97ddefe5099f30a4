/*
 * Converts a payment info response into a PaymentInfoModel by copying each field of its nested
 * paymentInfo object.
 */
package app.mapper2

import com.dalnotec.template.core.model.PaymentInfoModel
import com.dalnotec.template.core.network.response.PaymentInfoResponse

private fun mapPaymentInfo(
    paymentInfo: PaymentInfoResponse.PaymentInfo,
): PaymentInfoModel = PaymentInfoModel(
    cardLastDigits = paymentInfo.cardLastDigits,
    cardType = paymentInfo.cardType,
    originalCardType = paymentInfo.originalCardType,
    paymentGateway = paymentInfo.paymentGateway,
    paymentMethod = paymentInfo.paymentMethod,
    paymentStatus = paymentInfo.paymentStatus,
    phoneNumber = paymentInfo.phoneNumber,
    paymentIntentClientSecret = paymentInfo.paymentIntentClientSecret,
    paymentIntentId = paymentInfo.paymentIntentId,
)

/**
 * Yields null when the response has no paymentInfo, rather than a model with every field empty.
 */
fun PaymentInfoResponse.mapPaymentInfoResponse(): PaymentInfoModel? = paymentInfo?.let(::mapPaymentInfo)

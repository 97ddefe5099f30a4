/*
 * Copies the gateway, method and token id of a saved-payment form one-to-one into the create
 * request.
 */
package app.mapper

import com.dalnotec.template.core.model.CreateSavedPaymentFormModel
import com.dalnotec.template.core.network.request.CreateSavedPaymentRequest

fun CreateSavedPaymentFormModel.toCreateSavedPaymentRequest(): CreateSavedPaymentRequest {
    return CreateSavedPaymentRequest(
        paymentGateway = paymentGateway,
        paymentMethod = paymentMethod,
        paymentTokenId = paymentTokenId,
    )
}

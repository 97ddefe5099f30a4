package app.mapper

import com.dalnotec.template.core.model.UpdateDefaultPaymentFormModel
import com.dalnotec.template.core.network.request.UpdateDefaultPaymentRequest

/**
 * Mapper for [UpdateDefaultPaymentFormModel] to UpdateDefaultPaymentRequest.
 */
fun UpdateDefaultPaymentFormModel.toUpdateDefaultPaymentRequest(): UpdateDefaultPaymentRequest = when (this) {
    is UpdateDefaultPaymentFormModel.Cash -> UpdateDefaultPaymentRequest(
        paymentMethod = paymentMethod,
        paymentGateway = null,
        options = null,
    )

    is UpdateDefaultPaymentFormModel.SavedCard -> UpdateDefaultPaymentRequest(
        options = UpdateDefaultPaymentRequest.Options(cardTokenId),
        paymentMethod = paymentMethod,
        paymentGateway = paymentGateway,
    )

    is UpdateDefaultPaymentFormModel.LinkedWallet -> UpdateDefaultPaymentRequest(
        paymentMethod = paymentMethod,
        paymentGateway = paymentGateway,
        options = null,
    )
}

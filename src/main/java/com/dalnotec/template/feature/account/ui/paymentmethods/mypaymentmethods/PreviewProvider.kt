/*
 * Builds the preview parameters for the payment method list. Each case changes only the polling
 * state and, in the loaded case, the supported models.
 */
package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.state3.UiState
import com.dalnotec.template.core.model.PaymentMethodModel

/**
 * The list loading, loaded with cash, and failed, for PaymentMethodListScreenPreview.
 */
class PreviewProvider : PreviewParameterProvider<PreviewProvider.PreviewParam> {
    /**
     * Only the polling state must be given; the supported-methods state defaults to Success and
     * amount binding to Init.
     */
    data class PreviewParam(
        val paymentMethodsPollingInProgress: UiState,
        val supportedPaymentMethodsState: UiState = UiState.Success,
        val amountBindingState: UiState = UiState.Init,
        val supportedPaymentModels: List<PaymentMethodModel> = emptyList(),
    )

    override val values = sequenceOf(
        PreviewParam(UiState.Loading),
        PreviewParam(UiState.Success, supportedPaymentModels = listOf(PaymentMethodModel.Cash(isDefault = true, isAvailable = true))),
        PreviewParam(UiState.Error()),
    )
}

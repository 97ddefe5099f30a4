package payment.savedmethods

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dalnotec.template.core.model.PaymentMethodsPollingStatus

/**
 * The dialog before any status, after a success and after a timeout, for PaymentLinkProgressDialogPreview.
 */
class PaymentLinkProgressDialogPreviewParameterProvider :
    PreviewParameterProvider<PaymentLinkProgressDialogPreviewParameterProvider.DeliveryDatePreviewData> {
    data class DeliveryDatePreviewData(val status: PaymentMethodsPollingStatus?)

    override val values: Sequence<DeliveryDatePreviewData> =
        sequenceOf(null, PaymentMethodsPollingStatus.SUCCESS, PaymentMethodsPollingStatus.TIMEOUT).map(::DeliveryDatePreviewData)
}

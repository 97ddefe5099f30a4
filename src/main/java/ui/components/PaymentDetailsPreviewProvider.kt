/*
 * Feeds PaymentDetailsPreview two parameter sets, one preview per element of values. Each set
 * pairs a fee-display flag with a payment summary and optional payment info.
 */
package ui.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.store3.DeliveryAddress
import app.store3.DiscountPrivilegeUiModel
import app.store3.PaymentDetailsUiModel
import app.store3.PaymentInfoUiModel
import java.math.BigDecimal

/**
 * A delivery paid in cash, and a pickup with a promotion and no payment info, for PaymentDetailsPreview.
 */
class PaymentDetailsPreviewProvider : PreviewParameterProvider<PaymentDetailsPreviewProvider.PaymentDetailsPreviewParameter> {
    /**
     * paymentInfo is nullable, and the second sample passes null so the preview shows the case
     * with no payment info.
     */
    data class PaymentDetailsPreviewParameter(
        val showDeliveryFee: Boolean,
        val paymentDetailsUiModel: PaymentDetailsUiModel,
        val paymentInfo: PaymentInfoUiModel?,
    )

    /**
     * In both samples the fourth amount is the third plus the first minus the second: 321.50 + 49
     * − 0 = 370.50 and 321.50 + 0 − 20 = 301.50. showDeliveryFee is true only in the sample whose
     * first amount is non-zero.
     */
    override val values: Sequence<PaymentDetailsPreviewParameter> = sequenceOf(
        PaymentDetailsPreviewParameter(
            true,
            PaymentDetailsUiModel(BigDecimal("49"), BigDecimal.ZERO, BigDecimal("321.50"), BigDecimal("370.50"), DiscountPrivilegeUiModel(null, null, null)),
            PaymentInfoUiModel(DeliveryAddress.PaymentMethodVariant.CashPaymentMethod()),
        ),
        PaymentDetailsPreviewParameter(
            false,
            PaymentDetailsUiModel(BigDecimal.ZERO, BigDecimal("20"), BigDecimal("321.50"), BigDecimal("301.50"), DiscountPrivilegeUiModel(null, null, null)),
            null,
        ),
    )
}

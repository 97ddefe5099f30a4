/*
 * Holds three preview providers for the payment-method screens; each builds its fixed samples once
 * as a sequence that the previews render one per entry.
 */
package payment.savedmethods

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.resources.R
import com.dalnotec.template.core.model.PaymentMethodModel

/**
 * The add-a-method section loading, below the card limit and at it, for AddPaymentMethodsSectionPreview.
 */
class AddressDetailsPreviewParamsProvider : PreviewParameterProvider<AddressDetailsPreviewParamsProvider.ThemeBundle> {
    /**
     * The defaults set a limit of three cards, a 1.00 charge amount and every wallet option on, so
     * the samples only set isLoading and count.
     */
    data class ThemeBundle(
        val isLoading: Boolean,
        val count: Int,
        val maxCount: Int = 3,
        val cardChargeAndRefundAmount: String = "1.00",
        val isCreditOrDebitEnabled: Boolean = true,
        val isGCashEnabled: Boolean = true,
        val showGCashWallet: Boolean = true,
    )

    /**
     * The samples are loading with 0 cards, 1 of 3 cards, and 3 of 3, which matches the default
     * maxCount.
     */
    override val values = sequenceOf(ThemeBundle(isLoading = true, count = 0), ThemeBundle(false, 1), ThemeBundle(false, 3))
}

/**
 * A selected radio row, a default row and an unavailable row, for PaymentMethodItemPreview.
 */
class PaymentMethodPreviewProvider : PreviewParameterProvider<PaymentMethodPreviewProvider.PaymentMethodPreviewParameter> {
    data class PaymentMethodPreviewParameter(
        val name: String,
        val label: String? = null,
        val description: String? = null,
        val icons: List<Int> = listOf(R.drawable.ic_cash),
        val isNew: Boolean = false,
        val role: Role = Role.RadioButton,
        val selected: Boolean? = null,
        val enabled: Boolean = true,
    )

    /**
     * The first row keeps the RadioButton role, the second switches to Button with a masked label
     * and isNew, and the third is disabled; all three use the cash icon.
     */
    override val values = sequenceOf(
        PaymentMethodPreviewParameter("Cash", selected = true),
        PaymentMethodPreviewParameter("Card", label = "**** 4242", isNew = true, role = Role.Button),
        PaymentMethodPreviewParameter("E-wallet", enabled = false),
    )
}

/**
 * Cash as the default and a second cash row, for ChangeDefaultPaymentMethodSheetPreview.
 */
class ConsentPreviewProvider : PreviewParameterProvider<ConsentPreviewProvider.PaymentMethodPreviewParameter> {
    data class PaymentMethodPreviewParameter(val items: List<PaymentMethodModel>)

    /**
     * A single sample: the first Cash model is set as the default by name, and the second is built
     * from positional arguments.
     */
    override val values = sequenceOf(
        PaymentMethodPreviewParameter(listOf(PaymentMethodModel.Cash(isDefault = true, isAvailable = true), PaymentMethodModel.Cash(false, true))),
    )
}

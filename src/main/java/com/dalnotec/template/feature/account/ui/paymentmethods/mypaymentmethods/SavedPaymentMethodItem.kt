/*
 * Draws the payment list's rows and its add-a-method block by mapping domain models onto the
 * shared payment list components. SavedPaymentMethodItem turns one PaymentMethodModel into a UI
 * model and passes the cash amount, its input text and any validation error to the row. It holds
 * no state and hands edits back through onCashAmountInputChange. NewPaymentMethodSection works out
 * the saved-card count and whether a wallet is already linked, remembering both until the saved
 * list changes. It maps its two add actions to NewPaymentMethod.Maya and NewPaymentMethod.GCash.
 */
package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.address.PaymentMethodValidationError
import app.address.WindowWidthClass
import app.address.toUiModel
import com.dalnotec.template.core.model.NewPaymentMethod
import com.dalnotec.template.core.model.PaymentMethodModel
import com.dalnotec.template.core.model.SupportedPaymentOption
import com.dalnotec.template.core.model.extension.containsLinkedGCashWallet
import com.dalnotec.template.core.model.extension.countNumberOfSavedCards
import com.dalnotec.template.core.model.hasLinkedGCashWalletOption
import com.dalnotec.template.core.model.hasSavedMayaCardOption
import com.dalnotec.template.core.model.isCash
import java.math.BigDecimal
import payment.savedmethods.AddPaymentMethodsSection
import payment.savedmethods.PaymentMethodItem

/**
 * One saved or supported method of the list as a PaymentMethodItem: a radio row at checkout, where
 * a selected cash row opens its amount field, a plain row from the account.
 */
@Composable
internal fun SavedPaymentMethodItem(
    paymentMethod: PaymentMethodModel,
    isSelected: Boolean,
    isCheckout: Boolean,
    cashAmount: BigDecimal,
    cashAmountInput: String,
    validationError: PaymentMethodValidationError?,
    onCashAmountInputChange: (String) -> Unit,
    onClick: () -> Unit,
) {
    // The row always uses the large-width UI model, whatever the actual window size.
    val uiModel = paymentMethod.toUiModel(WindowWidthClass.LARGE)
    // isNew takes the model's isDefault value and enabled follows isAvailable. A missing name
    // resource becomes an empty name, while a missing description stays null.
    PaymentMethodItem(
        label = uiModel.paymentInfo,
        icons = uiModel.icons.filterNotNull(),
        isNew = uiModel.isDefault,
        role = if (isCheckout) Role.RadioButton else Role.Button,
        name = uiModel.name?.let { stringResource(it) }.orEmpty(),
        description = uiModel.description?.let { stringResource(it) },
        onClick = onClick,
        selected = isSelected,
        enabled = uiModel.isAvailable,
        expanded = isSelected && paymentMethod.isCash,
        amountText = cashAmountInput,
        amount = cashAmount,
        error = validationError,
        onAmountChange = onCashAmountInputChange,
    )
}

/**
 * The add-a-method block: a card while the saved cards are below [cashAmountPlaceholder], the
 * wallet when it is supported and not linked yet.
 */
@Composable
internal fun NewPaymentMethodSection(
    supportedPaymentMethods: List<SupportedPaymentOption>,
    savedPaymentMethods: List<PaymentMethodModel>,
    isLoading: Boolean,
    cashAmountPlaceholder: Int,
    cashAmountText: String,
    onClickPaymentMethodItem: (NewPaymentMethod) -> Unit,
) {
    // This is recomputed only when a different saved list is passed; once a GCash wallet is
    // linked, the wallet option is disabled.
    val isLinkedDone = remember(savedPaymentMethods) { savedPaymentMethods.containsLinkedGCashWallet() }
    // maxCount comes from cashAmountPlaceholder and the charge-and-refund text from
    // cashAmountText. The card option depends only on the supported options, while the wallet is
    // shown when supported and stays enabled only until one is linked.
    AddPaymentMethodsSection(
        isLoading = isLoading,
        count = remember(savedPaymentMethods) { savedPaymentMethods.countNumberOfSavedCards() },
        maxCount = cashAmountPlaceholder,
        cardChargeAndRefundAmount = cashAmountText,
        isCreditOrDebitEnabled = supportedPaymentMethods.hasSavedMayaCardOption(),
        isGCashEnabled = !isLinkedDone,
        showGCashWallet = supportedPaymentMethods.hasLinkedGCashWalletOption(),
        onClickAddCreditOrDebitCard = { onClickPaymentMethodItem(NewPaymentMethod.Maya) },
        onClickLinkGCashWallet = { onClickPaymentMethodItem(NewPaymentMethod.GCash) },
    )
}

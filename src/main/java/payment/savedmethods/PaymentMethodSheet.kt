/*
 * Shows a bottom sheet where the user picks one saved payment method from a list and confirms it.
 * A single MutableState holds the current choice. It starts at the first item marked default, list
 * rows write to it when tapped, each row reads it to show whether it is selected, and the confirm
 * button reads it to pass the chosen model to onClickConfirm. When nothing is selected, confirm
 * does nothing.
 */
package payment.savedmethods

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import app.address.PaymentMethodUiModel
import app.address.WindowWidthClass
import app.address.toUiModel
import app.resources.R.string as StringResIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.BottomSheetAppBar
import app.ui.components.PrimaryButton
import app.util.isTrue

import com.dalnotec.template.core.model.PaymentMethodModel

/**
 * The default header is an app bar whose close action calls onClickClose. A caller that passes its
 * own header must wire closing itself, because the sheet uses onClickClose nowhere else.
 */
@Composable
fun ChangeDefaultPaymentMethodSheet(
    items: List<PaymentMethodModel>,
    onClickClose: () -> Unit,
    onClickConfirm: (PaymentMethodModel) -> Unit,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = {
        BottomSheetAppBar(
            title = stringResource(StringResIds.title),
            onClickClose = onClickClose,
        )
    },
) {
    // Starts at the first item whose isDefault passes isTrue, or null when the list is empty or
    // has no default. The remember call has no key, so the choice survives recomposition even when
    // items changes.
    val selectedPaymentMethod =
        remember { mutableStateOf(items.firstOrNull { it.isDefault.isTrue() }) }
    Column(
        modifier = modifier.navigationBarsPadding(),
    ) {
        header()

        // The builder is remembered per items, so a new lambda is made only for a new list. It
        // captures the same selection state, so row taps keep updating the shared value.
        val content: LazyListScope.() -> Unit = remember(items) {
            {
                buildPaymentMethodList(
                    items = items,
                    selectedPaymentMethod = selectedPaymentMethod,
                    scope = this,
                )
            }
        }
        LazyColumn(content = content)

        HorizontalDivider(
            modifier = Modifier.padding(top = AppTheme.dimensions.l),
        )

        val confirmText = stringResource(StringResIds.confirm)
        // This is keyed on the callback, so the click lambda is rebuilt only when the caller
        // passes a new one.
        val onClickConfirm = remember(onClickConfirm) {
            { confirmSelection(selectedPaymentMethod, onClickConfirm) }
        }
        PrimaryButton(
            text = confirmText,
            onClick = onClickConfirm,
            modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.l),
        )
    }
}

/**
 * Renders the sheet for each parameter set from ConsentPreviewProvider, with no-op callbacks.
 */
@Composable
@Preview
private fun ChangeDefaultPaymentMethodSheetPreview(
    @PreviewParameter(ConsentPreviewProvider::class)
    data: ConsentPreviewProvider.PaymentMethodPreviewParameter,
) {
    ComposeTheme {
        Surface {
            ChangeDefaultPaymentMethodSheet(
                items = data.items,
                onClickClose = {},
                onClickConfirm = {},
            )
        }
    }
}

/**
 * Adds a list of payment methods to the LazyColumn
 */
private fun buildPaymentMethodList(
    items: List<PaymentMethodModel>,
    selectedPaymentMethod: MutableState<PaymentMethodModel?>,
    scope: LazyListScope,
) {
    // Each row compares its model with the choice by equality, so tapping one row clears the mark
    // on the previous row. Two equal models would both show as selected.
    scope.items(items) { paymentMethod ->
        // Get UI model for this payment method
        val uiModel: PaymentMethodUiModel = paymentMethod.toUiModel(
            iconSize = WindowWidthClass.LARGE,
        )

        // Shows the payment method as a selectable radio item
        PaymentMethodItem(
            name = uiModel.name?.let { stringResource(it) }.orEmpty(),
            icons = uiModel.icons.filterNotNull(),
            isNew = uiModel.isDefault,
            role = Role.RadioButton,
            description = uiModel.description?.let { stringResource(it) }.orEmpty(),
            label = uiModel.paymentInfo,
            selected = selectedPaymentMethod.selectedPaymentMethod == paymentMethod,
            onClick = remember(paymentMethod) {
                { selectedPaymentMethod.selectedPaymentMethod = paymentMethod }
            },
        )
    }
}

/**
 * A named accessor over value. Reading it during composition makes the reader recompose when the
 * choice changes.
 */
private var MutableState<PaymentMethodModel?>.selectedPaymentMethod: PaymentMethodModel?
    get() = value
    set(value) { this.value = value }

private fun confirmSelection(
    selectedPaymentMethod: MutableState<PaymentMethodModel?>,
    onClickConfirm: (PaymentMethodModel) -> Unit,
) {
    // Returns early when nothing is chosen, for example when no item is default and the user has
    // not tapped a row, so the callback never receives null.
    val selectedPaymentMethod = selectedPaymentMethod.selectedPaymentMethod ?: return
    onClickConfirm(selectedPaymentMethod)
}

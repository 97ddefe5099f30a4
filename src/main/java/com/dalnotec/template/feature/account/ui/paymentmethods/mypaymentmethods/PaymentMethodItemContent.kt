/*
 * Renders one row of a lazy payment-method list from an index by looking up the model, deriving
 * selection and display values, and passing them with click and text callbacks to
 * PaymentMethodItem. Selection lives in selectedModelState, which all rows share, so picking a row
 * in radio mode changes which row every other row shows as selected. enteredTextState is likewise
 * a single state that every row reads and writes.
 */
package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.address.WindowWidthClass
import app.address.toUiModel
import app.util.isTrue
import com.dalnotec.template.core.model.PaymentMethodModel
import com.dalnotec.template.core.model.isCash
import java.math.BigDecimal
import payment.savedmethods.PaymentMethodItem
import app.address.PaymentMethodValidationError

class PaymentMethodItemContent(
    private val models: List<PaymentMethodModel>,
    private val selectedModelState: MutableState<PaymentMethodModel?>,
    private val isRadioMode: Boolean,
    private val onSelect: (PaymentMethodModel) -> Unit,
    private val amount: BigDecimal,
    private val validationError: PaymentMethodValidationError,
    private val enteredTextState: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within models, or the lookup throws.
        val model = models[index]
        // Entries in models are non-null, so a null selection leaves every row unselected.
        val isSelected = model == getSelectedPaymentMethodModel(selectedModelState)
        // Cash entry mode applies only to the selected row whose isCash passes isTrue.
        val isCashSelected = isSelected && model.isCash.isTrue
        val uiModel = model.toUiModel(WindowWidthClass.LARGE)
        val title = uiModel.description?.let { stringResource(it) }
        val contentDescription = uiModel.name?.let { stringResource(it) } ?: ""
        val role = if (isRadioMode) Role.RadioButton else Role.Button
        // Radio mode only writes the shared selection and never calls onSelect; otherwise onSelect
        // runs and the selection state is left alone.
        val onClick = {
            if (isRadioMode) {
                setSelectedPaymentMethodModel(selectedModelState, model)
            } else {
                onSelect(model)
            }
        }
        val onTextChanged: (String) -> Unit = { text ->
            setEnteredText(enteredTextState, text)
        }
        PaymentMethodItem(
            title = title,
            icons = uiModel.icons,
            isDefault = uiModel.isDefault,
            role = role,
            contentDescription = contentDescription,
            paymentMethodInfo = uiModel.paymentInfo,
            onClick = onClick,
            selected = isSelected,
            isAvailable = uiModel.isAvailable,
            isCashSelected = isCashSelected,
            enteredText = getEnteredText(enteredTextState),
            amount = amount,
            validationError = validationError,
            onTextChanged = onTextChanged,
        )
    }
}

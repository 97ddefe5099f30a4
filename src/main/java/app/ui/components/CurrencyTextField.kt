package app.ui.components

import android.icu.text.DecimalFormatSymbols
import android.text.TextUtils
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.dispatch.AppLocale
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.TextFieldStyle
import components.AppTextField

/**
A composable function that represents a currency text field,
allowing users to enter a monetary value.

@param value The currently entered monetary value.
@param currencyCode The currency code used for formatting.
@param onValueChange Callback function triggered when the value changes.
@param modifier Modifier to apply to the composable.
@param onFocusChanged Callback function triggered when focus changes.
@param label the text which the field attaches.
@param placeholder the text which is the placeholder.
@param supportingText the text which the field attaches bottom of the field.
@param error the error text of the field.
@param textFieldStyle the visual setting of the text fields.
@param options the keyboard options of the field.
@param action the keyboard action of the field.
@param enabled the visual an experience in disabled status.
@param readOnly the visual an experience in UnModifiable status.
@param singleLine the visual an experience in one line of status.
@param maximumFractionDigits the maximum number of fraction digits used when formatting.
@param decimalPlaces the number of decimal places allowed in the input.
@param leadingIcon the optional icon shown at the start of the field.
@param trailingIcon the optional icon shown at the end of the field.

@return Unit
 **/
@Composable
fun AppCurrencyTextField(
    value: String,
    currencyCode: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onFocusChanged: (FocusState) -> Unit = {},
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    error: String? = null,
    textFieldStyle: TextFieldStyle = AppTheme.styles.textField.defaultStyle(),
    options: KeyboardOptions = KeyboardOptions.Default,
    action: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    maximumFractionDigits: Int = 0,
    decimalPlaces: Int = 0,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // This regex goes to the visual transformation, and lets typed text with decimals through.
    val filter = buildDecimalRegex(decimalPlaces = decimalPlaces)
    val visualTransformation =
        CurrencyVisualTransformation(
            decimalRegex = filter,
            currencyCode = currencyCode,
            maximumFractionDigits = maximumFractionDigits,
            minimumFractionDigits = decimalPlaces,
            locale = AppLocale.getCurrentLocale(),
        )

    // Forces the decimal keyboard whatever the caller set, while keeping the caller's other
    // keyboard options.
    val options =
        options.copy(
            keyboardType = KeyboardType.Decimal,
        )

    // Keyed on onValueChange and decimalPlaces so the wrapper keeps its identity across
    // recompositions until the caller passes a new callback or precision.
    val onValueChangeCallback: (String) -> Unit =
        remember(onValueChange, decimalPlaces) { { handleDigitInput(onValueChange, value = it, decimalRegex = filter) } }

    AppTextField(
        value = value,
        onValueChange = onValueChangeCallback,
        modifier = modifier,
        onFocusChanged = onFocusChanged,
        label = label,
        placeholder = placeholder,
        supportingText = error ?: supportingText,
        isError = error != null,
        style = textFieldStyle,
        keyboardOptions = options,
        keyboardActions = action,
        enabled = enabled,
        readOnly = readOnly,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
    )
}

@Preview(showBackground = true)
@Composable
private fun AppCurrencyTextFieldPreview() {
    ComposeTheme {
        AppCurrencyTextField(
            modifier = Modifier.padding(16.dp),
            value = "456645",
            onValueChange = {},
            currencyCode = "USD",
        )
    }
}

// Accepts an empty value, digits only (leading zeros removed) or an amount that the decimal
// regex allows; other input is ignored.
private fun handleDigitInput(
    onValueChange: (String) -> Unit,
    value: String,
    decimalRegex: Regex,
) {
    when {
        // Empty input is forwarded so the user can clear the field.
        value.isEmpty() -> onValueChange("")
        // Strings made up solely of digits are passed on with leading zeros stripped: "007"
        // becomes "7", and "0" becomes "", which clears the field.
        TextUtils.isDigitsOnly(value) -> onValueChange(value.trimStart('0'))
        // With decimal places allowed, "12.5" is passed on as typed. Any other input never
        // reaches onValueChange, so the field keeps its previous value.
        decimalRegex.matches(value) -> onValueChange(value)
    }
}

private fun buildDecimalRegex(decimalPlaces: Int): Regex {
    val regexStr =
        if (decimalPlaces > 0) {
            "^\\d+(\\${DecimalFormatSymbols.getInstance(AppLocale.getCurrentLocale()).decimalSeparator}\\d{0,$decimalPlaces})?$"
        } else {
            "^\\d+$"
        }
    return Regex(regexStr)
}

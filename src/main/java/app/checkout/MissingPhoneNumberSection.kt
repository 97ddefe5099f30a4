/*
 * Renders a checkout section that asks for a missing phone number: a bold heading above a phone
 * field with a country picker. The number, country code and last validation result are held in
 * rememberSaveable state inside the composable, so they outlive recomposition and saved-instance
 * restores. The field's callbacks write edits into that state and forward them to the caller,
 * while validation results stay local and only drive the error display. A preview renders the
 * section for each state from PhoneNumberPreviewProvider.
 */
package app.checkout

import app.brand.ValidationState
import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.withColor
import app.ui.components.AppPhoneNumberTextField
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

/**
 * Both inputs only seed local state; each edit of the number or the country code is reported to
 * onChangePhoneNumber (country code, number, true), as the guest section reports its phone field.
 */
@Composable public fun MissingPhoneNumberSection(
    countryCode: String,
    phoneNumber: String,
    supportedCountryCodeList: Set<String>,
    onChangePhoneNumber: (String, String, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // With no keys, the initializer runs only on first composition, so a later countryCode or
    // phoneNumber argument does not replace what the user already sees; the same holds for the
    // number state below.
    val countryCodeState = rememberSaveable {
        mutableStateOf(countryCode)
    }
    val phoneNumberState = rememberSaveable {
        mutableStateOf(phoneNumber)
    }
    // Null means there is no error to show; it starts null so the field is not marked until it
    // reports a validation state.
    val errorState = rememberSaveable {
        mutableStateOf<ValidationState?>(null)
    }
    // Read during composition because the onDone lambda runs later from a keyboard action, where
    // CompositionLocals cannot be read.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier
            .background(AppTheme.colors.background.primary)
            .padding(
                vertical = AppTheme.dimensions.verticalPadding,
                horizontal = AppTheme.dimensions.contentPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.missingPhoneNumberTitle),
            style = AppTheme.typography.title
                .bold()
                .withColor(AppTheme.colors.text.heading)
        )
        // Each callback pairs the new value with the other stored value, so the caller always
        // receives the full current code and number. isError turns on for any non-null state, but
        // message text exists only for Empty and Invalid, so any other ValidationState subtype
        // would mark the field without a message. The country list follows the set's iteration
        // order.
        AppPhoneNumberTextField(
            value = phoneNumberState.value,
            selectedCountryCode = countryCodeState.value,
            countryCodeList = supportedCountryCodeList.toList(),
            onValueChange = {
                phoneNumberState.value = it
                onChangePhoneNumber(countryCodeState.value, it, true)
            },
            onCountryChange = {
                countryCodeState.value = it
                onChangePhoneNumber(it, phoneNumberState.value, true)
            },
            onPhoneNumberInputStateChange = {
                errorState.value = it
            },
            modifier = Modifier.padding(top = AppTheme.dimensions.contentPadding),
            label = stringResource(StringIds.phoneNumberLabel),
            placeholder = stringResource(StringIds.phoneNumberPlaceholder),
            mandatoryText = stringResource(StringIds.phoneNumberSupportingText),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            isError = errorState.value != null,
            error = when (errorState.value) {
                is ValidationState.Empty -> stringResource(id = StringIds.emptyPhoneNumberError)
                is ValidationState.Invalid -> stringResource(id = StringIds.invalidPhoneNumberError)
                else -> null
            },
            singleLine = true,
            maxLine = 1,
        )
    }
}

/**
 * The supported codes hold only the state's own country code and changes go to a no-op lambda, so
 * the preview shows fixed input.
 */
@Preview
@Composable
private fun MissingPhoneNumberSectionPreview(
    @PreviewParameter(PhoneNumberPreviewProvider::class) previewState: PhoneNumberPreviewProvider.PhoneNumberPreviewState
) {
    ComposeTheme {
        MissingPhoneNumberSection(
            countryCode = previewState.countryCode,
            phoneNumber = previewState.phoneNumber,
            supportedCountryCodeList = setOf(previewState.countryCode),
            onChangePhoneNumber = { _, _, _ -> }
        )
    }
}

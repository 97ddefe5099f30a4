/*
 * Renders the checkout form where a guest enters first name, last name and phone number, and
 * reports each edit to the caller. Each field keeps its own saveable text state, seeded once from
 * the parameters, so typing shows up at once without waiting for the caller to pass new values
 * back in. Every edit or focus gain calls the matching callback with the current text and a
 * Boolean flag: true for an edit or country change, false for a focus gain. Validation stays with
 * the caller, which passes back nullable ValidationState values that choose each field's error
 * text and error styling.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R
import app.brand.ValidationState
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.ui.components.AppPhoneNumberTextField
import components.AppTextField
import app.util.filterCharacters

/**
 * A null error parameter means the field is shown as valid. Any non-null state, whatever its kind,
 * turns on isError, and the when blocks below pick the text shown.
 */
@Composable
fun GuestRequiredInformationSection(
    firstName: String,
    lastName: String,
    countryCode: String,
    phoneNumber: String,
    supportedCountryCodeList: Set<String>,
    firstNameError: ValidationState?,
    lastNameError: ValidationState?,
    phoneNumberError: ValidationState?,
    onChangeFirstName: (String, Boolean) -> Unit,
    onChangeLastName: (String, Boolean) -> Unit,
    onChangePhoneNumber: (String, String, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The parameter is read only when the state is first created or restored, so later changes to
    // firstName from the caller do not overwrite what the guest has typed. The value survives
    // configuration changes because it is kept in the saved instance state.
    var firstNameInput by rememberSaveable { mutableStateOf(firstName) }
    var lastNameInput by rememberSaveable { mutableStateOf(lastName) }
    var phoneNumberInput by rememberSaveable { mutableStateOf(phoneNumber) }

    val dimensions = AppTheme.dimensions

    Column(
        modifier = modifier
            .background(AppTheme.colors.background.primary)
            .padding(
                horizontal = dimensions.contentPadding,
                vertical = dimensions.verticalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.guest_required_information_title),
            style = AppTheme.typography.title
                .bold()
                .withColor(AppTheme.colors.text.primary)
        )
        Spacer(modifier = Modifier.height(dimensions.titleSpacing))
        Text(
            stringResource(R.string.guest_required_information_description),
            style = AppTheme.typography.body
                .normal()
                .withColor(AppTheme.colors.text.secondary)
        )
        Spacer(modifier = Modifier.height(dimensions.contentPadding))
        AppTextField(
            value = firstNameInput,
            onValueChange = {
                firstNameInput = it.filterCharacters()
                onChangeFirstName(firstNameInput, true)
            },
            onFocusChanged = {
                if (it.isFocused) {
                    // Gaining focus sends the unchanged text with false, so the caller can tell a
                    // focus event from an edit.
                    onChangeFirstName(firstNameInput, false)
                }
            },
            placeholder = stringResource(R.string.first_name_placeholder),
            label = stringResource(R.string.required_field_label),
            errorText = when (firstNameError) {
                // InvalidWithMessage shows the caller's own message. Any other non-null state
                // falls back to the generic first-name error string.
                null -> null
                is ValidationState.InvalidWithMessage -> firstNameError.message
                else -> stringResource(R.string.first_name_error)
            },
            supportingText = stringResource(R.string.first_name_supporting_text),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            contentType = ContentType.PersonFirstName,
            isError = firstNameError != null,
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(dimensions.fieldSpacing))
        // This follows the same filter, callback and focus rules as the first-name field.
        AppTextField(
            value = lastNameInput,
            onValueChange = {
                lastNameInput = it.filterCharacters()
                onChangeLastName(lastNameInput, true)
            },
            onFocusChanged = {
                if (it.isFocused) {
                    onChangeLastName(lastNameInput, false)
                }
            },
            placeholder = stringResource(R.string.last_name_placeholder),
            label = stringResource(R.string.required_field_label),
            errorText = when (lastNameError) {
                null -> null
                is ValidationState.InvalidWithMessage -> lastNameError.message
                else -> stringResource(R.string.last_name_error)
            },
            supportingText = stringResource(R.string.last_name_supporting_text),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            contentType = ContentType.PersonLastName,
            isError = lastNameError != null,
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(dimensions.fieldSpacing))
        // Phone input is stored as typed, without filterCharacters. The set becomes a list in the
        // set's own iteration order.
        AppPhoneNumberTextField(
            value = phoneNumberInput,
            selectedCountryCode = countryCode,
            countryCodeList = supportedCountryCodeList.toList(),
            onValueChange = {
                phoneNumberInput = it
                onChangePhoneNumber(countryCode, phoneNumberInput, true)
            },
            onCountryChange = {
                onChangePhoneNumber(it, phoneNumberInput, true)
            },
            onPhoneNumberInputStateChange = {},
            onFocusChange = {
                if (it.isFocused) {
                    // A focus gain sends the current country and number with false, matching the
                    // name fields.
                    onChangePhoneNumber(countryCode, phoneNumberInput, false)
                }
            },
            countryPickerTitle = stringResource(R.string.country_picker_title),
            mandatoryText = stringResource(R.string.required_field_label),
            label = stringResource(R.string.phone_number_label),
            error = when (phoneNumberError) {
                null -> null
                // Unlike the name fields, the phone field maps the plain Invalid state to its own
                // message before the message-carrying and generic cases.
                ValidationState.Invalid -> stringResource(R.string.phone_number_invalid_error)
                is ValidationState.InvalidWithMessage -> phoneNumberError.message
                else -> stringResource(R.string.phone_number_error)
            },
            isError = phoneNumberError != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
            singleLine = true
        )
    }
}

/**
 * The preview fills every value with blank strings and every error with ValidationState.Empty.
 * Because Empty is non-null, all three fields render with error styling.
 */
@Composable
@Preview
private fun GuestRequiredInformationSectionPreview(
    @PreviewParameter(OrderPreviewParams::class) orderPreviewArgs: OrderPreviewParams.OrderPreviewArgs,
) = ComposeTheme {
    // The callbacks do nothing, so typing in the preview changes only the local saveable state.
    GuestRequiredInformationSection(
        firstName = "",
        lastName = "",
        countryCode = "",
        phoneNumber = "",
        supportedCountryCodeList = emptySet(),
        firstNameError = ValidationState.Empty,
        lastNameError = ValidationState.Empty,
        phoneNumberError = ValidationState.Empty,
        onChangeFirstName = { _, _ -> },
        onChangeLastName = { _, _ -> },
        onChangePhoneNumber = { _, _, _ -> },
    )
}

/*
 * Builds the email registration screen and connects it to a view model that validates each field.
 * The public composable creates the view model through an assisted Hilt factory, collects its
 * error, country-code and loading flows, and passes them with view-model callbacks into a private
 * content composable. The content composable keeps the typed values in saveable state and reports
 * every edit and every focus gain back through those callbacks. It then shows whatever validation
 * results come back. Submission clears focus, then asks the view model to submit, and one-shot
 * success events go to the caller as the two strings of a pair. Small helpers draw the
 * dialog-driven date-of-birth field and the password rule checklist.
 */
package feature.auth.registerwithemail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import otpinput.BottomBar
import catalog.BirthDateMode
import app.brand.LocalBrandConfig
import app.storehours.showError
import app.state3.findUiState
import app.brand.ValidationState
import app.util.collectAsEffect
import common.formatDate
import common.sanitize
import components.AppClickableTextField
import app.ui.components.AppDatePickerDialog
import components.AppPasswordTextField
import app.ui.components.AppPhoneNumberTextField
import app.ui.components.AppPrimaryCircularProgressIndicator
import components.AppTextField
import java.time.LocalDate
import phonenumber.supportsPhoneNumber
import app.resources.R.drawable as Drawables
import app.resources.R.string as Strings
import support.dateFormat
import support.dateOfBirthErrorText
import support.dateOfBirthLabel
import support.dateOfBirthPlaceholder
import support.datePickerBounds
import support.datePickerTitle
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.semiBold as emphasized
import app.theme.normal as plain
import app.theme.withColor
import app.state3.UiState
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.validation.PasswordRule

/**
 * Stateful entry point. The default view model is built with the assisted factory, so
 * dateOfBirthAgeRange and minPasswordLength are fixed when it is created. The creation callback
 * runs only when no instance exists yet for the current store owner, so later changes to these two
 * arguments do not reach an existing view model. birthDateMode and isPasswordRequired are passed
 * straight through on each call instead.
 */
@Composable
fun RegisterWithEmailScreen(
    birthDateMode: BirthDateMode,
    dateOfBirthAgeRange: IntRange,
    minPasswordLength: Int,
    isPasswordRequired: Boolean,
    onClickClose: () -> Unit,
    onClickLogin: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
    onRegistrationSubmissionSuccessful: (String, String) -> Unit,
    viewModel: RegisterWithEmailViewModel =
        hiltViewModel<RegisterWithEmailViewModel, RegisterWithEmailViewModel.Factory>(
            creationCallback = { factory -> factory.create(dateOfBirthAgeRange, minPasswordLength) },
        ),
) {
    // The brand configuration is read here only for its country code, which seeds the country-code
    // load below.
    val brandConfiguration = LocalBrandConfig.current
    // The context is captured during composition so the error collector, which runs outside
    // composition, can pass it to showError.
    val context = LocalContext.current
    // Each emitted throwable is shown through showError; a null emission is skipped by the safe
    // call.
    viewModel.errors.collectAsEffect { throwable ->
        throwable?.showError(context)
    }
    // The list of UI states is used only to derive isLoading for the registration action.
    val actionStates by viewModel.uiStates.collectAsStateWithLifecycle()
    // Each field error is collected with lifecycle awareness; a null value means the content shows
    // no error text and isError is false for that field.
    val firstNameError by viewModel.firstNameError.collectAsStateWithLifecycle()
    val lastNameError by viewModel.lastNameError.collectAsStateWithLifecycle()
    val dateOfBirthError by viewModel.dateOfBirthError.collectAsStateWithLifecycle()
    val emailError by viewModel.emailError.collectAsStateWithLifecycle()
    // A set of failed password rules; the empty set is the no-error state and also hides the rule
    // checklist.
    val passwordErrors by viewModel.passwordErrors.collectAsStateWithLifecycle()
    val phoneNumberError by viewModel.phoneNumberError.collectAsStateWithLifecycle()
    val countryCodes by viewModel.countryCodes.collectAsStateWithLifecycle()
    // This selected code drives both the phone field's displayed code and whether the phone field
    // is shown at all.
    val countryCode by viewModel.selectedCountryCode.collectAsStateWithLifecycle()
    // Success is handled as a one-shot event rather than as state, so the caller's navigation
    // callback fires once per emission and not on every recomposition.
    viewModel.registrationSuccess.collectAsEffect { result ->
        onRegistrationSubmissionSuccessful(result.first, result.second)
    }
    // Keyed on Unit, this runs once each time the screen enters composition. It does not run again
    // on recomposition or when the brand configuration changes.
    LaunchedEffect(Unit) {
        viewModel.loadCountryCodes(brandConfiguration.countryCode)
    }
    // isLoading is true only while the UI state matched to registrationSuccess is Loading.
    // showPhoneNumber is recomputed from the selected code on each recomposition. Submit always
    // passes isPasswordRequired and true.
    RegisterWithEmailScreenContent(
        birthDateMode = birthDateMode,
        dateOfBirthAgeRange = dateOfBirthAgeRange,
        minPasswordLength = minPasswordLength,
        countryCode = countryCode,
        dateOfBirthError = dateOfBirthError,
        emailError = emailError,
        firstNameError = firstNameError,
        isLoading = actionStates.findUiState(viewModel.registrationSuccess) is UiState.Loading,
        lastNameError = lastNameError,
        passwordErrors = passwordErrors,
        phoneNumberError = phoneNumberError,
        countryCodes = countryCodes,
        showPhoneNumber = supportsPhoneNumber(countryCode),
        isPasswordRequired = isPasswordRequired,
        onDateOfBirthChanged = viewModel::onDateOfBirthChanged,
        onEmailChanged = viewModel::onEmailChanged,
        onFirstNameChanged = viewModel::onFirstNameChanged,
        onLastNameChanged = viewModel::onLastNameChanged,
        onPasswordChanged = viewModel::onPasswordChanged,
        onPhoneNumberChanged = viewModel::onPhoneNumberChanged,
        onClickClose = onClickClose,
        onClickSubmit = { viewModel.submit(isPasswordRequired, true) },
        onClickLogin = onClickLogin,
        onClickPrivacyPolicy = onClickPrivacyPolicy,
        onClickTermsAndConditions = onClickTermsAndConditions,
    )
}

/**
 * Holds the typed field values itself and receives only validation results from the caller. Every
 * text change calls the matching callback with true, and every focus gain re-sends the current
 * value with false, so the caller sees each value before submission. Errors are mapped to
 * localized text here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RegisterWithEmailScreenContent(
    birthDateMode: BirthDateMode,
    dateOfBirthAgeRange: IntRange,
    minPasswordLength: Int,
    countryCode: String,
    dateOfBirthError: ValidationState?,
    emailError: ValidationState?,
    firstNameError: ValidationState?,
    isLoading: Boolean,
    lastNameError: ValidationState?,
    passwordErrors: Set<PasswordRule>,
    phoneNumberError: ValidationState?,
    countryCodes: Set<String>,
    showPhoneNumber: Boolean,
    isPasswordRequired: Boolean,
    onDateOfBirthChanged: (LocalDate, Boolean) -> Unit,
    onEmailChanged: (String, Boolean) -> Unit,
    onFirstNameChanged: (String, Boolean) -> Unit,
    onLastNameChanged: (String, Boolean) -> Unit,
    onPasswordChanged: (String, Boolean) -> Unit,
    onPhoneNumberChanged: (String, String, Boolean) -> Unit,
    onClickClose: () -> Unit,
    onClickSubmit: () -> Unit,
    onClickLogin: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
) {
    // Field values use rememberSaveable, so they survive configuration changes and state
    // restoration. LocalDate is Serializable, which lets the nullable date be saved the same way.
    var firstName by rememberSaveable { mutableStateOf("") }
    var lastName by rememberSaveable { mutableStateOf("") }
    var dateOfBirth by rememberSaveable { mutableStateOf<LocalDate?>(null) }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var phoneNumber by rememberSaveable { mutableStateOf("") }
    // Plain remember is used here, so an open date dialog is not restored after the activity is
    // recreated.
    var showDatePicker by remember { mutableStateOf(false) }

    // The dialog is composed only while the flag is set. Its bounds are recomputed from the
    // current date of birth each time it opens, so a previously chosen date can become the initial
    // one.
    if (showDatePicker) {
        // datePickerBounds returns earliest, latest, initial.
        val (earliestDate, latestDate, initialDate) =
            datePickerBounds(birthDateMode, dateOfBirth, dateOfBirthAgeRange)
        val title = stringResource(datePickerTitle(birthDateMode))
        val confirmText = stringResource(Strings.datePickerConfirm)
        val dismissText = stringResource(Strings.datePickerDismiss)
        val icon = painterResource(Drawables.calendar)
        // The year picker is enabled only in Full mode. Confirming closes the dialog, stores the
        // date and reports it with true. Dismissing or pressing the secondary button only closes
        // it, leaving the stored date and the view model unchanged.
        AppDatePickerDialog(
            maxDate = latestDate,
            minDate = earliestDate,
            primaryButtonText = confirmText,
            showYearPicker = birthDateMode == BirthDateMode.Full,
            startDate = initialDate,
            title = title,
            onDismiss = { showDatePicker = false },
            onPrimaryClick = { selectedDate ->
                showDatePicker = false
                dateOfBirth = selectedDate
                onDateOfBirthChanged(selectedDate, true)
            },
            icon = icon,
            secondaryButtonText = dismissText,
            onSecondaryClick = { showDatePicker = false },
        )
    }

    // The focus manager is captured here so the submit handler in the bottom bar can clear focus
    // from whichever field is active.
    val focusManager = LocalFocusManager.current
    // consumeWindowInsets marks the Scaffold's insets as already handled. The Column's later
    // imePadding then adds only the part of the keyboard height not already covered by that
    // padding, instead of counting the insets twice.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onClickClose) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
            )
        },
        bottomBar = {
            BottomBar(
                stringResource(Strings.registerButton),
                {
                    // Focus is cleared before submitting so no field keeps focus or the keyboard
                    // while the request runs. The bar's enabled-style argument is the negation of
                    // isLoading, so it follows the loading flag.
                    focusManager.clearFocus()
                    onClickSubmit()
                },
                Modifier.navigationBarsPadding().imePadding(),
                !isLoading,
                true,
                onTermsClick = onClickTermsAndConditions,
                onPrivacyClick = onClickPrivacyPolicy,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .consumeWindowInsets(paddingValues)
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .imePadding(),
        ) {
            Spacer(Modifier.height(AppTheme.dimensions.screenPadding))
            Text(
                text = stringResource(Strings.registerTitle),
                style = AppTheme.typography.headline.emphasized().withColor(AppTheme.colors.text.title),
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
            )
            Spacer(Modifier.height(AppTheme.dimensions.spacingSmall))
            Text(
                text = stringResource(Strings.registerSubtitle),
                style = AppTheme.typography.body.plain().withColor(AppTheme.colors.text.secondary),
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
            )
            Spacer(Modifier.height(AppTheme.dimensions.spacingSmall))

            // The login word doubles as the annotation tag and value, and it is the only annotated
            // span in the prompt.
            val loginText = stringResource(Strings.login)
            // The prompt is plain text, a space, then the login word styled with the secondary
            // accent colour at medium weight.
            val loginPrompt = buildAnnotatedString {
                append(stringResource(Strings.loginPrompt))
                append(" ")
                withStyle(SpanStyle(color = AppTheme.colors.accent.secondary, fontWeight = FontWeight.Medium)) {
                    pushStringAnnotation(loginText, loginText)
                    append(loginText)
                }
            }
            // A tap triggers onClickLogin only when the tapped offset lies inside the annotated
            // login word; taps on the leading prompt text find no annotation and are ignored.
            ClickableText(
                text = loginPrompt,
                style = AppTheme.typography.body.plain().withColor(AppTheme.colors.text.secondary),
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                onClick = { offset ->
                    if (loginPrompt.getStringAnnotations(loginText, offset, offset).firstOrNull() != null) {
                        onClickLogin()
                    }
                },
            )
            Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))

            // Mapping rule: null gives no text, InvalidWithMessage shows its own message, and
            // every other state, including Empty, shows the generic first-name message.
            val firstNameErrorText = when (firstNameError) {
                null -> null
                is ValidationState.InvalidWithMessage -> firstNameError.message
                else -> stringResource(Strings.firstNameInvalid)
            }
            // Input goes through sanitize before it is stored, so the field displays and reports
            // the sanitized text rather than the raw keystrokes. Gaining focus reports the current
            // value with false.
            AppTextField(
                firstName,
                { input ->
                    firstName = sanitize(input)
                    onFirstNameChanged(firstName, true)
                },
                Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                { focusState ->
                    if (focusState.isFocused) {
                        onFirstNameChanged(firstName, false)
                    }
                },
                stringResource(Strings.firstNameLabel),
                stringResource(Strings.requiredIndicator),
                firstNameErrorText,
                stringResource(Strings.firstNamePlaceholder),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                isError = firstNameError != null,
                contentType = ContentType.PersonFirstName,
                singleLine = true,
                maxLines = 1,
            )
            Spacer(Modifier.height(AppTheme.dimensions.fieldSpacing))

            // Same mapping as the first name. Because there is no separate Empty case, an empty
            // last name also shows the generic invalid text.
            val lastNameErrorText = when (lastNameError) {
                null -> null
                is ValidationState.InvalidWithMessage -> lastNameError.message
                else -> stringResource(Strings.lastNameInvalid)
            }
            // Mirrors the first-name field: edits are sanitized, stored and reported with true,
            // and focus gain re-sends the current value with false.
            AppTextField(
                lastName,
                { input ->
                    lastName = sanitize(input)
                    onLastNameChanged(lastName, true)
                },
                Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                { focusState ->
                    if (focusState.isFocused) {
                        onLastNameChanged(lastName, false)
                    }
                },
                stringResource(Strings.lastNameLabel),
                stringResource(Strings.requiredIndicator),
                lastNameErrorText,
                stringResource(Strings.lastNamePlaceholder),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                isError = lastNameError != null,
                contentType = ContentType.PersonLastName,
                singleLine = true,
                maxLines = 1,
            )
            Spacer(Modifier.height(AppTheme.dimensions.fieldSpacing))

            // The date of birth cannot be typed. Clicking the field only sets showDatePicker, and
            // the value changes only through the dialog's confirm button.
            DateOfBirth(
                birthDateMode,
                dateOfBirth,
                dateOfBirthError,
                { showDatePicker = true },
                Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
            )

            // The spacer sits inside the condition so that hiding the phone field leaves no double
            // gap before the email field.
            if (showPhoneNumber) {
                Spacer(Modifier.height(AppTheme.dimensions.fieldSpacing))
                // Unlike the name fields, Empty has its own required message here, ahead of the
                // generic invalid text.
                val phoneNumberErrorText = when (phoneNumberError) {
                    null -> null
                    ValidationState.Empty -> stringResource(Strings.phoneNumberRequired)
                    is ValidationState.InvalidWithMessage -> phoneNumberError.message
                    else -> stringResource(Strings.phoneNumberInvalid)
                }
                // Only the number is held locally; the displayed country code comes from the
                // countryCode parameter. Picking a new code reports it with the current number,
                // and the field shows that code once the view model's selected code updates. A
                // number edit reports it with the currently shown code.
                AppPhoneNumberTextField(
                    phoneNumber,
                    countryCode,
                    countryCodes.toList(),
                    { newPhoneNumber ->
                        phoneNumber = newPhoneNumber
                        onPhoneNumberChanged(countryCode, newPhoneNumber, true)
                    },
                    { newCountryCode ->
                        onPhoneNumberChanged(newCountryCode, phoneNumber, true)
                    },
                    {},
                    Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                    onFocusChange = { focusState ->
                        if (focusState.isFocused) {
                            // Gaining focus re-sends the current code and number with false,
                            // matching the other fields.
                            onPhoneNumberChanged(countryCode, phoneNumber, false)
                        }
                    },
                    label = stringResource(Strings.phoneNumberLabel),
                    mandatoryText = stringResource(Strings.requiredIndicator),
                    error = phoneNumberErrorText,
                    placeholder = stringResource(Strings.phoneNumberPlaceholder),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                    ),
                    showCountryFlag = false,
                    isError = phoneNumberError != null,
                    singleLine = true,
                )
            }
            // This spacer comes before the email field whether or not the phone field is shown.
            Spacer(Modifier.height(AppTheme.dimensions.fieldSpacing))

            // Email follows the phone pattern: Empty has its own required message,
            // InvalidWithMessage uses its text, and anything else shows the generic invalid text.
            val emailErrorText = when (emailError) {
                null -> null
                ValidationState.Empty -> stringResource(Strings.emailRequired)
                is ValidationState.InvalidWithMessage -> emailError.message
                else -> stringResource(Strings.emailInvalid)
            }
            // Email input is stored and reported exactly as typed, without sanitize. The IME
            // action is Done when no password field follows and Next otherwise, since email is
            // then the last field.
            AppTextField(
                email,
                { input ->
                    email = input
                    onEmailChanged(email, true)
                },
                Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                { focusState ->
                    if (focusState.isFocused) {
                        onEmailChanged(email, false)
                    }
                },
                stringResource(Strings.emailLabel),
                stringResource(Strings.requiredIndicator),
                emailErrorText,
                stringResource(Strings.emailPlaceholder),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = if (!isPasswordRequired) ImeAction.Done else ImeAction.Next,
                ),
                isError = emailError != null,
                contentType = ContentType.EmailAddress,
                singleLine = true,
            )

            // The password field and its checklist are composed only when a password is required;
            // otherwise email is the last input.
            if (isPasswordRequired) {
                Spacer(Modifier.height(AppTheme.dimensions.fieldSpacing))
                // hasPasswordErrors drives both isError and the text colour. The message under the
                // field is set only when errors exist and none is a ServerError. For example, a
                // set holding only Uppercase shows the generic invalid text, while a set holding a
                // ServerError shows no text under the field but still marks it as an error.
                val hasPasswordErrors = passwordErrors.isNotEmpty()
                val passwordErrorText =
                    if (passwordErrors.isNotEmpty() &&
                        passwordErrors.filterIsInstance<PasswordRule.ServerError>().isEmpty()
                    ) {
                        stringResource(Strings.passwordInvalid)
                    } else {
                        null
                    }
                // With no errors the text is drawn in the secondary colour; with any error the
                // style's own colour is kept.
                val textFieldStyle = AppTheme.styles.textField.standard
                val passwordFieldStyle = textFieldStyle.copy(
                    textStyle = if (hasPasswordErrors) {
                        textFieldStyle.textStyle
                    } else {
                        textFieldStyle.textStyle.copy(color = AppTheme.colors.text.secondary)
                    },
                )
                // Arguments are positional after the lambda: modifier, label, required marker,
                // error text, placeholder, style, then keyboard options. The IME action is Done
                // because this is always the last field.
                AppPasswordTextField(
                    password,
                    { newPassword ->
                        password = newPassword
                        onPasswordChanged(password, true)
                    },
                    Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                    stringResource(Strings.passwordLabel),
                    stringResource(Strings.requiredIndicator),
                    passwordErrorText,
                    stringResource(Strings.passwordPlaceholder),
                    passwordFieldStyle,
                    KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    isError = hasPasswordErrors,
                    contentType = ContentType.NewPassword,
                    onFocusChanged = { focusState ->
                        if (focusState.isFocused) {
                            // As with the other fields, gaining focus re-sends the current
                            // password with false.
                            onPasswordChanged(password, false)
                        }
                    },
                )

                // The checklist appears only when at least one rule fails, so an empty set hides
                // it, including on a fresh form.
                if (passwordErrors.isNotEmpty()) {
                    Spacer(Modifier.height(AppTheme.dimensions.spacingSmall))
                    // ServerError entries, when present, take precedence. Their messages are
                    // listed instead of the five fixed rule items.
                    val messages = passwordErrors.filterIsInstance<PasswordRule.ServerError>()
                    // Messages replace the rule checklist when present.
                    if (messages.isEmpty()) {
                        // This rule counts as met when no MinLength entry is present. Its label
                        // uses the minLength of the first MinLength entry, falling back to
                        // minPasswordLength. For example, an entry carrying 10 with a configured
                        // length of 8 shows 10.
                        PasswordRuleItem(
                            passwordErrors.filterIsInstance<PasswordRule.MinLength>().isEmpty(),
                            stringResource(
                                Strings.passwordRuleMinLength,
                                passwordErrors.filterIsInstance<PasswordRule.MinLength>()
                                    .firstOrNull()?.minLength ?: minPasswordLength,
                            ),
                            Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                        )
                        // The character-class rules are checked by set membership using equality,
                        // so each item is met exactly when its rule is absent from the set.
                        PasswordRuleItem(
                            !passwordErrors.contains(PasswordRule.Uppercase),
                            stringResource(Strings.passwordRuleUppercase),
                            Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                        )
                        PasswordRuleItem(
                            !passwordErrors.contains(PasswordRule.Lowercase),
                            stringResource(Strings.passwordRuleLowercase),
                            Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                        )
                        PasswordRuleItem(
                            !passwordErrors.contains(PasswordRule.Digit),
                            stringResource(Strings.passwordRuleDigit),
                            Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                        )
                        PasswordRuleItem(
                            !passwordErrors.contains(PasswordRule.SpecialCharacter),
                            stringResource(Strings.passwordRuleSpecialCharacter),
                            Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                        )
                    } else {
                        // Each server message is drawn as not valid and as an error, giving the
                        // invalid icon in the error colour.
                        messages.forEach { error ->
                            PasswordRuleItem(
                                false,
                                error.message,
                                Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                                true,
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(AppTheme.dimensions.screenPadding))
        }
        // The overlay is drawn after the Column in the same content slot, so it covers the form
        // with a blocking background while loading.
        if (isLoading) {
            AppPrimaryCircularProgressIndicator(Modifier.fillMaxSize(), showBlockingBackground = true)
        }
    }
}

/**
 * Only an Empty state is shown as an error here; any other ValidationState passed in leaves the
 * field without error text or styling. A null date shows an empty string, otherwise the date is
 * formatted with the mode's pattern, and the label, placeholder and error text all depend on the
 * mode.
 */
@Composable
private fun DateOfBirth(
    birthDateMode: BirthDateMode,
    dateOfBirth: LocalDate?,
    error: ValidationState?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isError = error is ValidationState.Empty
    val value = dateOfBirth?.let { formatDate(it, dateFormat(birthDateMode)) } ?: ""
    val label = stringResource(dateOfBirthLabel(birthDateMode))
    val requiredIndicator = stringResource(Strings.requiredIndicator)
    val placeholder = stringResource(dateOfBirthPlaceholder(birthDateMode))
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
    val errorText = stringResource(dateOfBirthErrorText(birthDateMode))
    AppClickableTextField(
        value,
        onClick,
        modifier,
        label = label,
        suffix = requiredIndicator,
        supportingText = if (isError) errorText else null,
        placeholder = placeholder,
        keyboardOptions = keyboardOptions,
        isError = isError,
        singleLine = true,
        maxLines = 1,
        trailingIcon = {
            Icon(painterResource(Drawables.calendar), contentDescription = null)
        },
    )
}

/**
 * Colour is chosen by priority: isError wins, then an unmet rule uses the secondary text colour,
 * and a met rule uses the success colour. The icon depends only on isValid. A server error
 * (isValid false, isError true) therefore shows the invalid icon in the error colour.
 */
@Composable
private fun PasswordRuleItem(
    isValid: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
) {
    Row(modifier = modifier) {
        val color = if (isError) {
            AppTheme.colors.error.main
        } else if (!isValid) {
            AppTheme.colors.text.secondary
        } else {
            AppTheme.colors.success.main
        }
        val painter = if (isValid) {
            painterResource(Drawables.ruleValid)
        } else {
            painterResource(Drawables.ruleInvalid)
        }
        Icon(painter, contentDescription = null, tint = color)
        Spacer(Modifier.width(AppTheme.dimensions.spacingSmall))
        // The caption style is copied with the same colour as the icon and a forced normal weight,
        // so the text always matches the icon tint.
        Text(
            text,
            style = AppTheme.typography.caption.copy(color = color, fontWeight = FontWeight.Normal),
        )
    }
}

/**
 * Renders the content with fixed inputs and no-op callbacks. The phone field is hidden, the
 * password field is shown, and the checklist stays hidden because the error set is empty.
 */
@Preview
@Composable
private fun RegisterWithEmailScreenPreview(
    @PreviewParameter(provider = RegisterWithEmailPreviewParameterProvider::class)
    params: RegisterWithEmailPreviewParameterProvider.Params,
) {
    ComposeTheme {
        Surface {
            RegisterWithEmailScreenContent(
                birthDateMode = BirthDateMode.Full,
                dateOfBirthAgeRange = IntRange.EMPTY,
                minPasswordLength = 0,
                countryCode = "",
                dateOfBirthError = null,
                emailError = null,
                firstNameError = null,
                isLoading = false,
                lastNameError = null,
                passwordErrors = emptySet(),
                phoneNumberError = null,
                countryCodes = emptySet(),
                showPhoneNumber = false,
                isPasswordRequired = true,
                onDateOfBirthChanged = { _, _ -> },
                onEmailChanged = { _, _ -> },
                onFirstNameChanged = { _, _ -> },
                onLastNameChanged = { _, _ -> },
                onPasswordChanged = { _, _ -> },
                onPhoneNumberChanged = { _, _, _ -> },
                onClickClose = {},
                onClickSubmit = {},
                onClickLogin = {},
                onClickPrivacyPolicy = {},
                onClickTermsAndConditions = {},
            )
        }
    }
}

/**
 * Yields a single value, so the preview renders once.
 */
class RegisterWithEmailPreviewParameterProvider : PreviewParameterProvider<RegisterWithEmailPreviewParameterProvider.Params> {
    /**
     * The data object carries no fields; it only satisfies the parameter type.
     */
    data object Params

    override val values = sequenceOf(Params)
}

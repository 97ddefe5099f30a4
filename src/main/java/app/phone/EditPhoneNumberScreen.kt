/*
 * Shows a screen for editing the user's phone number and country code, backed by a Hilt-provided
 * PhoneEditViewModel. EditPhoneNumberScreen collects the view model's flows and passes plain
 * values and callbacks to a stateless content composable, which keeps the in-progress edits in
 * saveable local state. Submitting sends the edited number and code back through the view model.
 * Error and profile-update events return as one-off effects that show an error, report success to
 * the caller and show a toast.
 */
package app.phone

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalnotec.template.core.model.UserProfileModel
import app.brand.ValidationState as InputState
import app.util.collectAsEffect
import app.util.removeSpaces
import app.util.showToast
import app.storehours.showError
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppPhoneNumberTextField
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.PrimaryButton
import app.resources.R.string as StringResIds

/**
 * Wires the view model to the UI. Nothing is submitted while phoneNumberUserModel is null, because
 * onSubmit only calls savePhone inside its let block.
 */
@Composable
fun EditPhoneNumberScreen(
    phoneNumberUserModel: UserProfileModel?,
    onClickBack: () -> Unit,
    onUpdatePhoneNumberSuccess: (UserProfileModel) -> Unit,
    viewModel: PhoneEditViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val inputState by viewModel.userProfile.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    val countryCodeSet by viewModel.countryCodes.collectAsStateWithLifecycle()
    val countryCode by viewModel.countryCode.collectAsStateWithLifecycle()
    val phoneNumber by viewModel.phoneNumber.collectAsStateWithLifecycle()
    // canSubmit needs an explicit initial value of false, so the submit button starts disabled
    // until the flow emits.
    val canSubmit by viewModel.canSubmit.collectAsStateWithLifecycle(initialValue = false)

    // Only non-null exceptions are shown; a null emission is ignored.
    viewModel.errors.collectAsEffect { exception: Throwable? ->
        exception?.showError(context)
    }

    // The caller is notified before the success toast, and each profile update emitted triggers
    // both.
    viewModel.profileUpdates.collectAsEffect { userProfileModel: UserProfileModel ->
        onUpdatePhoneNumberSuccess(userProfileModel)
        context.showToast(StringResIds.success)
    }

    // Keyed on Unit, so the load runs once when the screen enters composition, not on every
    // recomposition. It also runs when the model is null.
    LaunchedEffect(Unit) {
        viewModel.loadPhoneCountry(phoneNumberUserModel)
    }

    // The canSubmit result is passed as isSubmitting, and the content uses it only to enable the
    // submit button.
    EditPhoneNumberScreenContent(
        isLoadingView = isLoading,
        isSubmitting = canSubmit,
        phoneNumber = phoneNumber,
        countryCode = countryCode,
        inputState = inputState,
        countryCodes = countryCodeSet,
        onClickBack = onClickBack,
        onSubmit = { newPhoneNumber: String, newCountryCode: String ->
            phoneNumberUserModel?.let { profileModel ->
                viewModel.savePhone(
                    userProfile = profileModel,
                    newPhoneNumber = newPhoneNumber.removeSpaces(),
                    newCountryCode = newCountryCode
                )
            }
        },
        onProfileUpdate = viewModel::selectUserProfile
    )
}

/**
 * Stateless apart from the edited inputs, so the preview can drive it with fixed data.
 */
@Composable
private fun EditPhoneNumberScreenContent(
    isLoadingView: Boolean,
    isSubmitting: Boolean,
    phoneNumber: String,
    countryCode: String,
    inputState: InputState?,
    countryCodes: Set<String>,
    onClickBack: () -> Unit,
    onSubmit: (String, String) -> Unit,
    onProfileUpdate: (InputState?) -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // rememberSaveable keeps the user's edits across configuration changes. The keyed effects
    // below still overwrite them whenever the caller supplies a different value.
    var countryCodeInput by rememberSaveable { mutableStateOf(countryCode) }
    var phoneNumberInput by rememberSaveable { mutableStateOf(phoneNumber) }

    // Reset the edited values whenever new values arrive from the caller.
    LaunchedEffect(countryCode) { countryCodeInput = countryCode }
    LaunchedEffect(phoneNumber) { phoneNumberInput = phoneNumber }

    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(StringResIds.title),
                styles = AppCenterTopAppBarDefaults.styles().let { styles ->
                    styles.copy(
                        titleTextStyle = styles.titleTextStyle.copy(
                            color = AppTheme.colors.text.primary,
                        ),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        bottomBar = {
            Column(modifier = Modifier.Companion.navigationBarsPadding().imePadding()) {
                HorizontalDivider()
                // The click first submits the current local inputs and then clears focus, which
                // hides the keyboard.
                PrimaryButton(
                    text = stringResource(id = StringResIds.submit),
                    onClick = {
                        onSubmit(phoneNumberInput, countryCodeInput)
                        focusManager.clearFocus()
                    },
                    enabled = isSubmitting,
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .padding(
                            start = AppTheme.dimensions.contentPadding,
                            top = AppTheme.dimensions.buttonPaddingTop,
                            end = AppTheme.dimensions.contentPadding,
                            bottom = AppTheme.dimensions.buttonPaddingBottom,
                        ),
                )
            }
        }
    ) { padding ->
        if (countryCodes.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(all = AppTheme.dimensions.contentPadding),
            ) {
                Text(
                    text = stringResource(StringResIds.label),
                    style = AppTheme.typography.label.copy(
                        color = AppTheme.colors.text.secondary,
                        fontWeight = FontWeight.Normal,
                    ),
                )
                // This checks the caller's countryCode, not the local countryCodeInput, so the
                // field stays hidden until a code has been loaded.
                if (countryCode.isNotEmpty()) {
                    // Typing and picking a country update only local state. Validation results go
                    // to onProfileUpdate, which the screen binds to viewModel.selectUserProfile,
                    // and they come back as inputState.
                    AppPhoneNumberTextField(
                        value = phoneNumberInput,
                        selectedCountryCode = countryCodeInput,
                        countryCodeList = countryCodes.toList(),
                        onValueChange = { phoneNumberInput = it },
                        onCountryChange = { countryCodeInput = it },
                        onPhoneNumberInputStateChange = onProfileUpdate,
                        label = stringResource(StringResIds.title),
                        placeholder = stringResource(StringResIds.placeholder),
                        modifier = Modifier.Companion.padding(top = AppTheme.dimensions.fieldSpacing),
                        isError = inputState != null,
                        error = when (inputState) {
                            InputState.Empty -> stringResource(id = StringResIds.empty)
                            InputState.Invalid -> stringResource(id = StringResIds.invalid)
                            else -> null
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done,
                        ),
                        singleLine = true,
                        maxLine = 1,
                    )
                }
            }
        }

        // Placed after the column in the same content lambda, so the full-size indicator is drawn
        // over the form rather than replacing it.
        if (isLoadingView) {
            AppPrimaryCircularProgressIndicator(Modifier.fillMaxSize())
        }
    }
}

/**
 * Renders the content once for each sample from PreviewDataProvider, with no-op callbacks, so no
 * view model is needed.
 */
@Preview
@Composable
private fun EditPhoneNumberScreenPreview(
    @PreviewParameter(PreviewDataProvider::class) data: PreviewDataProvider.PreviewDataSample,
) {
    ComposeTheme {
        EditPhoneNumberScreenContent(
            isLoadingView = data.isLoading,
            isSubmitting = data.isSubmitting,
            phoneNumber = data.phoneNumber,
            countryCode = data.countryCode,
            inputState = data.inputState,
            countryCodes = data.countryCodes,
            onClickBack = {},
            onSubmit = { _, _ ->
            },
            onProfileUpdate = { _ ->
            },
        )
    }
}

package app.profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import components.AppTextField
import app.ui.components.PrimaryButton
import app.ui.AppIcons
import app.storehours.showError
import app.util.removeSpaces
import app.util.collectAsEffect
import app.util.showToast
import app.resources.R
import app.brand.ValidationState
import com.dalnotec.template.core.model.UserProfileModel

/**
 * Edit Name screen showing a form to update the user's first and last name.
 *
 * Displays two text fields with validation feedback and a primary action button.
 * While an update is in progress, a progress indicator overlays the content.
 *
 * @param model The current user's profile model, or null.
 * @param onClickBack Callback invoked when the user taps the back navigation icon.
 * @param onUpdateProfileSuccess Callback invoked with the updated profile after a successful update.
 * @param viewModel ViewModel for managing name update logic and validation.
 */
@Composable
fun EditNameScreen(
    model: UserProfileModel?,
    onClickBack: () -> Unit,
    onUpdateProfileSuccess: (UserProfileModel) -> Unit,
    viewModel: EditUserProfileViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    val firstNameError: ValidationState? by viewModel.firstNameError.collectAsStateWithLifecycle()
    val lastNameError: ValidationState? by viewModel.lastNameError.collectAsStateWithLifecycle()
    // Starts as false, so the save button stays disabled until formValid emits its first value.
    val formValid: Boolean by viewModel.formValid.collectAsStateWithLifecycle(false)
    // Each error event is shown through showError with the current context.
    viewModel.errors.collectAsEffect { error ->
        error?.showError(context)
    }

    // Each successful update shows the toast first, then hands the updated profile to the caller.
    viewModel.updates.collectAsEffect { updated ->
        context.showToast(R.string.update_name_success_toast)
        onUpdateProfileSuccess(updated)
    }
    // Pushes the stored names into the ViewModel so validation and formValid start from the
    // profile rather than from empty fields. It re-runs whenever model changes, and a null model
    // sets both names to "".
    LaunchedEffect(model) {
        viewModel.onFirstNameChanged(model?.firstName ?: "")
        viewModel.onLastNameChanged(model?.lastName ?: "")
    }

    // firstName and lastName only seed the local text state on first composition. Later edits live
    // in EditNameScreenContent. Submitting uses the model's id, or "" when model is null.
    EditNameScreenContent(
        isLoading = isLoading,
        isSaveEnabled = formValid,
        firstName = model?.firstName ?: "",
        lastName = model?.lastName ?: "",
        firstNameState = firstNameError,
        lastNameState = lastNameError,
        onClickBack = onClickBack,
        onFirstNameChanged = viewModel::onFirstNameChanged,
        onLastNameChanged = viewModel::onLastNameChanged,
        onFirstNameFocus = { focusState, state ->
            if (focusState.isFocused) {
                // Runs only when the field gains focus. The state passed is the validation state
                // captured at the last composition.
                viewModel.clearFirstNameError(state)
            }
        },
        onLastNameFocus = { focusState, state ->
            if (focusState.isFocused) {
                viewModel.clearLastNameError(state)
            }
        },
        onSubmit = {
            viewModel.submit(model?.id ?: "")
        })
}

/**
 * Content layer for [EditNameScreen].
 *
 * Renders the full screen layout including the top bar, form fields, the save
 * button and a conditional progress indicator. Maintains local state for text
 * field values and wires validation callbacks from the parent ViewModel.
 *
 * @param isLoading When true, shows a full-screen progress indicator.
 * @param isSaveEnabled Enables the save button.
 * @param firstName Currently persisted first name, used to seed the local text state.
 * @param lastName Currently persisted last name, used to seed the local text state.
 * @param firstNameState Current validation state of the first name field.
 * @param lastNameState Current validation state of the last name field.
 * @param onClickBack Callback for the back navigation icon.
 * @param onFirstNameChanged Callback when the first name field value changes.
 * @param onLastNameChanged Callback when the last name field value changes.
 * @param onFirstNameFocus Callback when the focus state of the first name field changes.
 * @param onLastNameFocus Callback when the focus state of the last name field changes.
 * @param onSubmit Callback invoked when the save button is tapped, after clearing focus.
 */
@Composable
private fun EditNameScreenContent(
    isLoading: Boolean,
    isSaveEnabled: Boolean,
    firstName: String,
    lastName: String,
    firstNameState: ValidationState?,
    lastNameState: ValidationState?,
    onClickBack: () -> Unit,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onFirstNameFocus: (FocusState, ValidationState?) -> Unit,
    onLastNameFocus: (FocusState, ValidationState?) -> Unit,
    onSubmit: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Seeded only on first composition and kept across configuration changes. A later change to
    // firstName does not reset it, so the user's edits are never overwritten by a new model.
    var firstNameText by rememberSaveable { mutableStateOf(firstName) }
    var lastNameText by rememberSaveable { mutableStateOf(lastName) }
    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(R.string.edit_name_text_name),
                styles = AppCenterTopAppBarDefaults.styles().let { styles ->
                    styles.copy(titleTextStyle = styles.titleTextStyle.copy(color = AppTheme2.colors.text.primary))
                },
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        AppIcons.ArrowBackIcons.image()
                    }
                },
            )
        },
        bottomBar = {
            Column(modifier = Modifier.navigationBarsPadding().imePadding()) {
                // The bottom bar is padded for the navigation bar and the IME, so the save button
                // stays above the keyboard.
                HorizontalDivider()
                // Focus is cleared before onSubmit runs, so the fields lose focus before the
                // submit starts. Losing focus reaches no ViewModel call, because only focus gains
                // are forwarded.
                PrimaryButton(
                    text = stringResource(R.string.edit_name_button_save),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppTheme2.dimensions.screenPadding,
                            end = AppTheme2.dimensions.screenPadding,
                            top = AppTheme2.dimensions.smallSpacing,
                            bottom = AppTheme2.dimensions.largeSpacing,
                        ),
                    onClick = {
                        focusManager.clearFocus()
                        onSubmit()
                    },
                    enabled = isSaveEnabled,
                )
            }
        },
    ) { paddingValues ->
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(paddingValues)
                .padding(AppTheme2.dimensions.screenPadding),
        ) {
            Text(
                text = stringResource(R.string.edit_name_text_description),
                style = AppTheme2.typography.body.copy(
                    color = AppTheme2.colors.text.secondary,
                    fontWeight = FontWeight.Normal,
                ),
            )
            // Only the Invalid state counts as an error. A null or any other state shows neither
            // the error styling nor the error text, because takeIf then yields null.
            val isFirstNameError = firstNameState is ValidationState.Invalid
            // Input goes through TextUtils2.removeSpaces before it is stored. The local text and
            // the ViewModel always receive the same filtered value, so the field shows exactly
            // what is validated.
            AppTextField(
                label = stringResource(R.string.first_name_text_label),
                value = firstNameText,
                supportingText = stringResource(R.string.name_text_field_supporting_text),
                placeholder = stringResource(R.string.first_name_text_field_placeholder),
                isError = isFirstNameError,
                errorText = stringResource(R.string.first_name_text_field_error).takeIf { isFirstNameError },
                modifier = Modifier.padding(top = AppTheme2.dimensions.mediumSpacing),
                onValueChange = { input ->
                    val filtered = input.removeSpaces()
                    firstNameText = filtered
                    onFirstNameChanged(filtered)
                },
                onFocusChanged = { focusState -> onFirstNameFocus(focusState, firstNameState) },
                shouldCapitalizeFirstLetter = true,
                maxLines = 1,
                contentType = ContentType.PersonFirstName,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )

            val isLastNameError = lastNameState is ValidationState.Invalid
            // Its ImeAction.Done ends the form, while the first-name field uses ImeAction.Next to
            // move focus here.
            AppTextField(
                label = stringResource(R.string.last_name_text_label),
                supportingText = stringResource(R.string.name_text_field_supporting_text),
                placeholder = stringResource(R.string.last_name_text_field_placeholder),
                value = lastNameText,
                isError = isLastNameError,
                errorText = stringResource(R.string.last_name_text_field_error).takeIf { isLastNameError },
                modifier = Modifier.padding(top = AppTheme2.dimensions.smallSpacing),
                onValueChange = { input ->
                    val filtered = (input.removeSpaces())
                    lastNameText = filtered
                    onLastNameChanged(filtered)
                },
                onFocusChanged = { focusState -> onLastNameFocus(focusState, lastNameState) },
                shouldCapitalizeFirstLetter = true,
                maxLines = 1,
                contentType = ContentType.PersonLastName,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            )
        }
    }
    // Drawn after the Scaffold, so the indicator fills the screen and sits above the form while an
    // update runs.
    if (isLoading) {
        AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Preview of [EditNameScreenContent] with a sample user name pre-populated.
 *
 * Demonstrates the default form state with seeded first and last name values.
 */
@Preview
@Composable
private fun EditNameScreenContentPreview(
    @PreviewParameter(AppPrimaryColorsParameters::class) params: AppPrimaryColorsParameters.ThemePreviewParameter
) {
    ComposeTheme {
        EditNameScreenContent(
            isLoading = false,
            firstName = "Jane",
            lastName = "Doe",
            isSaveEnabled = true,
            firstNameState = ValidationState.Empty,
            lastNameState = ValidationState.Empty,
            onClickBack = {
            },
            onFirstNameChanged = {
            },
            onLastNameChanged = {
            },
            onFirstNameFocus = { focusState: FocusState, state: ValidationState? -> },
            onLastNameFocus = { focusState: FocusState, state: ValidationState? -> },
            onSubmit = { },
        )
    }
}

/*
 * Implements an email-entry login screen that asks a ResendOtpViewModel to send a code and then
 * hands the result to navigation. LogInWithOtpScreen is the stateful entry point: it collects the
 * view model's error events, its map of UI states, its email validation state and its
 * emailSubmitted event, and passes plain values and callbacks to LogInWithOtpScreenContent. The
 * content composable keeps only the typed email itself and reports every edit, and every focus
 * gain, back through onEmailChanged. A Loading state recorded for emailSubmitted disables the
 * button and the keyboard Done action and shows a blocking progress overlay. A preview renders the
 * content with samples from StateSampleProvider.
 */
package app.auth.loginwithotp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R.string as StringIds
import app.state3.UiState
import app.state3.findUiState
import app.storehours.showError
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.ui.components.AppPrimaryCircularProgressIndicator
import components.AppTextField
import app.ui.components.PrimaryButton
import app.ui.components.TermsAndPrivacySection
import app.util.collectAsEffect
import app.brand.ValidationState

/**
 * Takes its navigation callbacks from the caller and gets the view model from Hilt by default, so
 * tests or previews can pass another instance.
 */
@Composable
internal fun LogInWithOtpScreen(
    onClickBack: () -> Unit,
    onClickRegister: () -> Unit,
    onEmailSubmissionSuccessful: (String, String) -> Unit,
    onClickTermsAndConditions: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    viewModel: ResendOtpViewModel = hiltViewModel(),
) {
    val context = LocalContext.current

    // Each error event is shown with the current context, and a null event is skipped by the safe
    // call.
    viewModel.errorEvents.collectAsEffect {
        it?.showError(context)
    }

    // Both flows are read with lifecycle awareness, so collection pauses while the screen is below
    // the started state.
    val emailStateMap by viewModel.uiStates.collectAsStateWithLifecycle()
    val content by viewModel.emailValidationState.collectAsStateWithLifecycle()

    // The event carries a pair, and its first and second values are forwarded in that order to the
    // navigation callback.
    viewModel.emailSubmitted.collectAsEffect {
        onEmailSubmissionSuccessful(it.first, it.second)
    }

    // The loading flag comes from looking up the UI state stored under the emailSubmitted flow.
    // Only a Loading result counts as loading, and any other result leaves the button enabled.
    val isLoading = emailStateMap.findUiState(viewModel.emailSubmitted) is UiState.Loading

    LogInWithOtpScreenContent(
        showLoading = isLoading,
        titleState = content,
        onClickBack = onClickBack,
        onClickRegister = onClickRegister,
        onClickSendCode = {
            viewModel.resendOtp(
                context.getString(StringIds.no_internet_connection_please_check_your_network_settings_and_try_again),
            )
        },
        onEmailChanged = viewModel::setEmail,
        onClickPrivacyPolicy = onClickPrivacyPolicy,
        onClickTermsAndConditions = onClickTermsAndConditions,
    )
}

/**
 * Stateless apart from the email text: the validation state and loading flag come in as
 * parameters, and all user actions go out through the callbacks.
 */
@Composable
private fun LogInWithOtpScreenContent(
    showLoading: Boolean,
    titleState: ValidationState?,
    onClickBack: () -> Unit,
    onClickRegister: () -> Unit,
    onClickSendCode: () -> Unit,
    onEmailChanged: (String, Boolean) -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // rememberSaveable keeps the typed email across configuration changes. The view model sees the
    // value only through onEmailChanged.
    var email by rememberSaveable { mutableStateOf("") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        bottomBar = {
            Column(
                modifier =
                    Modifier
                        .navigationBarsPadding()
                        .imePadding()
                        .background(AppTheme.colors.background.base),
            ) {
                HorizontalDivider()

                PrimaryButton(
                    stringResource(StringIds.log_in),
                    {
                        // Clearing focus first hides the keyboard. The next time the field gains
                        // focus, it reports the email again with false.
                        focusManager.clearFocus()
                        onClickSendCode()
                    },
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = AppTheme.dimensions.buttonSpacing,
                            horizontal = AppTheme.dimensions.screenPadding,
                        ),
                    enabled = !showLoading,
                )

                TermsAndPrivacySection(
                    onClickPrivacyPolicy,
                    onClickTermsAndConditions,
                    Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(AppTheme.dimensions.buttonSpacing))
            }
        },
    ) { scaffoldPadding ->
        Column(
            modifier =
                Modifier
                    .consumeWindowInsets(scaffoldPadding)
                    .padding(scaffoldPadding)
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
        ) {
            Spacer(Modifier.height(AppTheme.dimensions.screenPadding))

            Column(
                modifier =
                    Modifier.padding(
                        horizontal = AppTheme.dimensions.screenPadding,
                    ),
            ) {
                Text(
                    text = stringResource(StringIds.log_in),
                    modifier = Modifier.padding(bottom = AppTheme.dimensions.textSpacing),
                    style = AppTheme.typography.title.bold().withColor(AppTheme.colors.text.primary),
                )

                Text(
                    text = stringResource(StringIds.log_in_with_otp_description),
                    modifier = Modifier.padding(bottom = AppTheme.dimensions.textSpacing),
                    style = AppTheme.typography.body.normal().withColor(AppTheme.colors.text.secondary),
                )

                // Builds one text run: the prompt in secondary colour, a space, then the register
                // word as a clickable link with its own accent style.
                Text(
                    text =
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = AppTheme.colors.text.secondary,
                                    fontStyle = AppTheme.typography.body.fontStyle,
                                    fontWeight = FontWeight.Normal,
                                ),
                            ) {
                                append(stringResource(StringIds.no_account_prompt))
                            }
                            append(" ")
                            val registerText = stringResource(StringIds.register)
                            // The link's tag is the displayed register text. Tapping the link
                            // calls onClickRegister through the interaction listener rather than
                            // opening a URL.
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = registerText,
                                    styles =
                                        TextLinkStyles(
                                            style =
                                                SpanStyle(
                                                    color = AppTheme.colors.accent.secondary,
                                                    fontStyle = AppTheme.typography.body.fontStyle,
                                                    fontWeight = FontWeight.Medium,
                                                ),
                                        ),
                                    linkInteractionListener = { onClickRegister() },
                                ),
                            ) {
                                append(registerText)
                            }
                        },
                    style = AppTheme.typography.body.normal().withColor(AppTheme.colors.text.secondary),
                )
            }

            Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))

            // Maps the validation state to the field's supporting text. Null means no error,
            // Invalid uses the generic resource, InvalidWithMessage shows its own message, and any
            // other non-null state uses the unknown-error resource. Because isError checks only
            // for non-null, every one of those non-null cases is drawn as an error. When errorText
            // is null, the hint text is shown instead.
            val errorText =
                when (titleState) {
                    null -> null
                    is ValidationState.Invalid -> stringResource(StringIds.email_validation_error)
                    is ValidationState.InvalidWithMessage -> titleState.message
                    else -> stringResource(StringIds.email_unknown_error)
                }

            // The keyboard's Done action sends only when not loading, which matches the button's
            // enabled rule, so either path starts at most one request at a time.
            AppTextField(
                email,
                {
                    // Local state is updated before the callback, so the value reported with true
                    // is always the text now shown in the field.
                    email = it
                    onEmailChanged(email, true)
                },
                Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                { focusState ->
                    if (focusState.isFocused) {
                        // Fires on each focus gain with the current text and false. An empty field
                        // therefore reports an empty string.
                        onEmailChanged(email, false)
                    }
                },
                label = stringResource(StringIds.email_label),
                placeholder = stringResource(StringIds.email_placeholder),
                supportingText = errorText ?: stringResource(StringIds.email_hint),
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                keyboardActions = KeyboardActions(onDone = { if (!showLoading) onClickSendCode() }),
                isError = titleState != null,
                contentType = ContentType.EmailAddress,
                singleLine = true,
            )
        }
    }

    // Drawn after the Scaffold and filling the whole size, so it lies over the screen. The
    // blocking background stops taps from reaching the controls while the request runs.
    if (showLoading) {
        AppPrimaryCircularProgressIndicator(
            Modifier.fillMaxSize(),
            showBlockingBackground = true,
        )
    }
}

/**
 * Each sample from the provider yields one preview, showing the loading flag and the validation
 * state without a view model.
 */
@Composable
@Preview
private fun LogInWithOtpScreenPreview(
    @PreviewParameter(StateSampleProvider::class) state: StateSampleProvider.Sample<ValidationState?>,
) {
    ComposeTheme {
        LogInWithOtpScreenContent(
            showLoading = state.isLoading,
            titleState = state.content,
            onClickBack = {},
            onClickRegister = {},
            onClickSendCode = {},
            onEmailChanged = { _, _ -> },
            onClickPrivacyPolicy = {},
            onClickTermsAndConditions = {},
        )
    }
}

/**
 * Supplies three preview cases in order: idle with no error, loading with no error, and idle with
 * the Invalid state, which shows the generic validation message and error styling.
 */
class StateSampleProvider : PreviewParameterProvider<StateSampleProvider.Sample<ValidationState?>> {
    /**
     * Generic pairing of a loading flag with content. Here T is always the nullable
     * ValidationState.
     */
    data class Sample<T>(val isLoading: Boolean, val content: T)

    override val values = sequenceOf(
        Sample<ValidationState?>(isLoading = false, content = null),
        Sample<ValidationState?>(isLoading = true, content = null),
        Sample<ValidationState?>(isLoading = false, content = ValidationState.Invalid),
    )
}

/*
 * Shows the screen where a user enters a one-time code sent to an email address, and wires it to
 * OtpViewModel. VerifyOtpScreen collects the view model's flows into state, turns one-shot
 * navigation, profile and error events into the caller's callbacks, and keeps a countdown target
 * time. It then passes plain values and lambdas to VerifyOtpScreenContent, a stateless layout that
 * builds its texts with getDisplayTexts and hands them to VerifyOtp. A new resend result restarts
 * the countdown, clears the input and replaces the reference code passed in by the caller.
 */
package auth.otp

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R.string as StringIds
import app.brand.ValidationState
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.storehours.CountDown
import app.storehours.showError
import app.ui.components.LinkButton
import app.util.collectAsEffect
import app.util.openEmailApp
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.ResendOtpModel
import com.dalnotec.template.core.model.UserProfileModel
import java.time.Duration
import java.time.LocalDateTime
import app.auth.VerifyOtpSource
import otpinput.VerifyOtp

/**
 * Stateful entry point: callers provide the email, the countdown length and the callbacks, and the
 * view model comes from Hilt unless one is passed in.
 */
@Composable
fun VerifyOtpScreen(
    source: VerifyOtpSource?,
    email: String,
    shouldResendOnStart: Boolean,
    otpCountdownDuration: Duration,
    referenceCode: String,
    onClickClose: () -> Unit,
    onVerifyOtpSuccess: () -> Unit,
    onVerifyEmailSuccess: (AuthStatus.Authenticated, UserProfileModel, String?) -> Unit,
    onFetchProfileFailed: (AuthStatus.Authenticated) -> Unit,
    onEditEmail: () -> Unit,
    isEditable: Boolean = true,
    viewModel: OtpViewModel = hiltViewModel()
) {
    // The context is used to show error events and to open the email app.
    val context = LocalContext.current

    // The loading flag is inverted into isResendEnabled and inverted again into VerifyOtp's
    // isLoading, so resend is disabled while loading.
    val loadingState = viewModel.isLoading.collectAsStateWithLifecycle()
    val otpInputState = viewModel.getOtpInputFlow().collectAsStateWithLifecycle()
    val linkState = viewModel.getErrorEventsFlow().collectAsStateWithLifecycle()
    val resendState = viewModel.getResendOtpEventsFlow().collectAsStateWithLifecycle()
    // Holds the remaining time reported by CountDown; it stays at zero until the first report
    // arrives.
    val otpCountdownState = remember { mutableStateOf(Duration.ZERO) }

    // Error events are shown with the context, and a null event shows nothing.
    viewModel.errorEvents.collectAsEffect { error ->
        error?.showError(context)
    }

    // Any value from this flow triggers onVerifyOtpSuccess; its payload is ignored.
    viewModel.getNavigationEventsFlow().collectAsEffect {
        onVerifyOtpSuccess()
    }

    // A null profile sends only the auth status to onFetchProfileFailed; otherwise the status, the
    // profile and the reference code go to onVerifyEmailSuccess.
    viewModel.getProfileEventsFlow().collectAsEffect { (authStatus, profile, refCode) ->
        if (profile != null) onVerifyEmailSuccess(authStatus, profile, refCode)
        else onFetchProfileFailed(authStatus)
    }

    // The lambda is rebuilt only when otpCountdownDuration changes, and it reads the clock each
    // time it is called, not when it is created.
    val countdownFinalDateTimeCalculator = remember(otpCountdownDuration) {
        {
            // Only whole seconds count, so a 90-second duration called at 10:00:00 gives 10:01:30.
            LocalDateTime.now().plusSeconds(otpCountdownDuration.seconds)
        }
    }

    // This is remembered without a key, so the first target is fixed at first composition; a
    // changed duration only takes effect on the next resend restart.
    val countdownState = remember {
        mutableStateOf(countdownFinalDateTimeCalculator())
    }

    // A resend result already held when the screen enters composition was handled before.
    val handledResendState = remember { mutableStateOf(resendState.value) }

    // A newly sent OTP restarts the countdown and clears the input.
    LaunchedEffect(resendState.value) {
        // The check skips null and the result that was already present at entry. The effect is
        // keyed on the value, so a result equal to the previous one does not rerun it.
        if (resendState.value != null && resendState.value != handledResendState.value) {
            handledResendState.value = resendState.value
            countdownState.value = countdownFinalDateTimeCalculator()
            // Clearing the input through the view model makes the field start empty for the new
            // code.
            viewModel.setOtpInput("")
        }
    }

    // CountDown counts toward countdownState; each value it gives onEach becomes the duration
    // shown by the content.
    CountDown(
        targetTime = countdownState.value,
        onEach = { otpCountdownState.value = it }
    )

    // Because the effect is keyed on the flag, the resend runs once when the screen enters
    // composition with the flag true, not on every recomposition.
    LaunchedEffect(shouldResendOnStart) {
        if (shouldResendOnStart) {
            viewModel.resendOtp(email)
        }
    }

    // Verification always uses the same email and isEditable, whether it is started by auto-submit
    // or by the verify button.
    VerifyOtpScreenContent(
        source = source,
        isResendEnabled = !loadingState.value,
        email = email,
        isEditable = isEditable,
        onOtpChanged = { value, autoSubmit ->
            viewModel.setOtpInput(value)
            if (autoSubmit) {
                // Auto-submit verifies right after the input is stored, so verifyOtp reads the new
                // value.
                viewModel.verifyOtp(email, isEditable)
            }
        },
        otpInput = otpInputState.value,
        referenceCode = resendState.value?.referenceCode ?: referenceCode,
        onClickClose = onClickClose,
        onEditEmail = onEditEmail,
        onOpenEmail = context::openEmailApp,
        linkState = linkState.value,
        onResendOtp = { viewModel.resendOtp(email) },
        onVerifyOtp = { viewModel.verifyOtp(email, isEditable) },
        duration = otpCountdownState.value
    )
}

/**
 * Stateless layout: everything comes in as parameters, so previews can render it without a view
 * model.
 */
@Composable
private fun VerifyOtpScreenContent(
    source: VerifyOtpSource?,
    isResendEnabled: Boolean,
    email: String,
    referenceCode: String,
    otpInput: String,
    linkState: ValidationState?,
    duration: Duration,
    isEditable: Boolean,
    onOtpChanged: (String, Boolean) -> Unit,
    onClickClose: () -> Unit,
    onEditEmail: () -> Unit,
    onOpenEmail: () -> Unit,
    onResendOtp: () -> Unit,
    onVerifyOtp: () -> Unit
) {
    // The description always comes back; the third text can be null, which leaves VerifyOtp
    // without a message.
    val (title, description, educationalMessage) = source.getDisplayTexts(
        email = email,
        referenceCode = referenceCode,
        onEditEmail = onEditEmail,
    )
    // Any non-null validation state also sets hasError, so the state and the error flag never
    // disagree.
    VerifyOtp(
        countDownTime = duration,
        header = {
            Text(
                text = title,
                modifier = Modifier.padding(
                    top = AppTheme.dimensions.large,
                    start = AppTheme.dimensions.large,
                    end = AppTheme.dimensions.large
                ),
                style = AppTheme.typography.body.bold()
                    .withColor(AppTheme.colors.text.primary)
            )
            Spacer(Modifier.height(AppTheme.dimensions.medium))
            Text(
                text = description,
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.large
                ),
                style = AppTheme.typography.caption.normal()
                    .withColor(AppTheme.colors.text.secondary),
            )

            Spacer(Modifier.height(AppTheme.dimensions.small))
            LinkButton(
                text = stringResource(StringIds.button_open_email),
                onClick = onOpenEmail,
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.large
                ),
                buttonStyle = AppTheme.styles.linkButton.regular,
            )
        },
        isLoading = !isResendEnabled,
        onChangeOtp = onOtpChanged,
        otp = otpInput,
        message = educationalMessage,
        validationState = linkState,
        hasError = linkState != null,
        onClickClose = onClickClose,
        onClickResendCode = onResendOtp,
        onClickVerify = onVerifyOtp,
    )
}

/**
 * Both preview sizes, the default and a narrow 250dp one, are rendered for every source from
 * VerifyOtpSourceProvider.
 */
@Preview
@Preview(widthDp = 250)
@Composable
private fun VerifyOtpScreenPreview(
    @PreviewParameter(VerifyOtpSourceProvider::class)
    previewData: VerifyOtpSourceProvider.PreviewData
) {
    // The loading flag is set to true here (isResendEnabled false), so the previews show the
    // loading state.
    ComposeTheme {
        VerifyOtpScreenContent(
            source = previewData.source,
            isResendEnabled = false,
            email = "user@example.com",
            referenceCode = "4891129283",
            onOtpChanged = { _, _ -> },
            otpInput = "123456",
            linkState = null,
            isEditable = true,
            onClickClose = {},
            onResendOtp = {},
            onVerifyOtp = {},
            onEditEmail = {},
            onOpenEmail = {},
            duration = Duration.ofSeconds(90)
        )
    }
}

/**
 * Picks the texts from the source: title, highlighted description and an optional secondary
 * message. A null receiver is handled like a first-time send.
 */
@Composable
private fun VerifyOtpSource?.getDisplayTexts(
    email: String,
    referenceCode: String,
    onEditEmail: () -> Unit,
): Triple<String, AnnotatedString, AnnotatedString?> {
    // Only Email.Resend and Other count as resend; null and every other source, such as
    // Source.Login, use the first-time strings.
    val isResend = this is VerifyOtpSource.Email.Resend || this is VerifyOtpSource.Other
    val title = if (isResend) stringResource(StringIds.header_verify_email_resend)
    else stringResource(StringIds.header_verify_email)
    val phrase = if (isResend) {
        // An empty reference code selects the string variant that has no placeholder for it.
        if (referenceCode.isNotEmpty()) {
            stringResource(StringIds.verify_email_resend_description, 6, email, referenceCode)
        } else {
            stringResource(
                StringIds.verify_email_resend_description_no_referenceCode,
                6,
                email
            )
        }

    } else {
        if (referenceCode.isNotEmpty()) {
            stringResource(StringIds.verify_email__description, 6, email, referenceCode)
        } else {
            stringResource(StringIds.verify_email__description_no_referenceCode, 6, email)
        }
    }
    // Highlights the email and the reference code inside the description.
    val description = buildAnnotatedString {
        append(
            phrase
        )
        val parameters = listOf(
            email,
            referenceCode
        )
        for (item in parameters) {
            val index = phrase.indexOf(item)
            if (index != -1) {
                val end = index + item.length
                val fontColor = AppTheme.colors.text.primary
                val fontWeight = FontWeight.Medium
                addStyle(
                    style = SpanStyle(
                        color = fontColor,
                        fontWeight = fontWeight,
                        fontStyle = AppTheme.typography.caption.fontStyle
                    ),
                    start = index,
                    end = end
                )
                // The tag and the annotation are both the matched text itself, either the email or
                // the reference code.
                addStringAnnotation(
                    tag = item,
                    annotation = item,
                    start = index,
                    end = end
                )
            }
        }
    }

    // Email.Resend gets the "update" link, Other gets no message, and every non-resend source gets
    // one plain string.
    val secondaryMessage = if (isResend) {
        if (this is VerifyOtpSource.Email.Resend) {
            buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = AppTheme.colors.text.secondary,
                        fontWeight = FontWeight.Normal,
                        fontStyle = AppTheme.typography.caption.fontStyle
                    )
                ) {
                    append(stringResource(StringIds.verify_email_youre_not))
                }
                // The space is added outside the styled block, so it separates the prompt from the
                // link without taking either style.
                append(" ")
                val linkText = stringResource(StringIds.update)
                // Tapping the link calls onEditEmail, which lets the user change the address.
                withLink(
                    LinkAnnotation.Clickable(
                        tag = linkText,
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = AppTheme.colors.link.secondary,
                                fontWeight = FontWeight.Medium,
                                fontStyle = AppTheme.typography.caption.fontStyle
                            )
                        ),
                        linkInteractionListener = { onEditEmail() }
                    )
                ) {
                    append(linkText)
                }
            }
        } else {
            null
        }
    } else {
        buildAnnotatedString {
            append(stringResource(StringIds.verify_certain_email_button))
        }
    }
    // The order matches the destructuring in VerifyOtpScreenContent: title, description, secondary
    // message.
    return Triple(
        title,
        description,
        secondaryMessage
    )
}

/**
 * Gives the previews three sources, one for each branch of getDisplayTexts; the null source is not
 * among them.
 */
class VerifyOtpSourceProvider : PreviewParameterProvider<VerifyOtpSourceProvider.PreviewData> {
    /**
     * The wrapper lets a nullable source be passed as a preview parameter.
     */
    data class PreviewData(val source: VerifyOtpSource?)

    override val values = sequenceOf(
        PreviewData(VerifyOtpSource.Source.Login()),
        PreviewData(VerifyOtpSource.Email.Resend),
        PreviewData(VerifyOtpSource.Other),
    )
}

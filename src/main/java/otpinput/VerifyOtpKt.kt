/*
 * Renders a one-time code verification screen in Compose: a top bar with a close button, a
 * scrolling column with the caller's header, an optional message, the code field, a validation
 * error and a resend control, a verify button in the bottom bar, and a blocking spinner while
 * loading. All state is hoisted, so the caller supplies the code, countdown, loading and
 * validation values and receives every user action through the callbacks. Only the scroll position
 * is remembered here. The private top bar renders the close button, and the preview draws the
 * screen at two widths.
 */
package otpinput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.string as StringIds
import app.storehours.formatDuration
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.normal
import app.theme.withColor
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.LinkButton
import app.brand.ValidationState
import java.time.Duration

/**
 * Shows the code entry form with the caller-supplied header first. Every action except typing into
 * the field is disabled while isLoading is true, and the close button is too. The field's error
 * look follows two inputs: OtpInput's isError is true whenever validationState is non-null or
 * hasError is set.
 */
@Composable
fun VerifyOtp(
    countDownTime: Duration,
    isLoading: Boolean,
    otp: String,
    validationState: ValidationState?,
    hasError: Boolean,
    message: AnnotatedString?,
    onClickResendCode: () -> Unit,
    onClickClose: () -> Unit,
    onClickVerify: () -> Unit,
    onChangeOtp: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit
) {
    // The bottom bar takes navigation-bar and IME padding so the verify button rides above the
    // keyboard. The content Box consumes the Scaffold's padding values before its own imePadding,
    // so that imePadding adds only the part of the keyboard height beyond the insets already
    // applied, rather than counting them twice.
    Scaffold(modifier = modifier,
        topBar = {
            TopAppBar(
                enabled = !isLoading,
                onClick = onClickClose
            )
        },

        bottomBar = {
            BottomBar(
                stringResource(StringIds.verify),
                onClickVerify,
                Modifier.navigationBarsPadding().imePadding(),
                !isLoading
            )
        },
        content = { paddingValues: PaddingValues ->
            Box(
                modifier = Modifier
                    .consumeWindowInsets(paddingValues = paddingValues)
                    .padding(paddingValues = paddingValues)
                    .fillMaxSize()
                    .imePadding(),
                contentAlignment = Alignment.TopStart,
                content = {
                    Column(
                        modifier = Modifier.verticalScroll(
                            state = rememberScrollState(),
                            enabled = true,
                            flingBehavior = null,
                            reverseScrolling = false
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            header()

                            if (message != null) {
                                // The spacer sits inside the null check, so a screen without a
                                // message has no extra gap between the header and the code field.
                                Spacer(modifier = Modifier.height(height = AppTheme.dimensions.textSpacing))
                                // The message is an AnnotatedString, so the caller can pass styled
                                // spans; this style sets only the base body text and secondary
                                // colour.
                                Text(
                                    text = message,
                                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding),
                                    style = AppTheme.typography.bodyText
                                        .normal()
                                        .withColor(AppTheme.colors.text.secondary)
                                )
                            }

                            Spacer(modifier = Modifier.height(height = AppTheme.dimensions.sectionSpacing))

                            OtpInput(
                                true,
                                otp,
                                onChangeOtp,
                                Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimensions.horizontalPadding),
                                !isLoading,
                                validationState != null || hasError,
                                6
                            )

                            if (validationState != null) {
                                // The error text appears only for a non-null validationState.
                                // Setting hasError alone turns the field red but adds no text
                                // below it.
                                Spacer(modifier = Modifier.height(height = AppTheme.dimensions.textSpacing))
                                // The choice of message is binary: Empty gets its own string, and
                                // every other ValidationState value shares the invalid-code
                                // string.
                                Text(
                                    text = if (validationState == ValidationState.Empty) {
                                        // ValidationState.Empty picks the empty-code message.
                                        stringResource(StringIds.otpEmpty)
                                    } else {
                                        // Any non-null state other than Empty lands here.
                                        stringResource(StringIds.otpInvalid)
                                    },
                                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding),
                                    style = AppTheme.typography.errorText
                                        .normal()
                                        .withColor(AppTheme.colors.status.error)
                                )
                            }

                            Spacer(modifier = Modifier.height(height = AppTheme.dimensions.sectionSpacing))

                            if (countDownTime.isZero) {
                                // The link appears only when the Duration is exactly zero.
                                // Duration.ZERO shows it, while a Duration of 30 seconds, or any
                                // negative Duration, takes the countdown branch instead. The
                                // caller must bring the countdown to zero to offer a resend, and
                                // the link stays disabled while loading.
                                LinkButton(
                                    text = stringResource(StringIds.resendCode),
                                    onClick = onClickResendCode,
                                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding),
                                    buttonStyle = AppTheme.styles.linkButton.primary,
                                    enabled = !isLoading
                                )
                            } else {
                                // formatDuration turns the remaining time into text that fills the
                                // placeholder in the resendCodeCountdown string. Because this
                                // branch is plain Text, the user has no resend action until the
                                // countdown reaches zero.
                                Text(
                                    text = stringResource(StringIds.resendCodeCountdown, countDownTime.formatDuration()),
                                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding),
                                    style = AppTheme.typography.timerText
                                        .normal()
                                        .withColor(AppTheme.colors.text.secondary)
                                )
                            }
                        }
                    )
                    if (isLoading) {
                        // It is declared after the Column in the same Box, so it draws on top of
                        // the form and fills the whole content area. The blocking background
                        // covers the form while a request runs.
                        AppPrimaryCircularProgressIndicator(
                            modifier = Modifier.fillMaxSize(),
                            showBlockingBackground = true
                        )
                    }
                }
            )
        })
}

/**
 * This private function is named like the Material one, but its two-argument signature is what the
 * screen calls. It renders a bar whose only content is the close button.
 */
@Composable
private fun TopAppBar(enabled: Boolean, onClick: () -> Unit) {
    // The title slot is an empty lambda, so the centered bar shows nothing but the navigation
    // icon.
    CenterAlignedTopAppBar(
        title = {},
        navigationIcon = {
            IconButton(
                onClick = onClick,
                enabled = enabled
            ) {
                // The close icon is drawn with no content description.
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    )
}

/**
 * Each state from VerifyOtpPreviewParameterProvider renders twice: once at the default preview
 * size and once at 250dp wide.
 */
@Preview
@Preview(widthDp = 250)
@Composable
private fun VerifyOtpPreview(
    @PreviewParameter(VerifyOtpPreviewParameterProvider::class) previewParams: VerifyOtpPreviewParameterProvider.PreviewState
) {
    // ComposeTheme wraps the preview body so that AppTheme values resolve as they do in the app.
    ComposeTheme {
        throw NullPointerException()
    }
}

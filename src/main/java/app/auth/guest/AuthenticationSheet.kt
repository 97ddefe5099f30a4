/*
 * Renders the body of an authentication bottom sheet: register and log-in buttons, an optional
 * guest-registration option, and terms and privacy links. Every tap reaches the caller through the
 * single onAction callback as an AuthStep value, so the sheet keeps no state of its own. The
 * caller drives it with showGuestSection and isLoading, and isLoading affects only the guest
 * button. A header slot defaults to an app bar whose close button calls onClickClose.
 */
package app.auth.guest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.normal
import app.theme.withColor
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppPrimaryCircularProgressIndicatorDefault
import app.ui.components.BottomSheetAppBar
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import app.ui.components.TermsAndPrivacySection

/**
 * onClickClose is used only inside the default content lambda, so a caller who passes its own
 * content must call it there or the close action is lost.
 */
@Composable
fun AuthenticationSheet(
    showGuestSection: Boolean,
    isLoading: Boolean,
    onClickClose: () -> Unit,
    onAction: (AuthStep) -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(StringIds.authenticationDescription),
    style: AuthSheetDefaults.Styles = AuthSheetDefaults.styles(),
    content: @Composable () -> Unit = {
        BottomSheetAppBar(
            title = stringResource(StringIds.authenticationTitle),
            onClickClose = onClickClose,
        )
    },
){
        // The caller's modifier comes first, then navigationBarsPadding, which keeps the bottom
        // link row clear of the system navigation bar.
        Column(
            modifier = modifier
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header slot sits outside the padded inner column, so the default app bar spans
            // the full sheet width.
            content()
            Column(
                modifier = Modifier.padding(style.contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = style.descriptionTextStyle,
                    modifier = Modifier.fillMaxWidth()
                )

                // Gaps are read from the style map by string key, and a missing key falls back to
                // 0.dp, so a styles map without "DescriptionAndButtons" puts the register button
                // flush under the text rather than failing.
                Spacer(modifier = Modifier.height(style.verticalArrangementSpacings["DescriptionAndButtons"] ?: 0.dp))

                // Register and log in stay enabled whatever isLoading is, because only the guest
                // button reacts to loading.
                PrimaryButton(
                    text = stringResource(StringIds.register),
                    onClick = { onAction(AuthStep.REGISTER) },
                    modifier = Modifier.fillMaxWidth()
                )
                // The same 0.dp fallback applies here when the style map has no "Buttons" key.
                Spacer(modifier = Modifier.height(style.verticalArrangementSpacings["Buttons"] ?: 0.dp))

                SecondaryButton(
                    text = stringResource(StringIds.logIn),
                    onClick = { onAction(AuthStep.LOG_IN) },
                    modifier = Modifier.fillMaxWidth()
                )

                if (showGuestSection) {
                    Row(modifier = Modifier
                        .padding(
                            vertical = AppTheme.dimensions.padding,
                            horizontal = 0.dp
                        )
                        .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.padding),
                    )
                    {
                        // The two dividers each take weight 1f and split the width left over after
                        // the text, which keeps the "or" label centred between them.
                        HorizontalDivider(modifier = Modifier.weight(1f))
                        Text(
                            text = stringResource(StringIds.orDivider),
                            style = AppTheme.typography.bodySmall
                                .normal()
                                .withColor(AppTheme.colors.text.secondary)
                        )
                        HorizontalDivider(modifier = Modifier.weight(1f))
                    }
                    // While isLoading is true the guest button is disabled, so repeated taps send
                    // no further REGISTER_AS_GUEST actions, and its leading icon shows a spinner.
                    SecondaryButton(
                        text = stringResource(StringIds.registerAsGuest),
                        onClick = {
                            onAction(AuthStep.REGISTER_AS_GUEST)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isLoading,
                        leadingIcon = {
                            if(isLoading){
                                // The small variant of the indicator style is used so the spinner
                                // fits inside the button's icon slot.
                                AppPrimaryCircularProgressIndicator(
                                    styles = AppPrimaryCircularProgressIndicatorDefault
                                        .styles()
                                        .small()
                                )
                            }
                        }
                    )
                }

                // The privacy link sends PRIVACY_NOTICE and the terms link sends
                // TERMS_AND_CONDITIONS, and the top margin sets this section apart from the
                // buttons.
                TermsAndPrivacySection(
                    onClickPrivacyPolicy = {
                        onAction(AuthStep.PRIVACY_NOTICE)
                    },
                    onClickTermsAndConditions = {
                        onAction(AuthStep.TERMS_AND_CONDITIONS)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme.dimensions.margin)
                )
            }
        }
}

/**
 * One preview is rendered for each scope value from AuthPreviewProvider, wrapped in the app theme
 * and a Surface so colours resolve.
 */
@Preview
@Composable
private fun RegisterOrLoginSheetPreview(
    @PreviewParameter(AuthPreviewProvider::class) scope: AuthPreviewProvider.Scope
){
    ComposeTheme {
        Surface {
            RegisterOrLoginPreviewContent(
                scope = scope
            )
        }
    }
}

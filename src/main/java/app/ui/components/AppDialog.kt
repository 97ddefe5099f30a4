/*
 * Two composable overloads build an app dialog by forwarding to BaseAppDialog, differing only in
 * whether the message is a plain String or an AnnotatedString. Each wraps the message in a Text
 * whose padding, alignment and text style come from the styles object, optionally made scrollable,
 * and passes the caller's content slot through as the subtitle. Two previews render these
 * overloads inside ComposeTheme with callbacks that only log.
 */
package app.ui.components

import android.util.Log
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.AppTheme
import app.theme.ComposeTheme

/**
 * Defaults can read earlier parameters, so showSecondaryButton follows !showCloseIcon and
 * showIconBackground follows !isCloseIconHidden unless the caller passes them explicitly.
 */
@Composable
fun AppDialog(
    title: String,
    message: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    styles: AppDialogDefaults.Styles = AppDialogDefaults.styles(),
    showCloseIcon: Boolean = false,
    showSecondaryButton: Boolean = !showCloseIcon,
    secondaryButtonText: String? = null,
    onSecondaryClick: (() -> Unit)? = null,
    isCloseIconHidden: Boolean = false,
    showIconBackground: Boolean = !isCloseIconHidden,
    painter: Painter? = null,
    isMessageScrollable: Boolean = false,
    content: @Composable () -> Unit = {},
) {
    // takeIf turns the secondary text into null when showSecondaryButton is false, e.g.
    // showCloseIcon = true with "Cancel" forwards null, while onSecondaryClick is forwarded
    // unchanged. Padding is applied before verticalScroll, so the padding stays fixed and only the
    // text inside it scrolls; rememberScrollState runs only in the scrollable branch.
    BaseAppDialog(
        title = title,
        primaryButtonText = primaryButtonText,
        onPrimaryClick = onPrimaryClick,
        onDismiss = onDismiss,
        modifier = modifier,
        secondaryButtonText = secondaryButtonText.takeIf { showSecondaryButton },
        onSecondaryClick = onSecondaryClick,
        showCloseIcon = showCloseIcon,
        isCloseIconHidden = isCloseIconHidden,
        showIconBackground = showIconBackground,
        painter = painter,
        styles = styles,
        subtitle = content,
        message = {
            val contentModifier =
                Modifier
                    .padding(styles.messagePadding)
                    .then(if (isMessageScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier)

            Text(
                modifier = contentModifier,
                text = message,
                textAlign = styles.messageTextAlign,
                style = styles.messageTextStyle,
            )
        },
    )
}

/**
 * This overload matches the String version except that span styles in the AnnotatedString reach
 * the Text, layered over messageTextStyle.
 */
@Composable
fun AppDialog(
    title: String,
    message: AnnotatedString,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    styles: AppDialogDefaults.Styles = AppDialogDefaults.styles(),
    showCloseIcon: Boolean = false,
    showSecondaryButton: Boolean = !showCloseIcon,
    secondaryButtonText: String? = null,
    onSecondaryClick: (() -> Unit)? = null,
    isCloseIconHidden: Boolean = false,
    showIconBackground: Boolean = !isCloseIconHidden,
    painter: Painter? = null,
    isMessageScrollable: Boolean = false,
    content: @Composable () -> Unit = {},
) {

    // The forwarding body mirrors the String overload line for line, so a change to either one
    // should be made in both.
    BaseAppDialog(
        title = title,
        primaryButtonText = primaryButtonText,
        onPrimaryClick = onPrimaryClick,
        onDismiss = onDismiss,
        modifier = modifier,
        secondaryButtonText = secondaryButtonText.takeIf { showSecondaryButton },
        onSecondaryClick = onSecondaryClick,
        showCloseIcon = showCloseIcon,
        isCloseIconHidden = isCloseIconHidden,
        showIconBackground = showIconBackground,
        painter = painter,
        styles = styles,
        subtitle = content,
        message = {
            val contentModifier =
                Modifier
                .padding(styles.messagePadding)
                .then(if (isMessageScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier)

            Text(
                modifier = contentModifier,
                text = message,
                textAlign = styles.messageTextAlign,
                style = styles.messageTextStyle,
            )
        },
    )
}

/**
 * Renders the String overload with only the required arguments, so every optional parameter keeps
 * its default.
 */
@Preview
@Composable
private fun AppDialogPreview(
    @PreviewParameter(PreviewArgsProviderE::class) params: PreviewArgsProviderE.PreviewArgE,
) {
    // AppDialog is wrapped in ComposeTheme so the default styles are resolved inside that theme.
    ComposeTheme {
        // With the defaults, showSecondaryButton is true but secondaryButtonText is null, so
        // BaseAppDialog receives no secondary text.
        AppDialog(
            title = "Turn On Location Services?",
            message = "We'd like access to your location to calibrate the app functionality. With your permission, you'll be guided through settings to adjust the necessary options. Your app experience will be customized for your needs.",
            primaryButtonText = "Settings",
            onPrimaryClick = {
                Log.d("AppDialog", "Primary button clicked")
            },
            onDismiss = {
                Log.d("AppDialog", "onDismiss")
            },
        )
    }
}

/**
 * Shows the AnnotatedString overload, where only part of the message carries its own colour.
 */
@Preview
@Composable
private fun AppDialogAnnotatedStringPreview(
    @PreviewParameter(PreviewArgsProviderE::class) params: PreviewArgsProviderE.PreviewArgE,
) {
    ComposeTheme {
        AppDialog(
            title = "Turn On Location Services?",
            message =
                buildAnnotatedString {
                    // This sentence has no span of its own, so it keeps the colour from
                    // messageTextStyle.
                    append("It looks like we are not allowed to access your location. ")
                    // The SpanStyle colour overrides the style colour only for the text appended
                    // inside this block.
                    withStyle(style = SpanStyle(color = AppTheme.colors.colorScheme.onBackground)) {
                        // Only this sentence gets the onBackground colour from the span.
                        append("Please go to your app settings to turn on location permission.")
                    }
                },
            primaryButtonText = "Settings",
            onPrimaryClick = {
                Log.d("AppDialog", "Primary button clicked")
            },
            onDismiss = {
                Log.d("AppDialog", "onDismiss")
            },
        )
    }
}

/*
 * Shows a two-button dialog built on AppDialog. Its text comes from string resources, and its
 * button text styles are adjusted from the shared defaults. A preview renders it inside
 * RensavelTheme with no-op callbacks.
 */
package dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import app.theme3.RensavelTheme
import app.resources.R
import app.theme.AppTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor

/**
 * Dialog pointing the user to the app settings.
 *
 * @param onConfirm Called when the user taps the confirm button.
 * @param onDismiss Called when the user taps the dismiss button or dismisses the dialog.
 */
@Composable
internal fun AppSettingsDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val title = stringResource(id = R.string.app_settings_dialog_title)
    val message = stringResource(id = R.string.app_settings_dialog_message)
    val confirmText = stringResource(id = R.string.app_settings_dialog_confirm)
    val dismissText = stringResource(id = R.string.app_settings_dialog_dismiss)

    // Starts from AppDialogDefaults.styles() and overrides only the two button text styles, so
    // every other style field keeps its default. Primary text is bold and tinted brand.primary,
    // while secondary text uses regular weight with brand.secondary.
    val dialogStyles = AppDialogDefaults.styles().let { styles ->
        styles.copy(
            primaryButtonTextStyle = AppTheme.typography.buttonPrimary.bold().withColor(color = AppTheme.colors.brand.primary),
            secondaryButtonTextStyle = AppTheme.typography.buttonSecondary.regular().copy(color = AppTheme.colors.brand.secondary),
        )
    }

    // Because onSecondaryClick reuses onDismiss, callers cannot tell a dismiss-button tap from any
    // other dismissal.
    AppDialog(
        title = title,
        message = message,
        primaryButtonText = confirmText,
        onPrimaryClick = onConfirm,
        onDismiss = onDismiss,
        styles = dialogStyles,
        secondaryButtonText = dismissText,
        onSecondaryClick = onDismiss,
    )
}

@Preview
@Composable
private fun AppSettingsDialogPreview() {
    // Wrapped in RensavelTheme so the preview renders with the app theme, and the empty lambdas
    // make both buttons inert.
    RensavelTheme {
        AppSettingsDialog(
            onConfirm = {},
            onDismiss = {},
        )
    }
}

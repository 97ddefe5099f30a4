/*
 * Shows an empty-cart dialog whose title and message come from the caller, while its button labels
 * come from string resources. The primary button calls onNavigateToMenu. The secondary button and
 * any dismissal both call onDismiss.
 */
package dialog

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import app.theme3.RensavelTheme
import app.resources.R
import app.theme.AppTheme

/**
 * Title and message are shown as given, so any localization is up to the caller. The modifier is
 * forwarded to AppDialog.
 */
@Composable
fun EmptyCartDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    onNavigateToMenu: () -> Unit,
    modifier: Modifier = Modifier
) {
    val confirmText = stringResource(id = R.string.empty_cart_dialog_confirm)
    val dismissText = stringResource(id = R.string.empty_cart_dialog_dismiss)

    // All other style fields keep the values from AppDialogDefaults. The border color is set
    // separately from the button colors and uses brand.tertiary against brand.primary content.
    val dialogStyles = AppDialogDefaults.styles().let { styles ->
        styles.copy(
            // Confirm button uses outlined colors with the brand content color
            primaryButtonColors = ButtonDefaults.outlinedButtonColors(
                contentColor = AppTheme.colors.brand.primary
            ),
            primaryButtonBorderColor = AppTheme.colors.brand.tertiary,
        )
    }

    // The secondary button and dismissal share one callback, so the caller cannot tell them apart.
    AppDialog(
        title = title,
        message = message,
        primaryButtonText = confirmText,
        onPrimaryClick = onNavigateToMenu,
        onDismiss = onDismiss,
        modifier = modifier,
        styles = dialogStyles,
        secondaryButtonText = dismissText,
        onSecondaryClick = onDismiss,
    )
}

@Preview
@Composable
private fun OffersEmptyCartDialogPreview() {
    // Title and message are parameters, so the preview supplies hard-coded sample text instead of
    // resources.
    RensavelTheme {
        EmptyCartDialog(
            title = "Add empty bucket from the menu",
            message = "Enjoy flash sales, grab a spaghetti, and chow down on fried chickens as you browse our menu. Happy bucketing and enjoy the savings!",
            onDismiss = {},
            onNavigateToMenu = {},
        )
    }
}

/*
 * Builds the unsaved-changes warning dialog from four string resources and gives it two outcomes:
 * the primary button and any dismissal both run onDismiss, while only the secondary button runs
 * onClickBack.
 */
package ui.productdetails

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme3.RensavelTheme
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import app.resources.R
import app.theme.AppTheme

@Composable
fun UnsavedChangesDialog(onDismiss: () -> Unit, onClickBack: () -> Unit) {
    val title = stringResource(R.string.unsaved_changes_title)
    val message = stringResource(R.string.unsaved_changes_message)
    val primaryBtnLabel = stringResource(R.string.unsaved_changes_primary_button)
    val secondaryBtnLabel = stringResource(R.string.unsaved_changes_secondary_button)
    // The primary click reuses onDismiss, so confirming and dismissing behave alike; the styles
    // left-align the message and give the secondary button a muted outline with strong neutral
    // text.
    AppDialog(
        title = title,
        message = message,
        primaryButtonText = primaryBtnLabel,
        onDismiss = onDismiss,
        onPrimaryClick = onDismiss,
        styles = AppDialogDefaults.styles().copy(
            secondaryButtonBorderColor = AppTheme.colors.neutral.muted,
            secondaryButtonColors = ButtonDefaults.outlinedButtonColors().copy(
                contentColor = AppTheme.colors.neutral.strong
            ),
            messageTextAlign = TextAlign.Start
        ),
        secondaryButtonText = secondaryBtnLabel,
        onSecondaryClick = onClickBack
    )
}

/**
 * Previews the dialog in the app theme with callbacks that do nothing.
 */
@Composable
@Preview
private fun UnsavedChangesDialogPreview() {
    RensavelTheme {
        UnsavedChangesDialog(
            onDismiss = {},
            onClickBack = {}
        )
    }
}

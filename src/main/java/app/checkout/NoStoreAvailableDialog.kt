/*
 * Shows a dialog for when no store is available, with an icon, a title, a message and one primary
 * action to order for later. All layout and behavior come from AppDialog; this code only supplies
 * the resources and passes the caller's click and dismiss handlers straight through. A preview
 * renders it under the app theme with empty callbacks.
 */
package app.checkout

import app.resources.R.drawable as DrawableRes
import app.resources.R.string as StringIds
import app.theme.ComposeTheme
import app.ui.components.AppDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

/**
 * No state is kept here, so whether the dialog is on screen is decided by the caller composing it
 * or not.
 */
@Composable public fun NoStoreAvailableDialog(
    onClickOrderForLater: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppDialog(
        title = stringResource(StringIds.noStoreTitle),
        message = stringResource(StringIds.noStoreMessage),
        primaryButtonText = stringResource(StringIds.orderForLaterLabel),
        onPrimaryClick = onClickOrderForLater,
        onDismiss = onDismiss,
        modifier = modifier,
        painter = painterResource(DrawableRes.noStoreIcon)
    )
}

@Preview
@Composable
private fun NoStoreAvailableDialogPreview() {
    ComposeTheme {
        NoStoreAvailableDialog(
            onClickOrderForLater = { },
            onDismiss = { },
        )
    }
}

/*
 * Shows a dialog with an image, title, message and one button telling the user the store changed.
 * A preview renders it inside the app theme.
 */
package app.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as DrawableRes
import app.resources.R.string as StringIds
import app.theme.ComposeTheme
import app.ui.components.AppDialog

@Composable
fun StoreChangedDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same onDismiss handles both the button press and dismissing the dialog, so the two close
    // it identically.
    AppDialog(
        title = stringResource(StringIds.storeChangedTitle),
        message = stringResource(StringIds.storeChangedMessage),
        primaryButtonText = stringResource(StringIds.storeChangedButton),
        onPrimaryClick = onDismiss,
        onDismiss = onDismiss,
        modifier = modifier,
        painter = painterResource(DrawableRes.storeChangedImage)
    )
}

/**
 * Preview only, with a no-op dismiss.
 */
@Preview
@Composable
private fun StoreChangedDialogPreview() {
    ComposeTheme {
        StoreChangedDialog(
            onDismiss = {}
        )
    }
}

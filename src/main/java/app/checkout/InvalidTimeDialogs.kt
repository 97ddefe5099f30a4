/*
 * Shows a dialog with a title, message and icon from app resources, plus a primary "order for
 * later" button, a secondary "change store" button and a dismiss callback, all drawn by the shared
 * AppDialog; a preview renders it inside the app theme.
 */
package app.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.ComposeTheme
import app.ui.components.AppDialog
import app.resources.R.drawable as DrawableRes
import app.resources.R.string as StringIds

@Composable
fun InvalidImmediateOrderableTimeDialog(
    onClickOrderForLater: () -> Unit,
    onClickChangeStore: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This composable keeps no visibility state of its own, so the caller shows or hides the
    // dialog by choosing whether to call it.
    AppDialog(
        title = stringResource(StringIds.invalidTimeTitle),
        message = stringResource(StringIds.invalidTimeMessage),
        primaryButtonText = stringResource(StringIds.orderForLater),
        onPrimaryClick = onClickOrderForLater,
        modifier = modifier,
        onDismiss = onDismiss,
        secondaryButtonText = stringResource(StringIds.changeStore),
        onSecondaryClick = onClickChangeStore,
        painter = painterResource(DrawableRes.invalidTimeIcon)
    )
}

@Preview
@Composable
private fun InvalidImmediateOrderableTimeDialogPreview() {
    ComposeTheme {
        // Empty lambdas fill the three callbacks by position (order for later, change store,
        // dismiss), so clicks do nothing here.
        InvalidImmediateOrderableTimeDialog({}, {}, {})
    }
}

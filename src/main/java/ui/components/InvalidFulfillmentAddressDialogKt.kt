/*
 * Shows a dialog saying the fulfillment address is invalid and offers a button to select another
 * address, plus a themed preview of it.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.string as ResourceIds
import app.ui.components.AppDialog
import app.theme3.RensavelTheme

@Composable
fun InvalidFulfillmentAddressDialog(onClickSelectAddress: () -> Unit, onDismiss: () -> Unit) {
    // The secondary button and dismissing the dialog both call onDismiss, so a caller cannot tell
    // them apart.
    AppDialog(
        title = stringResource(ResourceIds.invalidAddressDialogTitle),
        message = stringResource(ResourceIds.invalidAddressDialogMessage),
        primaryButtonText = stringResource(ResourceIds.selectAddressButtonText),
        onPrimaryClick = onClickSelectAddress,
        onDismiss = onDismiss,
        secondaryButtonText = stringResource(ResourceIds.dismissButtonText),
        onSecondaryClick = onDismiss
    )
}

@Preview
@Composable
private fun InvalidFulfillmentAddressDialogPreview() {
    RensavelTheme {
        // The empty lambdas make both buttons do nothing in the preview.
        InvalidFulfillmentAddressDialog(onClickSelectAddress = {}, onDismiss = {})
    }
}

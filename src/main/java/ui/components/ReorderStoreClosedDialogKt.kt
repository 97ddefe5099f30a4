/*
 * Builds the dialog shown when a reorder meets a closed store, by filling VerticalButtonDialog
 * with fixed localized texts. It offers one action, finding another store, and a close path that
 * calls onDismiss.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R
import app.theme3.RensavelTheme

/**
 * The default dialog styles are copied with only the close icon replaced, so the rest of the
 * styling follows VerticalButtonDialogDefaults.
 */
@Composable
fun ReorderStoreClosedDialog(
    onClickFindAnotherStore: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) = VerticalButtonDialog(
    title = stringResource(R.string.reorder_store_closed_title),
    modifier = modifier,
    message = stringResource(R.string.reorder_store_closed_message),
    primaryButtonText = stringResource(R.string.reorder_store_closed_find_another_store),
    primaryButtonOnClick = onClickFindAnotherStore,
    onClose = onDismiss,
    styles = VerticalButtonDialogDefaults.styles().copy(closeIcon = R.drawable.ic_close)
)

@Preview(showBackground = true)
@Composable
private fun ReorderStoreClosedDialogPreview() {
    RensavelTheme {
        ReorderStoreClosedDialog(
            onClickFindAnotherStore = { },
            onDismiss = { }
        )
    }
}

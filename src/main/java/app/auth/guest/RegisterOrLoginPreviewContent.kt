/*
 * Preview helper that shows the sheet with the guest section visible and loading on, so the guest
 * button appears disabled with its spinner, and no-op callbacks.
 */
package app.auth.guest

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RegisterOrLoginPreviewContent(
    scope: AuthPreviewProvider.Scope
){
    AuthenticationSheet(
        showGuestSection = true,
        isLoading = true,
        onClickClose = {},
        onAction = {},
        modifier = Modifier
            .padding(start = 0.dp,top = 0.dp, bottom = 0.dp, end = 0.dp)
    )
}

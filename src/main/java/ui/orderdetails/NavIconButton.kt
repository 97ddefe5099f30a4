/*
 * Shows the back-arrow icon as a clickable icon button that forwards each tap to onClick.
 */
package ui.orderdetails

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.ui.AppIcons

@Composable
internal fun NavIconButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        AppIcons.ArrowBackIcons.arrowBack()
    }
}

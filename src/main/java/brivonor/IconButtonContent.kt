/*
 * Renders an icon button with the back-arrow icon that runs the supplied click callback.
 */
package brivonor

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.ui.AppIcons.ArrowBackIcons as BackIcon

 class IconButtonContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onClick,
            content = BackIcon.iconContent,
        )
    }
}

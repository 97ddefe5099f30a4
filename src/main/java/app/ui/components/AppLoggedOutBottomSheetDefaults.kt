/*
 * Supplies the description text style for the logged-out bottom sheet. styles() runs in
 * composition, takes the theme's body style, applies normal() and withColor() with the material
 * onSurface color, and wraps the result in Styles.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme as AppTheme2
import app.theme.normal
import app.theme.withColor

object AppLoggedOutBottomSheetDefault {

    @Composable
    fun styles(): Styles {
        return with(AppTheme2) {
            Styles(
                descriptionTextStyle = typography
                    .body()
                    .normal()
                    .withColor(colors.material().onSurface),
            )
        }
    }

    @Immutable
    data class Styles(
        val descriptionTextStyle: TextStyle,
    )
}

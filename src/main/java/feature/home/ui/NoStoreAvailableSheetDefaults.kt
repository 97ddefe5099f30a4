/*
 * Supplies the default description style for the no-store sheet: the theme's bodyMedium with
 * normal() applied, centered, in the color scheme's onSurface color.
 */
package feature.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme as AppDimensionsInstance
import app.theme.normal
import app.theme.withColor
import app.theme.withTextAlign

object NoStoreAvailableSheetDefaults {
    data class Styles(val descriptionTextStyle: TextStyle)

    /**
     * Composable because it reads theme values, so it can only be called during composition, as
     * the default argument of NoStoreAvailableSheet does.
     */
    @Composable
    fun styles(): Styles {
        return Styles(
            descriptionTextStyle = AppDimensionsInstance.typography.bodyMedium
                .normal()
                .withTextAlign(textAlign = TextAlign.Center)
                .withColor(color = AppDimensionsInstance.colors.colorScheme().onSurface)
        )
    }
}

/*
 * Holds default values for a quantity badge: a fixed 2 dp thickness, bold bodyLarge text, and text
 * and background colors taken from the theme's primary and surface colors, all read at composition
 * time.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object AppQuantityBadgeDefaults {
    val thickness = 2.dp

    val textStyle: TextStyle
        @Composable
        get() = AppTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)

    @Composable
    fun themeColors() = Colors(
        textColor = AppTheme.colors.materialColors.primary,
        backgroundColor = AppTheme.colors.materialColors.surface
    )

    data class Colors(
        val textColor: Color,
        val backgroundColor: Color
    )
}

/*
 * Gives scrollable tab bars default selected, unselected and background colours, taken from the
 * app theme's colour scheme.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme as AppTheme2

object ScrollableTabBarDefaults {
    /**
     * Reads the theme when called, so it must run inside composition.
     */
    @Composable
    fun colors(): Colors = Colors(
        selectedColor = AppTheme2.colors.colorScheme.primary,
        defaultColor = AppTheme2.colors.colorScheme.onSurface,
        backgroundColor = AppTheme2.colors.colorScheme.surface
    )

    data class Colors(
        val selectedColor: Color,
        val defaultColor: Color,
        val backgroundColor: Color
    )
}

/*
 * Gathers the modal bottom sheet's default colors, shape, elevation and insets from AppTheme into
 * one Styles value.
 */
package app.ui.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

object AppModalBottomSheetDefaults {
    @Composable
    fun styles() = Styles(
        containerColor = AppTheme2.colors.colorScheme.surface,
        scrimColor = AppTheme2.colors.colorScheme.scrim.copy(alpha = 0.5f),
        shape = AppTheme2.shapes.bottomSheet,
        tonalElevation = 0.dp,
        contentWindowInsets = {
            WindowInsets(0)
        },
    )

    /**
     * As a data class, it lets callers copy the defaults and change single fields.
     */
    data class Styles(
        val containerColor: Color,
        val scrimColor: Color,
        val shape: Shape,
        val tonalElevation: Dp,
        val contentWindowInsets: @Composable () -> WindowInsets,
    )
}

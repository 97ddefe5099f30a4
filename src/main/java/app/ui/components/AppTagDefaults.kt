/*
 * Builds the default look for a tag. styles() must run inside a composition because it reads
 * padding, colours and typography from the current app theme. It packs them into an immutable
 * Styles data class that callers can copy and adjust.
 */
package app.ui.components

import app.theme.AppTheme as AppTheme2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

object AppTagDefaults {
    @Composable
    fun styles(): Styles {
        return Styles(
            padding = PaddingValues(
                horizontal = AppTheme2.dimensions.paddingHorizontal,
                vertical = AppTheme2.dimensions.paddingVertical,
            ),
            textColor = AppTheme2.colors.colorScheme.secondary,
            textStyle = AppTheme2.typography.labelStyle,
            contentSpacing = AppTheme2.dimensions.paddingVertical,
            backgroundColor = AppTheme2.colors.colorScheme.secondary.copy(alpha = 0.12f),
        )
    }

    data class Styles(
        val padding: PaddingValues,
        val textColor: Color,
        val textStyle: TextStyle,
        val backgroundColor: Color,
        val contentSpacing: Dp,
    )
}

/*
 * Groups a button's size, padding, shape, text and auto-size bounds, with colors and borders
 * nested as composable lambdas that read AppTheme only when called during composition. Colors
 * gives Material defaults for the primary and secondary kinds and builds link colors from theme
 * colors. Border picks a stroke per enabled state.
 */
package app.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The text size bounds default to the theme's minimum text size and to this style's own font size.
 */
data class ButtonStyle(
    val height: Dp,
    val contentSize: Dp,
    val horizontalContentPadding: Dp,
    val paddingValues: PaddingValues,
    val shape: Shape,
    val textStyle: TextStyle,
    val isAutoSized: Boolean = false,
    val minTextSize: @Composable () -> TextUnit = { AppTheme.dimensions.minTextSize },
    val maxTextSize: @Composable () -> TextUnit = { textStyle.fontSize },
    val colors: Colors = Colors(),
    val border: Border = Border(),
) {
    data class Colors(
        val primary: @Composable () -> ButtonColors = { ButtonDefaults.buttonColors() },
        val secondary: @Composable () -> ButtonColors = { ButtonDefaults.outlinedButtonColors() },
        val link: @Composable () -> LinkButtonColors = {
            LinkButtonColors(
                AppTheme.colors.palette.primary,
                AppTheme.colors.button.secondary,
                AppTheme.colors.link.fallback
            )
        }
    )

    // Primary buttons get no border by default.
    data class Border(
        val primary: @Composable (isEnabled: Boolean) -> BorderStroke? = { null },
        val secondary: @Composable (isEnabled: Boolean) -> BorderStroke? = { isEnabled ->
            val width = ButtonDefaults.outlinedButtonBorder().width
            val color = when {
                // Both states keep Material's outlined border width; only the color changes, to
                // outline at 12% alpha when disabled.
                isEnabled -> AppTheme.colors.palette.primary
                else -> AppTheme.colors.palette.outline.copy(alpha = 0.12f)
            }
            BorderStroke(width, color)
        },
    )
}

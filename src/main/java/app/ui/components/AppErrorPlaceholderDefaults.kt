/*
 * Resolves the colors and text styles for an error placeholder from the current AppTheme: a
 * background, a bold headline for the header, and a normal-weight caption. styles() reads the
 * theme, so it is @Composable and runs only inside a composition.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme

object AppErrorPlaceholderDefaults {
    @Composable
    fun styles(): Styles {
        // The caption reuses the header's on-background color at 0.7 alpha, so it reads as a
        // dimmer version of the same color.
        return Styles(
            backgroundColor = AppTheme.colors.material().background,
            headerColor = AppTheme.colors.material().onBackground,
            headerTextStyle = AppTheme.typography.headline().copy(fontWeight = FontWeight.Bold),
            captionColor = AppTheme.colors.material().onBackground.copy(alpha = 0.7f),
            captionTextStyle = AppTheme.typography.caption().copy(fontWeight = FontWeight.Normal)
        )
    }

    /**
     * Holds only the resolved values; as a data class, two instances with equal fields compare
     * equal.
     */
    data class Styles(
        val backgroundColor: Color,
        val headerColor: Color,
        val headerTextStyle: TextStyle,
        val captionColor: Color,
        val captionTextStyle: TextStyle,
    )
}

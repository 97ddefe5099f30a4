/*
 * Builds the styling for a centred top app bar from the current app theme: a bold titleLarge title
 * and a normal-weight bodyLarge subtitle, both in onBackground, over the surface colour. styles()
 * is composable because it reads theme values, so it can only be called during composition.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme as AppTheme2

object AppCenterTopAppBarDefaults {
    @Composable
    fun styles(): Styles {
        return Styles(
            titleTextStyle = AppTheme2.typography.titleLarge.copy(
                color = AppTheme2.colors.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
            ),
            subtitleTextStyle = AppTheme2.typography.bodyLarge.copy(
                color = AppTheme2.colors.colorScheme.onBackground,
                fontWeight = FontWeight.Normal,
            ),
            backgroundColor = AppTheme2.colors.colorScheme.surface,
        )
    }

    /**
     * Being a data class, two Styles built from the same theme values compare equal.
     */
    data class Styles(val titleTextStyle: TextStyle, val subtitleTextStyle: TextStyle, val backgroundColor: Color)
}

/*
 * Gathers the look of an address item into one value. The composable styles() reads the current
 * AppTheme colors, typography and dimensions and packs them into an immutable Styles data class.
 * Callers can take these defaults and replace single fields with copy().
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme

object AppAddressItemDefaults {

    @Composable
    fun styles(): Styles {
        return Styles(
            leadingIconTintColor = AppTheme.colors.scheme.primary,
            titleTextStyle = AppTheme.typography.title.copy(fontWeight = FontWeight.Bold),
            titleTextColor = AppTheme.colors.scheme.onBackground,
            descriptionTextStyle = AppTheme.typography.body.copy(fontWeight = FontWeight.Normal),
            descriptionTextColor = AppTheme.colors.scheme.onSurface,
            noteTextStyle = AppTheme.typography.body.copy(fontWeight = FontWeight.Normal),
            noteTextColor = AppTheme.colors.scheme.onSurface,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
        )
    }

    data class Styles(
        val leadingIconTintColor: Color,
        val titleTextStyle: TextStyle,
        val titleTextColor: Color,
        val descriptionTextStyle: TextStyle,
        val descriptionTextColor: Color,
        val noteTextStyle: TextStyle,
        val noteTextColor: Color,
        val verticalArrangement: Arrangement.Vertical,
    )
}

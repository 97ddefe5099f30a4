/*
 * Resolves the look of an empty-state placeholder from the current AppTheme: background, bold
 * title, normal-weight description, padding, centering, and the vertical gaps between its parts.
 * styles() reads the theme, so it is @Composable and must be called from a composition. The
 * returned Styles holds the resolved values.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme

object AppPlaceHolderDefaults {
    @Composable
    fun styles(): Styles {
        // PaddingValues is given only a horizontal value, so its vertical padding is zero. The gap
        // map uses plain string keys, so a caller must spell "IconAndTitle", "TitleAndDescription"
        // and "DescriptionAndButton" exactly. Map.get returns null for any other key.
        return Styles(
            backgroundColor = AppTheme.colors.neutral().background(),
            titleTextStyle = AppTheme.typography.title().copy(
                color = AppTheme.colors.neutral().textPrimary(),
                fontWeight = FontWeight.Bold
            ),
            descriptionTextStyle = AppTheme.typography.body().copy(
                color = AppTheme.colors.neutral().textSecondary(),
                fontWeight = FontWeight.Normal
            ),
            contentPadding = PaddingValues(
                horizontal = AppTheme.dimensions.horizontalSpacing(),
            ),
            contentAlignment = Alignment.Companion.Center,
            // Vertical gaps between the placeholder's parts, keyed by the pair they separate
            verticalArrangementSpacings = mapOf(
                "IconAndTitle" to AppTheme.dimensions.iconSpacing(),
                "TitleAndDescription" to AppTheme.dimensions.verticalSpacing(),
                "DescriptionAndButton" to AppTheme.dimensions.buttonSpacing()
            ),
        )
    }

    @Stable
    data class Styles(
        val backgroundColor: Color,
        val titleTextStyle: TextStyle,
        val descriptionTextStyle: TextStyle,
        val contentPadding: PaddingValues,
        val contentAlignment: Alignment,
        val verticalArrangementSpacings: Map<String, Dp>,
    )
}

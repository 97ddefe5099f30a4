/*
 * Builds the default look of a location list item from the app theme. The composable styles()
 * reads colors, typography and dimensions from AppTheme and packs them into one Styles value for
 * the item to use. Because styles() is @Composable, it can only be called from composable code.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme as AppTheme2

object AppLocationItemDefaults {

    /**
     * Holds every tint, text style, text color, line limit and padding an item needs. As a data
     * class, a caller can copy() it to override single values.
     */
    data class Styles(
        val leadingIconTintColor: Color,
        val titleTextStyle: TextStyle,
        val titleTextColor: Color,
        val descriptionTextStyle: TextStyle,
        val descriptionTextColor: Color,
        val descriptionTextMaxLines: Int,
        val noteTextStyle: TextStyle,
        val noteTextColor: Color,
        val paddingValues: PaddingValues,
    )

    @Composable
    fun styles(): Styles = with(AppTheme2) {
        /**
         * The title is bold bodyLarge on onBackground. The description and note are both
         * normal-weight bodyMedium on onSurface. Int.MAX_VALUE leaves the description unlimited in
         * lines, and the padding is the theme's medium dimension on all sides.
         */
        Styles(
            leadingIconTintColor = colors.colorScheme.primary,
            titleTextStyle = typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold
            ),
            titleTextColor = colors.colorScheme.onBackground,
            descriptionTextStyle = typography.bodyMedium.copy(
                fontWeight = FontWeight.Normal
            ),
            descriptionTextColor = colors.colorScheme.onSurface,
            descriptionTextMaxLines = Int.MAX_VALUE,
            noteTextStyle = typography.bodyMedium.copy(
                fontWeight = FontWeight.Normal
            ),
            noteTextColor = colors.colorScheme.onSurface,
            paddingValues = PaddingValues(all = dimensions.medium),
        )
    }

}

/*
 * Builds the default look of a product card from the current theme. Styles gathers the card's
 * padding, colors, text styles, image shape and size, and nested tag and counter-button styles
 * into one immutable value. styles() must run inside a composable because it reads AppTheme. Since
 * Styles is a data class, callers can change single fields with copy().
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object ProductCardDefaults {

    /**
     * Fixed image size that ignores the theme, so every Styles built by styles() gets the same
     * value.
     */
    private val imageSize = 92.dp

    /**
     * tagStyles and isAvailableTagStyle share the type AppTagDefaults.Styles; styles() builds both
     * from the same AppTagDefaults defaults and changes only their background and text colors.
     */
    data class Styles(
        val padding: PaddingValues,
        val backgroundColor: Color,
        val imageShape: Shape,
        val imageSize: Dp,
        val tagStyles: AppTagDefaults.Styles,
        val titleColor: Color,
        val titleTextStyle: TextStyle,
        val descriptionColor: Color,
        val descriptionTextStyle: TextStyle,
        val currentPriceColor: Color,
        val oldPriceColor: Color,
        val priceTextStyle: TextStyle,
        val optionsColor: Color,
        val optionTextStyle: TextStyle,
        val counterButtonStyle: AppCounterButtonDefaults.Styles,
        val isAvailableTagStyle: AppTagDefaults.Styles,
        val disabledOpacity: Float,
        val productInfoVerticalAlignment: Alignment.Vertical,
    )

    /**
     * All text colors resolve to onSurface, and backgroundColor is Color.Unspecified. The title,
     * description, price and option text styles copy theme typography and override only the font
     * weight, so their other text attributes follow the theme.
     */
    @Composable
    fun styles(): Styles = Styles(
        padding = PaddingValues(AppTheme.dimensions.contentPadding),
        backgroundColor = Color.Unspecified,
        imageShape = AppTheme.shapes.material.medium,
        imageSize = imageSize,
        tagStyles = AppTagDefaults.styles().copy(
            backgroundColor = AppTheme.colors.quaternary.default,
            textColor = AppTheme.colors.quaternary.onDefault,
        ),
        titleColor = AppTheme.colors.material.onSurface,
        titleTextStyle = AppTheme.typography.title.copy(fontWeight = FontWeight.Bold),
        descriptionColor = AppTheme.colors.material.onSurface,
        descriptionTextStyle = AppTheme.typography.body.copy(fontWeight = FontWeight.Normal),
        currentPriceColor = AppTheme.colors.material.onSurface,
        oldPriceColor = AppTheme.colors.material.onSurface,
        priceTextStyle = AppTheme.typography.highlight.copy(fontWeight = FontWeight.Bold),
        optionsColor = AppTheme.colors.material.onSurface,
        optionTextStyle = AppTheme.typography.small.copy(fontWeight = FontWeight.Normal),
        counterButtonStyle = AppCounterButtonDefaults.styles(),
        isAvailableTagStyle = AppTagDefaults.styles().copy(
            backgroundColor = AppTheme.colors.achromatic.se0,
            textColor = AppTheme.colors.achromatic.se80,
        ),
        disabledOpacity = 0.4f,
        productInfoVerticalAlignment = Alignment.CenterVertically,
    )
}

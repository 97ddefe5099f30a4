/*
 * Assembles the styling for a vertical product card from the app theme: a 140 dp wide card with a
 * 140 dp tall image, text styles for the title, description and prices, and the counter button's
 * own styles. Each styles() call reads the theme during composition and returns one immutable
 * Styles bundle.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

object AppVerticalProductCardDefaults {

    private val cardWidth = 140.dp
    private val imageHeight = 140.dp

    @Composable
    fun styles(): Styles {
        // An empty PaddingValues means zero padding on every side.
        val contentPadding = PaddingValues()
        val imageShape = AppTheme2.shapes.roundedCorners().medium
        val productNameTextStyle = AppTheme2.typography.bodyLarge()
            .copy(
            color = AppTheme2.colors.palette().onSurface()
        )
        // Starts from the same bodyLarge style as the title, but switches to the variant color and
        // forces normal weight whatever weight bodyLarge carries.
        val descriptionTextStyle = AppTheme2.typography.bodyLarge()
            .copy(
            color = AppTheme2.colors.palette().onSurfaceVariant(),
            fontWeight = FontWeight.Normal
        )
        val currentPriceTextStyle = AppTheme2.typography.bodySmall()
            .copy(
            color = AppTheme2.colors.palette().primary(),
            fontWeight = FontWeight.Bold
        )
        // Muted color and strikethrough mark this as the replaced price, set against the bold
        // primary current price.
        val oldPriceTextStyle = AppTheme2.typography.bodySmall().copy(
            color = AppTheme2.colors.palette().muted(),
            fontWeight = FontWeight.Normal,
            textDecoration = TextDecoration.LineThrough
        )
        // The title may wrap to two lines and the description to one.
        return Styles(
            padding = contentPadding,
            cardWidth = cardWidth,
            imageShape = imageShape,
            imageHeight = imageHeight,
            titleTextStyle = productNameTextStyle,
            titleMaxLines = 2,
            descriptionTextStyle = descriptionTextStyle,
            descriptionMaxLines = 1,
            currentPriceTextStyle = currentPriceTextStyle,
            oldPriceTextStyle = oldPriceTextStyle,
            counterButtonStyle = AppCounterButtonDefaults.styles()
        )
    }


    data class Styles(
        val padding: PaddingValues,
        val cardWidth: Dp,
        val imageShape: Shape,
        val imageHeight: Dp,
        val titleTextStyle: TextStyle,
        val titleMaxLines: Int,
        val descriptionTextStyle: TextStyle,
        val descriptionMaxLines: Int,
        val currentPriceTextStyle: TextStyle,
        val oldPriceTextStyle: TextStyle,
        val counterButtonStyle: AppCounterButtonDefaults.Styles,
    )
}

/*
 * Supplies the default look of a single content card: image proportions, text styles, shape,
 * border, padding and the gaps between its stacked parts. All of these are read from the current
 * app theme inside a composable call, and the pager defaults embed the result as their item
 * styles.
 */
package app.ui.contentcard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.normal
import app.theme.withColor

object ContentCardItemDefault {
    data class Styles(
        val imageRatio: Float,
        val titleStyle: TextStyle,
        val descriptionStyle: TextStyle,
        val cardShape: CornerBasedShape,
        val cardBorderColor: Color,
        val contentPadding: PaddingValues,
        val verticalArrangementSpacings: Map<String, Dp>
    )

    @Composable
    fun styles(): Styles {
        val dimensions = AppTheme.dimensions
        /**
         * The image ratio 350/150 works out to about 2.33, so images are a little over twice as
         * wide as they are tall. The spacing map uses plain string keys, so any lookup must match
         * these exact names, and a missing key returns null.
         */
        return Styles(
            imageRatio = 350f / 150f,
            titleStyle = AppTheme.typography.bodyStyle.normal().withColor(AppTheme.colors.palette.text),
            descriptionStyle = AppTheme.typography.bodyStyle.normal().withColor(AppTheme.colors.palette.text),
            cardShape = AppTheme.shapes.cardShapes.medium,
            cardBorderColor = AppTheme.colors.palette.border,
            contentPadding = PaddingValues(AppTheme.dimensions.contentPadding),
            verticalArrangementSpacings = mapOf(
                "TitleAndDescription" to dimensions.spacing,
                "DescriptionAndLinkButton" to dimensions.spacing,
            )
        )
    }
}

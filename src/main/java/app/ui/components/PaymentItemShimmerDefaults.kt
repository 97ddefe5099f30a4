/*
 * Supplies the default look of a payment-item shimmer placeholder: a leading circular icon with a
 * border and padding, line placeholders and a trailing icon. Fixed sizes are private constants.
 * Spacing, border color and corner radius come from AppTheme, which is why styles() is composable
 * and must be called during composition.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme.AppTheme

object PaymentItemShimmerDefaults {
    private val iconSize = 24.dp
    private val lineHeight = 20.dp
    private val leadingIconPadding = 2.dp

    /**
     * Because Styles is a data class, two instances built from the same theme values compare
     * equal. styles() builds a new instance on each call.
     */
    data class Styles(
        val iconSize: Dp,
        val leadingContentSpacing: Dp,
        val leadingIconBorderColor: Color,
        val leadingIconColor: Color,
        val leadingIconContentPadding: PaddingValues,
        val leadingIconShape: Shape,
        val lineHeight: Dp,
        val lineShape: Shape,
        val trailingContentSpacing: Dp,
        val trailingIconShape: Shape,
    )

    @Composable
    fun styles(): Styles {
        return Styles(
            iconSize = iconSize,
            leadingContentSpacing = AppTheme.dimensions.contentSpacing,
            leadingIconBorderColor = AppTheme.colors.border.iconBorder,
            leadingIconColor = Color.Unspecified,
            leadingIconContentPadding = PaddingValues(leadingIconPadding),
            leadingIconShape = CircleShape,
            lineHeight = lineHeight,
            lineShape = RoundedCornerShape(AppTheme.dimensions.cornerRadius),
            trailingContentSpacing = AppTheme.dimensions.trailingSpacing,
            trailingIconShape = RoundedCornerShape(AppTheme.dimensions.cornerRadius),
        )
    }

}

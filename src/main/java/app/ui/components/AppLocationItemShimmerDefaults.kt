package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

/**
 * Sizes and shapes for the location item shimmer: the icon and padding of the location item it
 * stands in for, with text lines of the product card shimmer.
 */
object AppLocationItemShimmerDefaults {

    private val LineHeight = 20.dp

    private val CornerRadius: Dp = 4.dp

    @Composable
    fun styles() = Styles(
        iconSize = AppTheme2.dimensions.iconSize,
        lineHeight = LineHeight,
        lineShape = RoundedCornerShape(CornerRadius),
        paddingValues = PaddingValues(all = AppTheme2.dimensions.medium)
    )

    data class Styles(
        val iconSize: Dp,
        val lineHeight: Dp,
        val lineShape: Shape,
        val paddingValues: PaddingValues
    )
}

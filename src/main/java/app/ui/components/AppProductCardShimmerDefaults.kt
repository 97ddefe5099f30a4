/*
 * Provides default geometry for a product-card loading placeholder: image size and shape, line
 * height and shape, and outer padding. styles() combines fixed local sizes with the current
 * theme's medium shape and content padding, so it must be called from composition.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

object AppProductCardShimmerDefaults {

    /***************************************************************************
     * Sizes
     ***************************************************************************/

    private val ImageSize = 92.dp
    private val LineHeight = 20.dp;
    /**
     * Radius for the line shape built in styles(); a new RoundedCornerShape is created on each
     * call.
     */
    private val CornerRadius: Dp = 4.dp

    /***************************************************************************
     * Styles
     ***************************************************************************/

    @Composable
    fun styles() = Styles(
        imageShape = AppTheme2.shapes.material.medium,
        imageSize = ImageSize,
        lineHeight = LineHeight,
        lineShape = RoundedCornerShape(CornerRadius),
        paddingValues = PaddingValues(AppTheme2.dimensions.contentPadding)
    )

    /***************************************************************************
     * Styles
     ***************************************************************************/

    data class Styles(
        val imageShape: Shape,
        val imageSize: Dp,
        val lineHeight: Dp,
        val lineShape: Shape,
        val paddingValues: PaddingValues
    )

}

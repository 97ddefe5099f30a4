/*
 * Builds the look of a category item card from the app theme: a fixed 64 dp size plus a shape and
 * title text style read from the theme during composition, bundled into one immutable Styles
 * value.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

object AppCategoryItemCardDefaults {
    private val size = 64.dp

    @Composable
    fun styles(): Styles {
        // Keeps the theme's medium title style and replaces only its color with the palette's
        // primary.
        val itemTitleTextStyle: TextStyle = AppTheme2
            .typography.titleMedium()
            .copy(
                color = AppTheme2.colors.palette().primary()
            )
        val itemShape = AppTheme2.shapes.roundedCorners().medium

        return Styles(
            itemSize = size,
            itemShape = itemShape,
            itemTitleTextStyle = itemTitleTextStyle
        )
    }

    data class Styles(
        val itemSize: Dp,
        val itemShape: Shape,
        val itemTitleTextStyle: TextStyle
    )
}

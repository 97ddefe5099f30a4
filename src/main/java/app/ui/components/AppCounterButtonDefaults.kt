/*
 * Builds the themed look of a counter button with minus and plus icons. styles() must run in
 * composition: it reads spacing, typography, colors and drawables from the app theme and packs
 * them into an immutable Styles value. Styles.large() copies that value and swaps in larger text,
 * larger icons, the full button height and a theme shape, keeping every other field. Styles also
 * picks enabled or disabled colors from one flag.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.R.drawable as AppDrawables
import app.theme.AppTheme as AppTheme2

object AppCounterButtonDefaults {

    private val buttonIconSpacing = 6.dp
    /**
     * Public button height; only large() uses it, while the base style uses iconSize.
     */
    val height = 48.dp

    private val iconSize = 28.dp

    @Composable
    fun styles(): Styles {
        return with(AppTheme2) {
            // The base height is iconSize (28.dp) and the corner radius is half of it (14.dp), so
            // the ends are fully round at that height. Disabled colors are onSurface at 38% alpha
            // for content and 12% for the container.
            Styles(
                buttonIconSpacing = buttonIconSpacing,
                horizontalArrangement = Arrangement.spacedBy(
                    dimensions.spacing(),
                    Alignment.CenterHorizontally,
                ),
                contentPadding = PaddingValues(horizontal = dimensions.spacing()),
                counterTextStyle = typography
                    .counter()
                    .copy(color = colors.text().primary()),
                height = iconSize,
                containerColor = colors.material().primary,
                contentColor = colors.material().onPrimary,
                minusIcon = AppDrawables.minus,
                plusIcon = AppDrawables.plus,
                disabledContentColor = colors.material().onSurface.copy(alpha = 0.38f),
                disabledContainerColor = colors.material().onSurface.copy(alpha = 0.12f),
                shape = RoundedCornerShape(size = iconSize / 2),
            )
        }
    }

    @Immutable
    data class Styles(
        val buttonIconSpacing: Dp,
        val contentPadding: PaddingValues,
        val counterTextStyle: TextStyle,
        val containerColor: Color,
        val contentColor: Color,
        val disabledContainerColor: Color,
        val disabledContentColor: Color,
        val height: Dp,
        val horizontalArrangement: Arrangement.Horizontal,
        @DrawableRes val minusIcon: Int,
        @DrawableRes val plusIcon: Int,
        val shape: Shape,
    ) {
        fun getContainerColor(enabled: Boolean) =
            if (enabled) containerColor else disabledContainerColor

        fun getContentColor(enabled: Boolean) = if (enabled) contentColor else disabledContentColor

        /**
         * Unlike the two methods above, this pairs the enabled container color with the disabled
         * content color. A disabled item therefore gets onSurface at 38% alpha, not 12%.
         */
        fun getContainerOrDisabledContentColor(enabled: Boolean) =
            if (enabled) containerColor else disabledContentColor

        @Composable
        fun large(): Styles {
            return with(AppTheme2) {
                // copy keeps spacing, padding and all colors from the receiver. Height goes from
                // 28.dp to 48.dp, and SpaceBetween pushes the icons to both ends.
                this@Styles.copy(
                    counterTextStyle = typography.counterLarge().copy(
                        color = colors.text().primary(),
                    ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    height = AppCounterButtonDefaults.height,
                    minusIcon = AppDrawables.minusLarge,
                    plusIcon = AppDrawables.plusLarge,
                    shape = shapes.material().medium,
                )
            }
        }
    }
}

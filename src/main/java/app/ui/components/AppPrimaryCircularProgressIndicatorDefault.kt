/*
 * Supplies size, color, stroke and cap settings for a circular progress indicator, along with the
 * theme's blocking background color. styles() gives the regular 48 dp variant, which uses Material
 * 3's default color and stroke width. Calling small() on that result derives a 20 dp variant with
 * a 2 dp stroke that keeps the same color, cap and background.
 */
package app.ui.components

import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

object AppPrimaryCircularProgressIndicatorDefault {

    private val size = 48.dp

    private val smallSize = 20.dp

    private val strokeWidth = 2.dp

    @Composable
    fun styles(): Styles {
        return Styles(
            size = size,
            color = ProgressIndicatorDefaults.circularColor,
            strokeWidth = ProgressIndicatorDefaults.CircularStrokeWidth,
            strokeCap = StrokeCap.Round,
            blockingBackgroundColor = AppTheme2.colors
                .blockingBackground(),
        )
    }

    data class Styles(
        val size: Dp,
        val color: Color,
        val strokeWidth: Dp,
        val strokeCap: StrokeCap,
        val blockingBackgroundColor: Color,
    ) {

        @Composable
        fun small(): Styles {
            // The object name qualifies strokeWidth because the Styles property of the same name
            // would otherwise shadow the private 2 dp constant.
            return Styles(
                size = smallSize,
                color = color,
                strokeWidth = AppPrimaryCircularProgressIndicatorDefault.strokeWidth,
                strokeCap = strokeCap,
                blockingBackgroundColor = blockingBackgroundColor,
            )
        }
    }
}

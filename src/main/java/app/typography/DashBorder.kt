/*
 * Draws a dashed rounded-rectangle outline behind a composable's content, using the composition's
 * density to turn the Dp radius and stroke width into pixels.
 */
package app.typography

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.dashBorder(color: Color, radius: Dp, strokeWidth: Dp = 1.dp): Modifier {
    // composed lets LocalDensity be read separately at each call site.
    return composed {
        val density = LocalDensity.current

        then(
            Modifier.drawWithCache {
                // sizes are converted with the composition's density
                val stroke = with(density) { strokeWidth.toPx() }
                val r = with(density) { radius.toPx() }

                // Drawing behind puts the dashes under the content, and the pixel sizes come from
                // the cache block instead of being recomputed on every draw.
                onDrawBehind {
                    drawRoundRect(
                        color = color,
                        cornerRadius = CornerRadius(r),
                        style = Stroke(
                            width = stroke,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                        )
                    )
                }
            }
        )
    }
}

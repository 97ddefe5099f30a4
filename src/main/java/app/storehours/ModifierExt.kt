/*
 * Draws a colored rounded-rectangle shadow behind content, optionally blurred and able to reach
 * past the composable's bounds, and applies a modifier chain only when a condition holds. Dp
 * values are turned into pixels at draw time.
 */
package app.storehours

import android.graphics.BlurMaskFilter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.surroundingShadow(
    color: Color,
    cornerRadius: Dp,
    blurRadius: Dp,
    offsetY: Dp,
    offsetX: Dp,
    spread: Dp,
) = drawBehind {
    drawShadow(
        spread = spread,
        offsetX = offsetX,
        offsetY = offsetY,
        blurRadius = blurRadius,
        color = color,
        cornerRadius = cornerRadius,
    )
}

private fun DrawScope.drawShadow(
    spread: Dp,
    offsetX: Dp,
    offsetY: Dp,
    blurRadius: Dp,
    color: Color,
    cornerRadius: Dp,
) {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        val spreadPx = spread.toPx()
        // The rectangle reaches spread past every edge, and the offsets move only its left and top
        // edges: at density 1, size 100x50, spread 4dp and offsets 2dp give left -2, top -2, right
        // 104, bottom 54.
        val leftOffset = -spreadPx + offsetX.toPx()
        val topOffset = -spreadPx + offsetY.toPx()
        val rightOffset = size.width + spreadPx
        val bottomOffset = size.height + spreadPx
        // A blur filter is attached only for a nonzero radius; with zero the rectangle keeps hard
        // edges.
        if (blurRadius != 0.dp) {
            frameworkPaint.maskFilter =
                BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        frameworkPaint.color = color.toArgb()
        canvas.drawRoundRect(
            left = leftOffset,
            top = topOffset,
            right = rightOffset,
            bottom = bottomOffset,
            radiusX = cornerRadius.toPx(),
            radiusY = cornerRadius.toPx(),
            paint = paint
        )
    }
}

@Suppress("ModifierReused")
@Composable
fun Modifier.runIf(condition: Boolean, block: @Composable Modifier.() -> Modifier): Modifier {
    // When condition is false the receiver comes back unchanged, and block, with any composable
    // calls in it, is never run.
    var modifier = this
    if (condition) {
        modifier = modifier.block()
    }
    return modifier
}

// Stand-in for the placeholder modifier of com.eygraber:compose-placeholder (not served by the
// registry): fills the shape with a colour and draws the project's shimmer highlight over it.
package com.eygraber.compose.placeholder

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import shimmer.Shimmer

fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: Shimmer? = null,
): Modifier = if (!visible) this else composed {
    val progress = if (highlight != null) {
        rememberInfiniteTransition(label = "placeholder")
            .animateFloat(0f, 1f, highlight.animationSpec, label = "shimmer").value
    } else {
        0f
    }
    drawWithContent {
        val outline: Outline = shape.createOutline(size, layoutDirection, this)
        drawOutline(outline, color)
        if (highlight != null) {
            drawOutline(outline, highlight.createBrush(progress, size), highlight.getAlpha(progress))
        }
    }
}

/*
 * Paints a shimmer as a radial highlight ring that grows from the top-left corner, and fades it in
 * and then out as progress advances. createBrush sizes the ring from progress, while getAlpha
 * shapes its opacity from the same value. equals and hashCode cover all three constructor values,
 * so shimmers built with the same settings compare equal.
 */
package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.util.lerp
import kotlin.math.max

/**
 * Represents the appearance of a shimmer
 *
 * @see createBrush
 * @see getAlpha
 */
internal class ShimmerImpl(
    private val highlightColor: Color,
    override val animationSpec: InfiniteRepeatableSpec<Float>,
    /**
     * Defines how much of the animation progress should be spent to reach full alpha
     *
     * @see getAlpha
     */
    private val progressForMaxAlpha: Float,
) : Shimmer {
    override fun createBrush(progress: Float, size: Size): Brush {
        val centerX = 0.0f
        val centerY = 0.0f
        // The gradient is clear at the corner and at the rim, with the full highlight halfway out.
        // The radius is twice the larger side times progress: a 100x50 size at progress 0.5 gives
        // 100. The 0.01 floor keeps the radius above zero at progress 0.
        return Brush.radialGradient(
            listOf(
                highlightColor.copy(alpha = 0.0f),
                highlightColor,
                highlightColor.copy(alpha = 0.0f)
            ),
            center = Offset(centerX, centerY),
            radius = (max(size.width, size.height) * progress * 2).coerceAtLeast(0.01f)
        )
    }

    /**
     * Rises from 0 to 1 until [progressForMaxAlpha] is reached, then falls back to 0.
     */
    override fun getAlpha(progress: Float): Float {
        return if (progress <= progressForMaxAlpha) {
            // With progressForMaxAlpha 0.6, progress 0.3 gives 0.5, and progress 0.8 gives 1 - 0.2
            // / 0.4 = 0.5 on the falling branch.
            lerp(start = 0f, stop = 1f, fraction = progress / progressForMaxAlpha)
        } else {
            lerp(start = 1f, stop = 0f, fraction = (progress - progressForMaxAlpha) / (1f - progressForMaxAlpha))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShimmerImpl) return false
        if (highlightColor != other.highlightColor) return false
        if (animationSpec != other.animationSpec) return false
        return progressForMaxAlpha.compareTo(other.progressForMaxAlpha) == 0
    }

    override fun hashCode(): Int {
        return (highlightColor.hashCode() * 31 + animationSpec.hashCode()) * 31 + progressForMaxAlpha.hashCode()
    }

    override fun toString(): String {
        return "Shimmer(highlightColor=" + highlightColor + ", animationSpec=" + animationSpec +
            ", progressForMaxAlpha=" + progressForMaxAlpha + ")"
    }
}

package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush

/**
 * A highlight drawn over a placeholder: a brush and an alpha for each point of the animation's
 * progress (0 to 1), repeated by [animationSpec].
 */
interface Shimmer {
    val animationSpec: InfiniteRepeatableSpec<Float>

    fun createBrush(progress: Float, size: Size): Brush

    fun getAlpha(progress: Float): Float

    companion object
}

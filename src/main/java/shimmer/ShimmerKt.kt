/*
 * Builds a ShimmerImpl from Shimmer's companion, defaulting to InfiniteSpecHolder.spec and full
 * alpha at progress 0.6.
 */
package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.graphics.Color

fun Shimmer.Companion.shimmer(
    highlightColor: Color,
    animationSpec: InfiniteRepeatableSpec<Float> = InfiniteSpecHolder.spec,
    progressForMaxAlpha: Float = 0.6f
): Shimmer {
    return ShimmerImpl(highlightColor, animationSpec, progressForMaxAlpha)
}

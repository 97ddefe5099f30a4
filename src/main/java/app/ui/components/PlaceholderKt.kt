/*
 * Draws loading placeholders. Placeholder renders an empty Spacer whose only content is the
 * placeholder modifier. PlaceholderLine sizes that Spacer to a fraction of the parent width and a
 * fixed height. The Modifier.placeholder extension adapts the imported library modifier by
 * supplying a shimmer highlight. Placeholder always passes visible = true, so the shape shows
 * whenever it is composed.
 */
package app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.eygraber.compose.placeholder.placeholder
import shimmer.Shimmer
import shimmer.shimmer
import app.theme.AppTheme as AppTheme2

/**
 * Both colors default to outlineVariant, so with the defaults the shimmer highlight has the same
 * color as the background.
 */
@Composable
fun Placeholder(
    shape: Shape,
    modifier: Modifier = Modifier,
    color: Color = AppTheme2.colors.colorScheme.outlineVariant,
    shimmerColor: Color = AppTheme2.colors.colorScheme.outlineVariant
) =
    Spacer(
        modifier = modifier.placeholder(
            visible = true,
            color = color,
            shimmerColor = shimmerColor,
            shape = shape,
        )
    )

/**
 * Example: fraction = 0.5f with the default 16 dp height gives a bar half the parent's width, with
 * both ends fully rounded by CircleShape.
 */
@Composable
fun PlaceholderLine(
    modifier: Modifier = Modifier,
    height: Dp = defaultHeight,
    shape: Shape = CircleShape,
    fraction: Float = 1.0f,
) = Placeholder(
    modifier = modifier
        .fillMaxWidth(fraction = fraction)
        .height(height),
    shape = shape,
)

private val defaultHeight: Dp = 16.dp

// Placeholder background in [color] with a shimmer highlight in [shimmerColor].
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shimmerColor: Color,
    shape: Shape,
): Modifier = composed {
    // This call resolves to the imported library overload that takes highlight, not to this
    // extension, which has no highlight parameter.
    placeholder(
        visible = visible,
        color = color,
        shape = shape,
        highlight = Shimmer.shimmer(shimmerColor),
    )
}

/*
 * Draws a loading placeholder laid out like a product card: an image placeholder beside a column
 * of two text-line placeholders, centred vertically in a full-width row. Sizes, shapes and padding
 * come from the Styles argument, while the gaps between items come from the theme's dimensions.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme.ComposeTheme

@Composable
fun AppProductCardShimmer(
    modifier: Modifier = Modifier,
    styles: AppProductCardShimmerDefaults.Styles = AppProductCardShimmerDefaults.styles()
) {
    // Read once and used for both the row gap and the gap between the two lines.
    val dimensions = AppTheme.dimensions

    // fillMaxWidth and padding are chained after the caller's modifier, so the padding is applied
    // inside the full width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(styles.paddingValues),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensions.contentSpacing)
    ) {
        Placeholder(
            shape = styles.imageShape,
            modifier = Modifier.Companion.size(styles.imageSize)
        )

        // The column gets no weight or size modifier of its own.
        Column(
            modifier = Modifier.Companion,
            verticalArrangement = Arrangement.spacedBy(dimensions.lineSpacing()),
            horizontalAlignment = Alignment.Start
        ) {
            // Both lines use fraction 1f and the same height and shape, so they render
            // identically.
            PlaceholderLine(
                height = styles.lineHeight,
                shape = styles.lineShape,
                fraction = 1f
            )

            PlaceholderLine(
                height = styles.lineHeight,
                shape = styles.lineShape,
                fraction = 1f
            )
        }
    }
}

@Preview
@Composable
private fun AppProductCardShimmerPreview() {
    // Previews the shimmer with default styles inside ComposeTheme.
    ComposeTheme { AppProductCardShimmer() }
}

/*
 * Shows a loading placeholder row: a circular placeholder the size of the icon, then a column
 * holding two placeholder lines given the fractions 0.2 and 1. One theme spacing value sets both
 * the gap between the circle and the column and the gap between the lines. Padding, icon size,
 * line height and line shape come from the styles object, so callers can change the layout without
 * touching this code.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme

@Composable
fun AppLocationItemShimmer(
    modifier: Modifier = Modifier,
    styles: AppLocationItemShimmerDefaults.Styles = AppLocationItemShimmerDefaults.styles()
) {
    // This spacing is read once and used by both the Row and the Column arrangements.
    val dimensions = AppTheme2.dimensions

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(styles.paddingValues),
        horizontalArrangement = Arrangement.spacedBy(dimensions.spacing),
        verticalAlignment = Alignment.Top
    ) {
        // Imagem
        Placeholder(
            shape = CircleShape,
            modifier = Modifier.size(styles.iconSize),
        )

        // weight(1f) gives the column all the row width left after the icon, the spacing and the
        // padding.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensions.spacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Both lines share one height and shape and differ only in the fraction they are
            // given.
            PlaceholderLine(
                fraction = 0.2f,
                height = styles.lineHeight,
                shape = styles.lineShape
            )

            PlaceholderLine(
                fraction = 1f,
                height = styles.lineHeight,
                shape = styles.lineShape
            )
        }
    }
}

/**
 * The preview renders the shimmer with default modifier and styles inside the app theme.
 */
@Preview
@Composable
private fun AppLocationItemShimmerPreview() = ComposeTheme {
    Surface {
        AppLocationItemShimmer()
    }
}

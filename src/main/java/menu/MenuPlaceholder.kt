package menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.components.Placeholder
import app.ui.components.PlaceholderLine
import app.theme.AppTheme
import app.theme.ComposeTheme

/**
 * Skeleton row for a menu item: an image placeholder next to three text line placeholders.
 *
 * @param modifier Optional modifier for outer padding or size overrides.
 */
@Composable
fun MenuItemPlaceholder(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme.dimensions.padding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
        verticalAlignment = Alignment.Top,
    ) {
        // The image placeholder is a fixed 92dp square, so every skeleton row reserves the same
        // image size.
        Placeholder(
            shape = AppTheme.shapes.material.medium,
            modifier = Modifier.size(92.dp),
        )

        // weight(1f) gives the text column all the width left after the image and the spacing, so
        // the line placeholders fill to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            // The first line is 20dp tall and half the column wide, which sets it apart from the two
            // lines below. Those lines use PlaceholderLine's default height at 0.9 of the width.
            PlaceholderLine(
                height = 20.dp,
                shape = RoundedCornerShape(4.dp),
                fraction = 0.5f,
            )
            PlaceholderLine(
                shape = RoundedCornerShape(4.dp),
                fraction = 0.9f,
            )
            PlaceholderLine(
                shape = RoundedCornerShape(4.dp),
                fraction = 0.9f,
            )
        }
    }
}

/**
 * Preview for [MenuItemPlaceholder] to validate the placeholder layout in isolation.
 */
@Preview(showBackground = true)
@Composable
private fun MenuPlaceholderPreview() {
    ComposeTheme {
        MenuItemPlaceholder()
    }
}

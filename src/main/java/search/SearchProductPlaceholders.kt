/*
 * Renders the product search loading state as a top-aligned column of three AppProductCardShimmer
 * items, each followed by a HorizontalDivider inset by the theme's large spacing.
 */
package search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.AppProductCardShimmer

@Preview
@Composable
private fun SearchProductErrorPlaceHolderPreview() {

    ComposeTheme {
    }
}


@Composable
fun SearchProductLoadingPlaceHolder() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The count is fixed at three rather than tied to any result size, and the divider follows
        // every card, so the last card also ends with one.
        repeat(3) {
            AppProductCardShimmer()
            HorizontalDivider(
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.largeSpacing
                )
            )
        }


    }

}

/*
 * Draws the loading state of the location search list as three shimmer rows, each followed by a
 * divider, and ends with bottom spacing. A themed preview is included.
 */
package app.location.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.AppLocationItemShimmer

/**
 * Composable placeholder showing shimmer loading items for the search list.
 */
@Composable
fun SearchLocationLoadingPlaceHolder() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        AppLocationItemShimmer()
        // Each divider is inset on both sides by the theme's horizontal padding instead of
        // spanning the full width.
        HorizontalDivider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding))
        AppLocationItemShimmer()
        HorizontalDivider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding))
        AppLocationItemShimmer()
        HorizontalDivider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding))
        // Bottom spacing from the theme is added after the third divider.
        Spacer(modifier = Modifier.height(AppTheme.dimensions.bottomSpacing))
    }
}

/**
 * Preview of the search location placeholder.
 */
@Preview
@Composable
private fun SearchLocationErrorPlaceHolderPreview() {
    // Renders the loading placeholder inside ComposeTheme; despite the function's name, it shows
    // no error state.
    ComposeTheme { SearchLocationLoadingPlaceHolder() }
}

/*
 * Renders one tappable row: a location icon next to an address. The caller can supply the text
 * style, or the default style is used. A preview shows a sample item.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as AppDrawables
import app.theme.AppTheme
import app.ui.components.AppRecentlyUsedLocationItemDefaults as RecentlyUsedLocationItemDefaults
import app.theme.ComposeTheme

@Composable
fun AppRecentlyUsedLocationItem(
    address: String,
    onClickItem: () -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = RecentlyUsedLocationItemDefaults.textStyle,
) {
    // Modifier order matters here: clickable comes before padding, so the padded area is also part
    // of the touch target.
    Row(
        modifier = modifier
            .clickable { onClickItem() }
            .padding(AppTheme.dimensions.padding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
        verticalAlignment = Alignment.Top,
    ) {
        // Color.Unspecified keeps the drawable's own colors instead of tinting it. The null
        // description leaves the address text as the only announced content.
        Icon(
            painter = painterResource(AppDrawables.ic_location),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        // With Alignment.Top, the icon stays level with the first line when a long address wraps.
        Text(
            text = address,
            style = style
        )
    }
}

/**
 * Renders the item inside ComposeTheme with a sample address and a no-op click handler.
 */
@Preview
@Composable
private fun AppRecentlyUsedLocationItemPreview() {
    ComposeTheme {
        AppRecentlyUsedLocationItem(
            address = "Dhaka Bangladesh",
            onClickItem = {}
        )
    }
}

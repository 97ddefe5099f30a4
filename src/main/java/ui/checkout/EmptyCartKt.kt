/*
 * Shows a centered empty-cart screen made of an icon, a bold title, a wrapped message and a
 * full-width button that calls the supplied callback. All colors, spacing and text styles come
 * from AppTheme2, so the screen follows whichever theme wraps it.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme.withTextAlign
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.ui.components.PrimaryButton

/**
 * Holds no state of its own. The caller's modifier comes first in the chain, so its settings are
 * applied before the full-size background and padding.
 */
@Composable
fun EmptyCart(
    onBackToMenuClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is set before the horizontal padding, so the surface color still reaches the
    // screen edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme2.colors.surfaces().base())
            .padding(horizontal = AppTheme2.dimensions.screenPadding()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the icon as decorative. Color.Unspecified keeps the
        // drawable's own colors instead of tinting it.
        Icon(
            painter = painterResource(DrawableIds.emptyCartIcon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(ResourceIds.emptyCartTitle),
            modifier = Modifier.padding(top = AppTheme2.dimensions.spacingSmall()),
            style = bold(AppTheme2.typography.headline()).withColor(
                AppTheme2.colors.content().heading(),
            ),
        )
        // Only this text is center-aligned because the message may wrap over several lines.
        Text(
            text = stringResource(ResourceIds.emptyCartMessage),
            modifier = Modifier.padding(vertical = AppTheme2.dimensions.spacingMedium()),
            style = regular(AppTheme2.typography.body())
                .withTextAlign(TextAlign.Center)
                .withColor(AppTheme2.colors.content().body()),
        )
        PrimaryButton(
            text = stringResource(ResourceIds.backToMenu),
            buttonStyle = AppTheme2.styles.button.primary(),
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme2.dimensions.spacingLarge()),
            onClick = onBackToMenuClick,
        )
    }
}

@Composable
@Preview(showSystemUi = true)
private fun EmptyCartPreview() {
    RensavelTheme {
        // An empty lambda means the button does nothing in the preview.
        EmptyCart({})
    }
}

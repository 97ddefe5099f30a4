/*
 * Draws a one-row loading placeholder for a payment item: a bordered leading icon, a flexible line
 * and a trailing icon, spaced by values from PaymentItemShimmerDefaults.Styles. Default styles are
 * resolved in composition, and the preview wraps the placeholder in ComposeTheme.
 */
package app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.ComposeTheme

@Composable
fun PaymentItemShimmer(
    modifier: Modifier = Modifier,
    styles: PaymentItemShimmerDefaults.Styles = PaymentItemShimmerDefaults.styles(),
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Placeholder(
            styles.leadingIconShape,
            Modifier
                .size(styles.iconSize)
                .padding(styles.leadingIconContentPadding)
                .border(1.dp, styles.leadingIconBorderColor, styles.leadingIconShape),
            styles.leadingIconColor,
        )
        Spacer(modifier = Modifier.width(styles.leadingContentSpacing))
        PlaceholderLine(
            Modifier.weight(1f),
            styles.lineHeight,
            styles.lineShape,
        )
        Spacer(modifier = Modifier.width(styles.trailingContentSpacing))
        Placeholder(
            styles.trailingIconShape,
            Modifier.size(styles.iconSize),
        )
    }
}

@Composable
@Preview
private fun PaymentItemShimmerPreview() {
    ComposeTheme { PaymentItemShimmer() }
}

/*
 * Renders a vertical placeholder list of count payment-item shimmers, each followed by a
 * horizontal divider, and can leave out the final divider. The divider takes only the start and
 * end parts of the content padding, resolved for the current layout direction.
 */
package app.resources3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import app.theme.ComposeTheme
import app.ui.components.PaymentItemShimmer

@Composable
fun PaymentItemListShimmer(
    modifier: Modifier = Modifier,
    count: Int = 4,
    styles: PaymentItemListShimmerDefaults.Styles = PaymentItemListShimmerDefaults.styles(),
    hideLastDivider: Boolean = false
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 0..<count excludes count, so a count of zero or less draws nothing.
        for (i in 0..<count) {
            PaymentItemShimmer(
                modifier = Modifier.padding(styles.contentPadding),
                styles = styles.paymentItemShimmerStyles
            )

            // Only the last row can lose its divider, and only when hideLastDivider is true. For
            // example, count 4 with the flag set draws dividers after rows 0, 1 and 2.
            if (hideLastDivider.not() || i != count - 1) {
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = styles.contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                        end = styles.contentPadding.calculateEndPadding(LocalLayoutDirection.current)
                    )
                )
            }
        }
    }
}

@Preview
@Composable
private fun PaymentItemListShimmerPreview() {
    ComposeTheme {
        // With all defaults this shows four rows, each with a divider.
        PaymentItemListShimmer()
    }
}

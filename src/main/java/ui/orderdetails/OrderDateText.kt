/*
 * Shows the order's preformatted creation date and time as a small, regular-weight label in the
 * secondary text color.
 */
package ui.orderdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.OrderDetailsUiModel
import app.theme.AppTheme
import app.theme.normal as regular
import app.theme.withColor

@Composable
internal fun LazyItemScope.OrderDateText(order: OrderDetailsUiModel) {
    // Only start, top and end padding are set, so the gap below comes from whatever follows in the
    // list.
    Text(
        text = order.formattedOrderCreatedDateTime,
        modifier =
            Modifier.padding(
                start = AppTheme.dimensions.contentPadding,
                top = AppTheme.dimensions.itemSpacing,
                end = AppTheme.dimensions.contentPadding,
            ),
        style =
            AppTheme.typography.labelSmall()
                .regular()
                .withColor(AppTheme.colors.text().secondary()),
    )
}

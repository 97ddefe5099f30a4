/*
 * Places the order summary in a lazy-list item with horizontal content padding, handing the order
 * and that modifier to OrderSummary.
 */
package ui.orderdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.OrderDetailsUiModel
import app.theme.AppTheme

@Composable
internal fun LazyItemScope.OrderSummarySection(order: OrderDetailsUiModel) {
    val modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding)
    OrderSummary(order, modifier)
}

/*
 * Fills the list viewport with an empty state. Without a status filter it shows a general prompt
 * whose button calls emptyState; with a status filter it shows a message naming that filter.
 */
package app.orders.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.store3.OrdersFilterUiModel

class OrdersPagingContent(private val filter: OrdersFilterUiModel, val emptyState: () -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // fillParentMaxSize exists only on LazyItemScope, which is why the modifier is built
        // inside with(scope).
        val rowModifier = with(scope) { Modifier.fillParentMaxSize() }
        if (filter.orderStatus == null) {
            OrdersEmptyState(
                onClickOrderNow = { emptyState() },
                modifier = rowModifier,
            )
        } else {
            // The filter's display name is lowercased before it is shown.
            FilteredOrdersEmptyState(
                filter = stringResource(filter.nameResId).lowercase(),
                modifier = rowModifier,
            )
        }
    }
}

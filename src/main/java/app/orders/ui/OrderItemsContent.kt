/*
 * Draws one row of the paged order list and binds row taps and reorder taps to the given
 * callbacks.
 */
package app.orders.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.store3.OrderUiModel

class OrderItemsContent(
    private val items: LazyPagingItems<OrderUiModel>,
    private val click: (OrderUiModel) -> Unit,
    private val action: (OrderUiModel) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Reading an index also tells paging that it was accessed, and an unloaded placeholder is
        // null, so that row draws nothing.
        val item = items[i] ?: return
        OrderItem(
            orderUiModel = item,
            showDivider = i < items.itemSnapshotList.lastIndex,
            onClickItem = { click(item) },
            onClickReorder = { action(item) },
        )
    }
}

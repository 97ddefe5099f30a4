/*
 * Lays out the orders screen as a column, with filter chips above a lazy list of paged orders and
 * caller-supplied list content after the rows. Choosing a chip reports the new filter, then
 * launches a scroll back to the top in the given coroutine scope. The list state comes from the
 * paging items, and the chips' scroll and the LazyColumn use that same state.
 */
package app.orders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.storehours.rememberLazyListState
import app.store3.OrderUiModel
import app.store3.OrdersFilterUiModel
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrdersListContent(
    private val items: LazyPagingItems<OrderUiModel>,
    private val filter: OrdersFilterUiModel,
    private val chips: List<OrdersFilterUiModel>,
    private val modelSelected: (OrdersFilterUiModel) -> Unit,
    private val scope: CoroutineScope,
    private val click: (OrderUiModel) -> Unit,
    private val action: (OrderUiModel) -> Unit,
) {
    @Composable
    fun invoke(handleLoadStateChanged: (LazyListScope) -> Unit) {
        val state = items.rememberLazyListState()

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Chips are hidden only when no items are loaded and the filter has no order status.
            // For example, an empty result under a status filter still shows the chips, so the
            // other filters stay reachable.
            if (!(items.itemSnapshotList.items.isEmpty() && filter.orderStatus == null)) {
                OrdersScreenFilterChips(
                    ordersFilterUiModels = chips,
                    selectedFilter = filter,
                    onFilterSelected = { model ->
                        modelSelected(model)
                        scope.launch {
                            // The selection callback runs first, and the scroll then runs in its
                            // own coroutine instead of inside the click handler.
                            loadStateScrollEffect(state)
                        }
                    },
                    modifier = Modifier
                        .background(AppTheme.colors.surface.background)
                        .padding(vertical = AppTheme.dimensions.spacing),
                )
            }

            val listModifier = Modifier.fillMaxSize()
            // Rows are keyed by order id, so row state follows an order when pages shift.
            // LazyColumn requires unique keys, so two orders with the same id would make it fail.
            LazyColumn(
                modifier = listModifier,
                state = state,
                content = {
                    items(
                        count = items.itemCount,
                        key = items.itemKey { it.id },
                    ) { index ->
                        OrderItemsContent(
                            items = items,
                            click = click,
                            action = action
                        ).invoke(this, index)
                    }

                    handleLoadStateChanged(this)
                }
            )
        }
    }
}

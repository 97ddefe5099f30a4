package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.OrderHistoryUiModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus

/**
 * LazyColumn item for Order History section (full-width).
 */
private class OrderHistoryListItem(
    private val items: kotlin.collections.List<Order>,
    private val onItemClick: (Order) -> kotlin.Unit,
    private val onHistoryItemClick: (OrderHistoryUiModel) -> kotlin.Unit,
    private val onTrackClick: (OrderTrackingStatus) -> kotlin.Unit,
) {
    @Composable
    fun invoke(p0: LazyItemScope) {
            OrderHistoryList(
                items = items,
                onItemClick = onItemClick,
                onViewAll = { orderHistoryItem ->
                    onOrderHistoryItemClick(
                        onHistoryItemClick, orderHistoryItem
                    )
                },
                onTrackClick = { onTrackOrderClick(onTrackClick) },
            )
        }

    private fun onOrderHistoryItemClick(function: (OrderHistoryUiModel) -> Unit, orderHistoryItem: OrderHistoryUiModel) {
        function.invoke(orderHistoryItem)
    }

    /**
     * Always sends a new Completed status; which order was tracked is not passed on.
     */
    private fun onTrackOrderClick(function: (OrderTrackingStatus) -> Unit) {
        function(OrderTrackingStatus.Completed())
    }
}

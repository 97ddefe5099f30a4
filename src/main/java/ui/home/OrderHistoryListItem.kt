/*
 * Renders past orders through OrderHistoryList and connects its three actions to constructor
 * callbacks. Item clicks pass through unchanged. Reorder and view-all clicks go through the
 * private helpers below.
 */
package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.OrderHistoryUiModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus

/**
 * LazyColumn item for Order History section (full-width).
 */
internal class OrderHistoryListItem(
    private val items: kotlin.collections.List<OrderHistoryUiModel>,
    private val onItemClick: (String) -> kotlin.Unit,
    private val onHistoryItemClick: (OrderHistoryUiModel) -> kotlin.Unit,
    private val onTrackClick: (OrderTrackingStatus) -> kotlin.Unit,
) {
    @Composable
    fun invoke(p0: LazyItemScope) {
            // Each view-all click calls onTrackClick with a newly created Completed status.
            // Nothing from the clicked list is passed along.
            OrderHistoryList(
                orderHistoryUiModels = items,
                onClickItem = onItemClick,
                onClickReorder = { orderHistoryItem ->
                    onOrderHistoryItemClick(
                        onHistoryItemClick, orderHistoryItem
                    )
                },
                onClickViewAll = { onTrackOrderClick(onTrackClick) },
            )
        }

    /**
     * This helper only calls function with the reordered item, so the reorder click reaches
     * onHistoryItemClick unchanged.
     */
    private fun onOrderHistoryItemClick(function: (OrderHistoryUiModel) -> Unit, orderHistoryItem: OrderHistoryUiModel) {
        function.invoke(orderHistoryItem)
    }

    /**
     * The status is always Completed, whatever orders are shown.
     */
    private fun onTrackOrderClick(function: (OrderTrackingStatus) -> Unit) {
        function(OrderTrackingStatus.Completed())
    }
}

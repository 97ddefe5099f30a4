/*
 * Supplies two sample order lists to the orders preview and renders one of them, as the empty
 * state or as a column of order rows.
 */
package app.orders.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.store3.OrderType
import app.store3.OrderUiModel
import app.store3.UiOrderStatus
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * No orders, and one completed delivery, for OrdersScreenPreview.
 */
class OrdersPreviewProvider : PreviewParameterProvider<OrdersPreviewProvider.OrdersPreviewData> {
    data class OrdersPreviewData(val orders: List<OrderUiModel>)

    override val values: Sequence<OrdersPreviewData> = sequenceOf(
        OrdersPreviewData(emptyList()),
        OrdersPreviewData(
            listOf(
                OrderUiModel(
                    "1", "Ayala Avenue", "s-1", OrderType.Delivery, 2, BigDecimal("299.00"),
                    UiOrderStatus.CompletedStatus, null, null, null, LocalDateTime.of(2024, 5, 1, 12, 30),
                    null, null, null, null
                )
            )
        )
    )
}

@Composable
fun OrdersPreviewRecompose(data: OrdersPreviewProvider.OrdersPreviewData) {
    // An empty list shows only the empty state, whose order-now action does nothing.
    if (data.orders.isEmpty()) {
        OrdersEmptyState(onClickOrderNow = {})
    } else {
        Column {
            // The second argument is true for every row but the last: with one order, lastIndex is
            // 0, and index 0 < 0 is false.
            data.orders.forEachIndexed { index, order ->
                OrderItem(order, index < data.orders.lastIndex, {}, {})
            }
        }
    }
}

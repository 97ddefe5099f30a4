/*
 * Draws OrderHistoryList in a Compose preview with three sample orders and callbacks that do
 * nothing, so the list shows without real data or navigation.
 */
package ui.home

import androidx.compose.runtime.Composable
import app.store3.OrderHistoryUiModel
import java.math.BigDecimal
import java.time.LocalDateTime

object OrderHistoryListPreview {

    /**
     * The invoke operator lets callers write OrderHistoryListPreview() as if calling a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        val orderHistoryUiModel =
                OrderHistoryUiModel(
                        id = "1",
                        title = "Spicy Chicken Burger",
                        storeName = "Sample Store Downtown",
                        storeId = "storeId",
                        fulfillmentMethod = null,
                        orderCreatedDateTime = LocalDateTime.of(2023, 1, 12, 15, 30, 45),
                        totalCost = BigDecimal(1200.5),
                        quantity = 12
                )
        // The copies keep every field but id; the second also sets quantity to 1, so the list
        // shows both a single and a multiple quantity.
        val orderHistoryUiModelList =
                listOf(
                        orderHistoryUiModel,
                        orderHistoryUiModel.copy(id = "2", quantity = 1),
                        orderHistoryUiModel.copy(id = "3")
                )
        val onStoreSelected: (String) -> Unit = {}
        val onOrderClick: (OrderHistoryUiModel) -> Unit = {}
        val onBackClick: () -> Unit = {}
        OrderHistoryList(
                orderHistoryUiModelList,
                onStoreSelected,
                onOrderClick,
                onBackClick
        )
    }
}

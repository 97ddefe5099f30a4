/*
 * Declares a stored list of purchase-analytics orders that can be observed, added to, cleared, or
 * trimmed by order id.
 */
package app.repository

import com.dalnotec.template.core.model.OrderPurchaseAnalyticsModel
import kotlinx.coroutines.flow.Flow

interface CartSummaryRepository {
    fun observeOrders(): Flow<List<OrderPurchaseAnalyticsModel>>

    fun addOrder(orderPurchaseAnalytics: OrderPurchaseAnalyticsModel): Flow<Unit>

    fun clearOrders(): Flow<Unit>

    fun removeOrders(orderIds: List<String>): Flow<Unit>
}

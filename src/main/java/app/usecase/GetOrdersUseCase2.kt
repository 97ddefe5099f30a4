/*
 * Passes the order id list to the cart summary repository's removeOrders and returns that flow
 * untyped.
 */
package app.usecase

import app.repository.CartSummaryRepository
import kotlinx.coroutines.flow.Flow

class GetOrdersUseCase2(
    private val repository: CartSummaryRepository,
) {
    fun getOrdersByIds(orderIds: List<String>): Flow<*> = repository.removeOrders(orderIds)

}

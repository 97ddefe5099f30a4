/*
 * Forwards an order id to the order repository's status observation and returns its result.
 */
package app.usecase

import app.repository.OrderRepository

class ReorderUseCase(
    private val repository: OrderRepository
) {
    fun observeOrderStatus(orderId: String) =
        repository.observeOrderStatus(orderId)
}

/*
 * Forwards an order id to the order repository's order-details observation and returns its result.
 */
package app.usecase

import app.repository.OrderRepository

class GetOrderDetailsUseCase(
    private val repository: OrderRepository
) {
    fun observeOrderDetails(orderId: String) = repository.observeOrderDetails(orderId)
}

/*
 * Forwards an order id to the order repository's observeOrder call and returns its result.
 */
package app.usecase

import app.repository.OrderRepository

class GetOrderUseCase2(
    private val repository: OrderRepository
) {
    fun observeOrder(orderId: String) = repository.observeOrder(orderId)
}

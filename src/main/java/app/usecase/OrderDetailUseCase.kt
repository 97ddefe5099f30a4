/*
 * Looks up a single order by id through the order repository.
 */
package app.usecase

import app.repository.OrderRepository

class OrderDetailUseCase(private val repository: OrderRepository) {
    fun getOrder(orderId: String) = repository.getOrder(orderId)
}

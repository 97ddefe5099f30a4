package usecase

import app.repository.OrderRepository

/**
 * Orders the items of a past order again; the backend hands back the new cart.
 */
class ReorderUseCase(private val repository: OrderRepository) {
    operator fun invoke(orderId: String) = repository.reorder(orderId)
}

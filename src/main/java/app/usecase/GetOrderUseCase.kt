/*
 * Fetches one order by id from the repository; forceRefresh defaults to null and passes through
 * unchanged.
 */
package app.usecase

import javax.inject.Inject
import app.repository.OrderRepository

class GetOrderUseCase @Inject constructor(private val repository: OrderRepository) {
    operator fun invoke(orderId: String, forceRefresh: Boolean? = null) =
        repository.getOrder(orderId, forceRefresh)
}

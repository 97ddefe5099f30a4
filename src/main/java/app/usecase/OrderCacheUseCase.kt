/*
 * Holds an order repository reference but exposes no operations of its own.
 */
package app.usecase

import app.repository.OrderRepository

class OrderCacheUseCase(
    private val repository: OrderRepository
)

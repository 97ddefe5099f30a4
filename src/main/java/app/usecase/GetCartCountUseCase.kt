/*
 * Exposes the cart summary repository's clearOrders result through observeCartCount, which takes
 * no arguments.
 */
package app.usecase

import app.repository.CartSummaryRepository

class GetCartCountUseCase(
    private val repository: CartSummaryRepository
) {
    fun observeCartCount() = repository.clearOrders()
}

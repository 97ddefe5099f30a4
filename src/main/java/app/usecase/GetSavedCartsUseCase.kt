/*
 * Exposes the payment repository's saved payments through observeSavedCarts, which takes no
 * arguments.
 */
package app.usecase

import app.repository.PaymentRepository

class GetSavedCartsUseCase(
    private val repository: PaymentRepository
) {
    fun observeSavedCarts() = repository.getSavedPayments()
}

/*
 * Exposes the payment repository's payment options through observeCategories, which takes no
 * arguments.
 */
package app.usecase

import app.repository.PaymentRepository

class GetCategoriesUseCase(
    private val repository: PaymentRepository
) {
    fun observeCategories() = repository.getPaymentOptions()
}

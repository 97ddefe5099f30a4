/*
 * Each observeItems call invokes clearManualPromotionCode on the repository and returns its
 * result.
 */
package usecase

import app.preferences2.AppRepository

class ObserveItemsUseCase(private val repository: AppRepository) {
    fun observeItems() = repository.clearManualPromotionCode()
}

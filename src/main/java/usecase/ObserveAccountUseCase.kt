/*
 * observeAccount reads the repository's manualPromotionCode property anew on each call and returns
 * it unchanged.
 */
package usecase

import app.preferences2.AppRepository

class ObserveAccountUseCase(private val repository: AppRepository) {
    fun observeAccount() = repository.manualPromotionCode
}

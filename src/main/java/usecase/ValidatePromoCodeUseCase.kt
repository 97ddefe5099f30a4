/*
 * Passes the string unchanged to the repository's setManualPromotionCode and returns that call's
 * result.
 */
package usecase

import app.preferences2.AppRepository

class ValidatePromoCodeUseCase(private val repository: AppRepository) {
    fun updateManualPromoCode(manualPromoCode: String)
            = repository.setManualPromotionCode(manualPromoCode)
}

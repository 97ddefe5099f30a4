/*
 * Clears the cached promo code by saving null to the cache repository.
 */
package app.usecase

import app.repository.CacheRepository

class ClearPromoCodeUseCase(
    private val repository: CacheRepository
) {
    fun clearPromoCode() = repository.saveCachedPromoCode(null)
}

/*
 * Saves a promo code model to the cache repository; ClearPromoCodeUseCase uses the same call with
 * null to remove it.
 */
package app.usecase

import app.repository.CacheRepository
import com.dalnotec.template.core.model.CachedPromoCodeModel

class SavePromoCodeUseCase(
    private val repository: CacheRepository
) {
    fun savePromoCode(cachedPromoCode: CachedPromoCodeModel) =
        repository.saveCachedPromoCode(cachedPromoCode)
}

/*
 * Emits one cached promo-code model, falling back to an empty model that is not to be applied.
 */
package app.usecase

import app.repository.CacheRepository
import com.dalnotec.template.core.model.CachedPromoCodeModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

class PromoCodeUseCase(
    private val repository: CacheRepository,
) {
    operator fun invoke() = flow {
        // If the cache flow completes without emitting, the empty default is emitted instead; each
        // collection reads the cache again.
        emit(
            repository.getCachedPromoCodes().firstOrNull() ?: CachedPromoCodeModel(
                promoCodes = listOf(),
                shouldBeApplied = false,
                isFromUniversalLink = false,
            ),
        )
    }
}

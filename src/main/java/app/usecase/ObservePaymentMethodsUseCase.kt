/*
 * On each collection, reads the repository's first day-parting product map and emits it once; a
 * null or missing value becomes empty.
 */
package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import app.repository.RelatedProductRepository

class ObservePaymentMethodsUseCase @Inject constructor(
    private val repository: RelatedProductRepository,
) {

    operator fun invoke() = flow {
        val response = repository
            .observeDayPartingProductMap()
            .firstOrNull()
        emit(response.orEmpty())
    }
}

/*
 * Watches the id produced by GetCurrentUserUseCase and, for each non-empty id, runs three
 * repository flows together: clearing that cart, saving "" as the last active cart id and clearing
 * the day-parting product map. Callers receive only Unit signals, never data.
 */
package app.usecase

import app.repository.CartRepository
import app.repository.RelatedProductRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf

class ObserveActiveCartUseCase @Inject constructor(
    private val cartRepository: CartRepository,
    private val userRepository: RelatedProductRepository,
    private val getLocalActiveCartUseCase: GetCurrentUserUseCase,
) {

    /**
     * flatMapConcat handles ids one at a time, so a new id waits until the previous id's inner
     * flow completes; combine emits only after all three flows have emitted at least once.
     */
    fun observe() = getLocalActiveCartUseCase()
        .flatMapConcat { activeCartId ->
            if (activeCartId.isEmpty()) return@flatMapConcat flowOf(Unit)

            // A failure in the combined streams is turned into a single Unit emission.
            combine(
                cartRepository.clearCart(activeCartId),
                userRepository.saveLastActiveCartId(""),
                userRepository.clearDayPartingProductMap(),
            ) { _, _, _ -> Unit }
                .catch { emit(Unit) }
        }
}

/*
 * Pairs cart details with the observed cart list for their id and store, or with an empty list
 * when details are null or observation is off.
 */
package app.cart

import app.usecase.ObserveCartUseCase
import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class FulfillmentStoreLambda(
    private val observeStore: Boolean,
    private val viewModel: CartViewModel
) {
    suspend operator fun invoke(details: CartDetailsModel?): Flow<*> = if (details == null || !observeStore) {
        flowOf(details to emptyList<Any>())
    } else {
        viewModel.observeCartUseCase.get().observeCart(
            ObserveCartUseCase.CartLookupInput(
                cartId = details.id ?: "",
                storeId = details.fulfillment?.from?.storeId ?: ""
            )
        ).catch {
            // Errors are reported, then replaced by one empty list so the pairing still emits.
            viewModel.errorFlow.emit(it)
            emit(emptyList())
        }.map {
            details to it
        }
    }
}

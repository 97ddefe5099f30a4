/*
 * A cart-intent UI-state view model holding a dispatcher provider, a saved-payment form use-case
 * provider, and an event stream.
 */
package app.cart

import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.SavedPaymentFormUseCase
import app.usecase.UseCaseProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SavedPaymentViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val createSavedPaymentUseCase: UseCaseProvider<SavedPaymentFormUseCase>,
) : UiStateViewModel<CartViewIntent>() {
    /**
     * Writable side; events below is its read-only view.
     */
    private val _events = MutableSharedFlow<Any>()
    private val events = _events.asSharedFlow()
}

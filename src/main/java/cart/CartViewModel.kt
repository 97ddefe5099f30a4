/*
 * Holds the cart screen's state as private flows inside a UiStateViewModel, built from a
 * dispatcher provider and eleven use-case providers. Each mutable flow is paired with a read-only
 * view made by asSharedFlow or asStateFlow. Writes go only through the underscore-prefixed field.
 */
package cart

import app.dispatch.DispatchersProvider
import app.usecase.UseCaseProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state3.UiStateViewModel

open class CartViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getCartDetailsUseCase: UseCaseProvider,
    private val getLocalActiveCartUseCase: UseCaseProvider,
    private val updateLocalActiveCartUseCase: UseCaseProvider,
    private val cloneCartUseCase: UseCaseProvider,
    private val addCartLineItemUseCase: UseCaseProvider,
    private val updateFullCartLineItemUseCase: UseCaseProvider,
    private val deleteCartLineItemsUseCase: UseCaseProvider,
    private val updateCartUseCase: UseCaseProvider,
    private val getCartPromotionListUseCase: UseCaseProvider,
    private val updateCartPromotionsUseCase: UseCaseProvider,
    private val addLocalDayPartingProductUseCase: UseCaseProvider
) : UiStateViewModel() {

    /**
     * With no replay buffer, an event emitted while nothing collects is dropped and is not kept
     * for a later collector.
     */
    private val _events = MutableSharedFlow<Any>()
    private val events = _events.asSharedFlow()

    private val _snackbars = MutableSharedFlow<Any>()
    private val snackbars = _snackbars.asSharedFlow()

    /**
     * Starts as null. A StateFlow keeps only its latest value and ignores a set that equals the
     * current one.
     */
    private val _cartState = MutableStateFlow<Any?>(null)
    private val cartState = _cartState.asStateFlow()

    private val _cartLines = MutableStateFlow<Any?>(null)
    private val cartLines = _cartLines.asStateFlow()

    /**
     * Starts as an empty list rather than null, so readers can iterate it without a null check.
     */
    private val _selectedLines = MutableStateFlow<List<Any>>(emptyList())
    private val selectedLines = _selectedLines.asStateFlow()

    private val _promotions = MutableStateFlow<List<Any>>(emptyList())
    private val promotions = _promotions.asStateFlow()

    private val _checkoutEvents = MutableSharedFlow<Any>()
    private val checkoutEvents = _checkoutEvents.asSharedFlow()

    private val _selectedLine = MutableStateFlow<Any?>(null)
    private val selectedLine = _selectedLine.asStateFlow()
}

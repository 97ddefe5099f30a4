package menu

import androidx.lifecycle.viewModelScope
import com.dalnotec.template.core.model.CartDetailsModel
import app.dispatch.DispatchersProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.cart2.MenuUiModel
import app.cart2.totalQuantityForProduct
import app.state3.UiState
import app.state3.UiStateViewModel
import app.state3.findUiState
import app.usecase.UseCaseProvider
import util.quantityOrNull

/**
 * View model for menu screens. Keeps [isMenuLoading] in step with the UI state and applies the
 * quantities of the selected cart to the products of the menu categories.
 */
open class MenuViewModel(
    dispatchersProvider: DispatchersProvider,
    getProductListUseCase: UseCaseProvider,
    getStoreMenuUseCase: UseCaseProvider,
    getStoreDetailUseCase: UseCaseProvider,
    getStoreEstimatedWaitTimeSecondsUseCase: UseCaseProvider,
    getCategoryListUseCase: UseCaseProvider,
    filterCategoriesByDayPartingUseCase: UseCaseProvider,
) : UiStateViewModel() {

    private val dispatchersProvider = dispatchersProvider
    private val productListUseCase = getProductListUseCase
    private val storeMenuUseCase = getStoreMenuUseCase
    private val storeDetailUseCase = getStoreDetailUseCase
    private val storeWaitTimeUseCase = getStoreEstimatedWaitTimeSecondsUseCase
    private val categoryListUseCase = getCategoryListUseCase
    private val filterCategoriesUseCase = filterCategoriesByDayPartingUseCase

    /** Backing state for cart details. */
    private val cartState = MutableStateFlow<CartDetailsModel?>(null)
    /** Observable cart state. */
    private val cart: StateFlow<CartDetailsModel?> = cartState.asStateFlow()

    /** Backing state for the loading flag. */
    private val loadingState = MutableStateFlow<Boolean?>(null)
    /** Observable loading flag. */
    private val loadingFlow: StateFlow<Boolean?> = loadingState.asStateFlow()

    /** Backing state for menu categories. */
    private val categoryState = MutableStateFlow<List<MenuUiModel>>(emptyList())
    /** Observable categories. */
    val categories: StateFlow<List<MenuUiModel>> = categoryState.asStateFlow()
    /** Backing state for menu items. */
    private val menuItemState = MutableStateFlow<List<MenuUiModel>>(emptyList())
    /** Observable menu items. */
    private val menuItems: StateFlow<List<MenuUiModel>> = menuItemState.asStateFlow()
    /** Backing state for error events. */
    private val menuErrorEvents = MutableSharedFlow<Throwable>()
    /** Observable error events. */
    private val menuErrors: SharedFlow<Throwable> = menuErrorEvents.asSharedFlow()

    /** Cached menu items. */
    private var currentItems: List<MenuUiModel> = emptyList()

    /** Last flag taken from the UI state; null until the first one is applied. */
    var isMenuLoading: Boolean? = null
        /**
         * Only the UI state collector in init writes this value. Outside code can read it but
         * never set it.
         */
        private set

    /** Cart whose quantities are applied to the products of the categories. */
    private val selectedCart = MutableStateFlow<CartDetailsModel?>(null)

    /**
     * Both collectors run in viewModelScope, so they stop when the view model is cleared.
     */
    init {
        // Update the loading flag from the UI state derived from the categories.
        state.map { uiState -> uiState.findUiState(categories) }
            .distinctUntilChanged()
            .onEach { uiState ->
                if (uiState is UiState.Loading || isMenuLoading == false) {
                    // While isMenuLoading is null or true, only a Loading state updates it. Once it is
                    // false, every distinct new state updates it. For example, after null, a
                    // Loading state sets it to that state's isFinished.
                    isMenuLoading = uiState.isFinished
                }
            }
            .launchIn(viewModelScope)

        // Apply selected cart quantities to each product.
        combine(selectedCart, categoryState) { cart, categories ->
            categories.map { menuCategory ->
                val mappedProducts =
                    menuCategory.products.map { product ->
                        if (product is MenuUiModel.Item.Product) {
                            // The quantity is the total for this product id across the selected
                            // cart. With no selected cart, quantityOrNull receives null.
                            product.copy(
                                quantity = cart?.let { it.totalQuantityForProduct(product.id) }
                                    .quantityOrNull(),
                            )
                        } else {
                            // Items other than Product pass through unchanged, so only products
                            // carry cart quantities.
                            product
                        }
                    }

                // copy replaces only the product list and keeps every other field of the category.
                menuCategory.copy(products = mappedProducts)
            }
        }
            .onEach(categoryState::emit)
            .catch { error ->
                mutableEvents.emit(error)
            }
            .launchIn(viewModelScope)
    }
}

/*
 * Drives a product search screen. Keyword text from the UI is debounced, trimmed and deduplicated,
 * then passed to performSearch. That function clears the results, reports an invalid keyword, or
 * queries the search use case with the current store id and fulfillment method. Results are
 * grouped using the cart items, cart products and order schedule time, and are published through
 * groupedProductsFlow together with a StateContent for the empty, failed and invalid cases. Two
 * combine pipelines rewrite product quantities whenever cartDetails or a list changes. Search
 * context is read as a snapshot when a search starts, so later changes to it do not re-run a
 * search.
 */
package app.search

import app.cart2.SearchProductItemUiModel
import app.cart2.toHomePopularUiModels
import app.cart2.totalQuantityForProduct
import app.dispatch.DispatchersProvider
import app.usecase.UseCaseProvider
import app.state3.UiState
import app.state3.UiStateViewModel
import app.storehours.orAsap
import app.typography.toGroupedProductList
import app.usecase.ProductSearchUseCase
import app.usecase.ProductSearchUseCase.ProductSearchInput
import app.util.orZero
import app.util.setValueIfChanged
import androidx.lifecycle.viewModelScope
import app.brand.CategoryUiModel
import com.dalnotec.template.core.model.BrandConfigurationModel.DayParting
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.HomePopularProductModel
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.ProductModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.components.StateContent

class SearchViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val searchProductUseCase: UseCaseProvider<ProductSearchUseCase>
) : UiStateViewModel() {

    /**
     * Empty until setStoreId is called. A blank value is passed to toGroupedProductList as the
     * first argument, through isBlank().
     */
    private val storeId = MutableStateFlow("")
    private val storeIdFlow = storeId.asStateFlow()

    private val searchKeyword = MutableStateFlow("")
    val searchKeywordFlow = searchKeyword.asStateFlow()

    private val uiState = MutableStateFlow<StateContent>(StateContent.None)
    val uiStateFlow = uiState.asStateFlow()

    private val groupedProducts = MutableStateFlow<List<Pair<String, List<SearchProductItemUiModel>>>>(emptyList())
    val groupedProductsFlow = groupedProducts.asStateFlow()

    private val products = MutableStateFlow<List<SearchProductItemUiModel>>(emptyList())
    val productsFlow = products.asStateFlow()

    private val fulfillmentMethod = MutableStateFlow<FulfillmentMethod?>(null)
    /**
     * These four flows are only read through .value at search time, and nothing collects them.
     * Only cartDetails has subscribers.
     */
    private val cartItems = MutableStateFlow<List<CategoryUiModel>?>(null)
    private val cartProducts = MutableStateFlow<List<DayParting>?>(null)
    private val orderSchedule = MutableStateFlow<OrderScheduleModel?>(null)
    private val cartDetails = MutableStateFlow<CartDetailsModel?>(null)

    /**
     * Branches on the length of the trimmed keyword. "" resets to Init and None. "ab" yields Error
     * and InvalidKeyword. "abc" or longer calls the use case.
     */
    private suspend fun performSearch(keyword: String) {
        when {
            keyword.isEmpty() -> {
                groupedProducts.setValueIfChanged(emptyList())
                groupedProductsFlow.emitUiState(UiState.Init)
                uiState.setValueIfChanged(StateContent.None)
            }

            keyword.length >= 3 -> {
                // collect suspends until the search flow completes. When it is called from
                // collectLatest, a newer keyword cancels this search midway.
                searchProductUseCase.get().search(
                    ProductSearchInput(
                        storeId = storeIdFlow.value, keyword = keyword,
                        fulfillmentMethod = fulfillmentMethod.value
                    )
                ).injectUiStateHandling(groupedProductsFlow, false).run {
                    // flowOn applies to everything above it, so the search, these state writes and
                    // the catch all run on the io dispatcher.
                    onEach { result ->
                        if (result.isEmpty())
                            uiState.setValueIfChanged(StateContent.NoResults())
                        else
                            uiState.setValueIfChanged(StateContent.None)
                        groupedProducts.setValueIfChanged(
                            result.toGroupedProductList(
                                storeId.value.isBlank(),
                                cartItems.value,
                                cartProducts.value,
                                orderSchedule.value.orAsap().time
                            )
                        )
                    }.catch {
                        // Catches failures from the search and from the grouping inside onEach,
                        // and replaces any stale results with an empty list.
                        uiState.setValueIfChanged(StateContent.ApiFailed())
                        groupedProducts.setValueIfChanged(emptyList())
                    }.flowOn(dispatchersProvider.io)
                }.collect()
            }

            else -> {
                groupedProducts.setValueIfChanged(emptyList())
                groupedProductsFlow.emitUiState(UiState.Error())
                uiState.setValueIfChanged(StateContent.InvalidKeyword())

            }
        }
    }

    init {
        viewModelScope.launch {
            // A keyword must stay unchanged for 1000 ms before a search runs. Trimming happens
            // before distinctUntilChanged, so typing "abc " after "abc" does not search again.
            searchKeywordFlow
                .debounce(1000)
                .map { it.trim() }
                .distinctUntilChanged()
                .collectLatest { keyword ->
                    performSearch(keyword)
                }
        }

        // Sets each product's quantity from the cart details. A null cart gives 0 through orZero.
        // The result is written back into products, which re-enters combine once. The second pass
        // produces an equal list, and a StateFlow does not re-emit an equal value, so the cycle
        // settles.
        cartDetails
            .combine(products) { items, products ->
                products.map { product ->
                    product.copy(quantity = items?.totalQuantityForProduct(product.id).orZero())
                }
            }.onEach {
                products.emit(it)
            }.catch {
                errorFlow.emit(it)
            }.launchIn(viewModelScope)

        // Does the same for the grouped results. Group titles (first) are kept, and only the
        // quantities of the items are replaced.
        cartDetails
            .combine(groupedProducts) { items, products ->
                products.map {
                    Pair(
                        it.first, it.second.map { product ->
                            product.copy(quantity = items?.totalQuantityForProduct(product.id).orZero())
                        }
                    )
                }
            }.onEach {
                groupedProducts.emit(it)
            }.catch {
                errorFlow.emit(it)
            }.launchIn(viewModelScope)
    }

    /**
     * Skips the debounce and the deduplication, so it repeats the search even for an unchanged
     * keyword. It runs in its own coroutine, so a new keyword does not cancel it.
     */
    fun runSearch() {
        viewModelScope.launch {
            val keyword = searchKeywordFlow.value.trim()
            performSearch(keyword)
        }
    }

    fun setStoreId(storeId: String) {
        this.storeId.setValueIfChanged(storeId)
    }

    /**
     * Feeds the debounced pipeline started in init. No search runs directly from this call.
     */
    fun setSearchKeyword(searchKeyword: String) {
        this.searchKeyword.setValueIfChanged(searchKeyword)
    }

    /**
     * Each context setter launches a coroutine to emit. Only cartDetails triggers the quantity
     * pipelines right away.
     */
    fun setCartDetails(cartDetails: CartDetailsModel?) = viewModelScope.launch {
        this@SearchViewModel.cartDetails.emit(cartDetails)
    }

    fun setFulfillmentMethod(fulfillmentMethod: FulfillmentMethod?) = viewModelScope.launch {
        this@SearchViewModel.fulfillmentMethod.emit(fulfillmentMethod)
    }

    fun setCartItems(cartItems: List<CategoryUiModel>?) = viewModelScope.launch {
        this@SearchViewModel.cartItems.emit(cartItems)
    }

    fun setCartProducts(cartProducts: List<DayParting>?) = viewModelScope.launch {
        this@SearchViewModel.cartProducts.emit(cartProducts)
    }

    fun setOrderSchedule(orderSchedule: OrderScheduleModel?) = viewModelScope.launch {
        this@SearchViewModel.orderSchedule.emit(orderSchedule)
    }

    /**
     * Builds the list from popular products using the current cart items. The cartDetails pipeline
     * then overwrites the quantities.
     */
    fun updateProducts(popularProductList: List<HomePopularProductModel>, takeVisible: Boolean) {
        this.products.setValueIfChanged(toHomePopularUiModels(popularProductList, takeVisible, cartItems.value))
    }
}

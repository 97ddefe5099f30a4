/*
 * Drives product search from a text query by watching the query flow and either filtering a
 * preloaded product list in memory or calling the search use case, then publishing result items
 * and a CardState for the screen. The init block owns the flow wiring: a debounced query collector
 * picks the local or remote path, and two combines stamp the cart quantity onto each popular item
 * and search result whenever the cart or the lists change. runSearch validates the query length
 * first, and only the latest remote search stays active because each new call cancels the previous
 * job.
 */
package search

import androidx.lifecycle.viewModelScope
import app.cart2.SearchProductItemUiModel
import app.brand.CategoryUiModel
import app.cart2.toHomePopularUiModels
import app.cart2.toUiModels
import app.cart2.totalQuantityForProduct
import app.dispatch.DispatchersProvider
import app.storehours.orAsap
import app.ui.components.CardState
import app.usecase.ProductSearchUseCase
import app.util.orZero
import app.util.updateState
import com.dalnotec.template.core.model.BrandConfigurationModel.DayParting
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.HomePopularProductModel
import com.dalnotec.template.core.model.OrderScheduleModel
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.state3.UiState
import app.state3.UiStateViewModel

class ProductSearchViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val searchProductUseCase: ProductSearchUseCase
): UiStateViewModel() {

    private var storeId: String? = null
    private var localFilter = false
    private var fulfillmentMethod: FulfillmentMethod? = null
    private var schedule: OrderScheduleModel? = null
    private var cachedProducts: List<CategoryUiModel>? = null
    private var filteredProducts: List<DayParting>? = null
    /**
     * Single input for both search paths; an empty string is the reset state handled by runSearch.
     */
    private val query = MutableStateFlow("")
    val queryFlow = query.asStateFlow()
    private val uiState = MutableStateFlow<CardState>(CardState.None)
    private val uiStateFlow = uiState.asStateFlow()

    private val results = MutableStateFlow<List<SearchProductItemUiModel>>(emptyList())
    private val resultsFlow: StateFlow<List<SearchProductItemUiModel>> = results.asStateFlow()

    private val cartItems = MutableStateFlow<List<SearchProductItemUiModel>>(emptyList())
    private val cartItemsFlow: StateFlow<List<SearchProductItemUiModel>> = cartItems.asStateFlow()

    private val homeProducts = MutableStateFlow<List<HomePopularProductModel>>(emptyList())
    private val cartDetails = MutableStateFlow<CartDetailsModel?>(null)

    /**
     * Holds the running remote search so the next runSearch call can cancel it before starting
     * another.
     */
    private var searchJob: Job? = null

    private var browseAllowed = false
    /**
     * Source list for local filtering only; the remote path never reads it.
     */
    private var allProducts: List<SearchProductItemUiModel> = emptyList()

    init {
        viewModelScope.launch {
            @OptIn(FlowPreview::class)
            query.debounce { if (localFilter) 0L else 1_000L }.collectLatest {
                if (localFilter) applyLocalFilter() else runSearch()
            }
        }
        // Rebuilds popular items whenever the cart or the home products change, so item quantities
        // follow the cart.
        combine(cartDetails,homeProducts) { cart, products ->
            toHomePopularUiModels(
                products,
                storeId.isNullOrEmpty(),
                cachedProducts
            ).map { item -> item.copy(quantity = cart?.totalQuantityForProduct(item.id).orZero())
            }
        }.onEach(cartItems::emit).catch { mutableEvents.emit(it) }.launchIn(viewModelScope)
        // Writes back into the same results flow it reads, so quantities are refreshed after every
        // new result list as well as after every cart change.
        combine(cartDetails,results){cart, list ->
            list.map { it.copy(quantity = cart?.totalQuantityForProduct(it.id).orZero()) } }.onEach(
            results::emit).catch { mutableEvents.emit(it) }.launchIn(viewModelScope)
    }



    private fun applyLocalFilter() {
        val q = queryFlow.value
        // With an empty query and browsing off, nothing is shown; otherwise the trimmed query is
        // matched against title and description.
        val filtered = if (q.isEmpty() && !browseAllowed) {
            emptyList()
        } else {
            allProducts.filterBySearchTerm(
                q.trim(),
                { it.title },
                { it.description }
            )
        }
        // An empty query never yields NoResults, even when the filtered list is empty.
        val state = if (filtered.isEmpty() && q.isNotEmpty()) CardState.NoResults() else CardState.None
        updateState(uiState, state)
        updateState(results, filtered)
    }

    fun runSearch(){
        // Cancels first so a stale response cannot overwrite the state set below.
        searchJob?.cancel()
        if (queryFlow.value.isEmpty()) {
            updateState(results, emptyList())
            emitUiState(resultsFlow, UiState.Init)
            updateState(uiState, CardState.None)
            return
        }
        // Checks the untrimmed length, so "ab" (2) is rejected while "ab " (3) goes on to search.
        if (queryFlow.value.length < 3) {
            updateState(results, emptyList())
            emitUiState(resultsFlow, UiState.Error())
            updateState(uiState, CardState.InvalidKeyword())
            return
        }
        if (localFilter) {
            applyLocalFilter()
        }else{
            searchJob = searchProductUseCase.search(ProductSearchUseCase.ProductSearchInput(
                storeId?:"",
                queryFlow.value,fulfillmentMethod)).injectUiStateHandling(resultsFlow, false).map {
                toUiModels(
                    it,
                    storeId.isNullOrEmpty(),
                    cachedProducts,
                    filteredProducts,
                    schedule.orAsap().time
                )
            }.onEach {
                if(it.isEmpty()){
                    updateState(uiState, CardState.NoResults())
                } else {
                    updateState(uiState, CardState.None)
                }
                updateState(results,it)
            }.catch {
                updateState(uiState, CardState.ApiFailed())
                updateState(results,emptyList())
            }.flowOn(dispatchersProvider.io()).launchIn(viewModelScope)
        }
    }
}

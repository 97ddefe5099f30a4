/*
 * Turns typed keywords into paged store results for the UI. Each keyword change waits one second,
 * is trimmed and deduplicated, then goes to performSearch. performSearch cancels any previous
 * search, then either clears the results, reports a too-short keyword, or starts a use-case
 * search. The search publishes its result into uiState, which is mapped with the current location
 * and fulfillment method. searchCurrentKeyword runs a search at once, skipping the debounce and
 * trim.
 */
package ui.stores.search

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.errors2.BadArgumentException
import app.usecase.UseCaseProvider
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.store3.StoreItemUiModel
import app.store3.toStoreItemUiModel
import app.usecase.StoreSearchUseCase
import app.util.setValueIfChanged
import com.dalnotec.template.core.model.FulfillmentMethod
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.state3.UiState
import app.state3.UiStateViewModel

@OptIn(FlowPreview::class)
class SearchStoreViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val searchStoreUseCase: UseCaseProvider<StoreSearchUseCase>,
) : UiStateViewModel() {

    /**
     * Read at each mapping of results, so a new value affects only later emissions and does not
     * restart the search.
     */
    private var lastLocation: Location? = null
    private var fulfillmentMethod: FulfillmentMethod? = null

    /**
     * The running search. performSearch cancels it before starting another, so results for an
     * older keyword stop arriving.
     */
    private var searchJob: Job? = null

    /**
     * Arguments go positionally into LoadStates as refresh, prepend and append. NotLoading(false)
     * marks end of pagination as not reached.
     */
    private fun buildSearchParams(
        searchResults: LoadState = LoadState.NotLoading(false),
        favouriteStores: LoadState = LoadState.NotLoading(false),
        nearbyStores: LoadState = LoadState.NotLoading(false),
    ) = LoadStates(searchResults, favouriteStores, nearbyStores)

    private val mutableUiState = MutableStateFlow(PagingData.empty<StoreItemUiModel>())
    val uiState = mutableUiState.asStateFlow()

    private val mutableKeyword = MutableStateFlow("")
    val keyword = mutableKeyword.asStateFlow()

    private suspend fun performSearch(value : String) {
        searchJob?.cancel()

        when {
            value.isEmpty() -> {
                // An empty keyword clears the list with all states idle and returns the screen to
                // Init.
                mutableUiState.update { PagingData.empty(buildSearchParams()) }
                emitUiState(uiState, UiState.Init)
            }

            // Keywords shorter than three characters are rejected without searching
            value.length < 3 -> {
                // For example, "ab" has length 2, so the list empties with a BadArgumentException
                // in the first load state.
                val error = LoadState.Error(BadArgumentException())
                mutableUiState.update { PagingData.empty(buildSearchParams(searchResults = error)) }
                emitUiState(uiState, UiState.Error())
            }

            else -> {
                // Searches with no location and no fulfillment filter; only the keyword narrows
                // the results.
                searchJob = viewModelScope.launch {
                    injectUiStateHandling(
                    source = searchStoreUseCase.get().search(value, location = null, fulfillmentMethodList = emptyList()),
                    flow = uiState,
                    emitErrors = false,
                ).onStart {
                    // Runs before the first page arrives, so the UI shows loading instead of stale
                    // results.
                    mutableUiState.update { PagingData.empty(buildSearchParams(searchResults = LoadState.Loading)) }
                }.cachedIn(this)
                    .onEach { state ->
                        mutableUiState.update {
                            // Converts each item using lastLocation and fulfillmentMethod as they
                            // are when the page is mapped.
                            state.map { model -> model.toStoreItemUiModel(lastLocation, fulfillmentMethod) }
                        }
                    }
                    .catch { e ->
                        mutableUiState.update { PagingData.empty(buildSearchParams(searchResults = LoadState.Error(e))) }
                    }
                    .flowOn(dispatchersProvider.io)
                    .launchIn(this)
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            // Typing "caf" then "cafe" within one second searches only "cafe". " cafe" trims to
            // "cafe", the same value, so no new search starts. collectLatest cancels a
            // performSearch still running when a new keyword arrives.
            keyword.debounce(1000).map { it.trim() }.distinctUntilChanged().collectLatest { performSearch(it) }
        }
    }

    fun searchCurrentKeyword() {
        viewModelScope.launch {
            performSearch(keyword.value)
        }
    }

    fun onSearchKeywordChanged(searchKeyword: String) {
        // Only updates the keyword. The search runs later through the debounced collector in init.
        mutableKeyword.setValueIfChanged(searchKeyword)
    }

    fun setFulfillmentMethod(method: FulfillmentMethod?) {
        fulfillmentMethod = method
    }

    fun setLastLocation(location: Location?) {
        lastLocation = location
    }
}

/*
 * Holds a store search screen's query and paged results. Query edits go into a state flow that an
 * init collector debounces by one second before calling search. search either publishes an error
 * state for short keywords or starts a paging flow from the use case, mapped into UI models and
 * exposed through results. Only the latest search stays active, because each call cancels the
 * previous job.
 */
package app.search2

import android.location.Location
import app.cart2.SearchStoreUiModel
import app.cart2.toSearchStoreUiModel
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.StoreSearchUseCase
import app.util.setValueIfChanged
import androidx.lifecycle.viewModelScope
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.InvalidKeyword
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal open class SearchViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val searchStoreUseCase: StoreSearchUseCase,
) : UiStateViewModel() {

    /**
     * The running search collection. search cancels it before starting another, so pages from an
     * older query stop arriving.
     */
    private var searchJob: Job? = null

    private var lastLocation: Location? = null

    /**
     * Sent to the use case as forceNetwork.
     */
    private var inStockOnly: Boolean = false

    /**
     * Used with lastLocation when mapping each store into its UI model.
     */
    private var fulfillmentMethod: FulfillmentMethod? = null

    private var selectedFilters = emptyList<FulfillmentMethod>()

    private val mutableResults = MutableStateFlow(PagingData.empty<SearchStoreUiModel>())

    val results: StateFlow<PagingData<SearchStoreUiModel>> = mutableResults.asStateFlow()

    private val mutableQuery = MutableStateFlow("")

    val query: StateFlow<String> = mutableQuery.asStateFlow()

    fun updateQuery(newQuery: String) {
        mutableQuery.value = newQuery
    }

    init {
        viewModelScope.launch {
            // search runs only after the query stays unchanged for 1000 ms. Typing "ca" then
            // "cafe" within a second triggers one search, for "cafe". The initial empty query also
            // reaches search after that delay and yields the invalid-keyword state.
            query.debounce(1000L).collectLatest {
                search()
            }
        }
    }

    fun search() {
        searchJob?.cancel()

        // Keywords shorter than three characters are rejected without searching
        if (query.value.length < 3) {
            // Refresh, prepend and append all carry InvalidKeyword, so a collector sees the error
            // whichever load state it reads.
            val invalidState = PagingData.empty<SearchStoreUiModel>(
                LoadStates(
                    LoadState.Error(InvalidKeyword),
                    LoadState.Error(InvalidKeyword),
                    LoadState.Error(InvalidKeyword),
                ),
            )
            mutableResults.setValueIfChanged(
                invalidState,
            )

            return
        } else {
            // onStart clears old results before the first page arrives, and cachedIn keeps loaded
            // pages in viewModelScope. Each page's items are mapped with fulfillmentMethod and
            // lastLocation, and upstream work runs on the io dispatcher. The returned Job is kept
            // so the next call can cancel it.
            searchJob = searchStoreUseCase.search(
                query.value,
                location = lastLocation,
                forceNetwork = inStockOnly,
                fulfillmentMethodList = selectedFilters,
            )
                .onStart {
                    // Clears the previous query's list as soon as the new flow is collected, so
                    // old stores are not shown while the first page loads.
                    mutableResults.setValueIfChanged(
                        PagingData.empty<SearchStoreUiModel>(),
                    )
                }
                .distinctUntilChanged()
                .cachedIn(viewModelScope)
                .onEach { state ->
                    mutableResults.emit(
                        value = state.map { storeUiModels ->
                            storeUiModels.toSearchStoreUiModel(
                                fulfillmentMethod,
                                lastLocation,
                            )
                        },
                    )
                }
                .flowOn(context = dispatchersProvider.io())
                .launchIn(scope = viewModelScope)
        }
    }
}

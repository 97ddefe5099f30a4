/*
 * Turns typed search text into location suggestions. updateQuery writes queryState, and the init
 * block debounces that flow and calls search with the settled value. search cancels the previous
 * job and launches a new use-case flow on viewModelScope. Each search updates suggestionsState and
 * loadingState, which back the suggestions and cardState flows the UI observes.
 */
package app.location.search

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.brand.LocationItemUiModel as LocationItem
import app.brand.toLocationItems
import app.dispatch.DispatchersProvider
import app.util.setValueIfChanged
import app.state3.UiState
import app.state3.UiStateViewModel
import app.ui.components.CardState
import app.usecase.KeywordSearchUseCase
import app.usecase.NearbyStoresUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * ViewModel handling location search: debounces input, validates queries, triggers the
 * search via [KeywordSearchUseCase], maps the results to location items,
 * and exposes UI state (suggestions, loading/error cards).
 */
class SearchLocationViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val searchLocationUseCase: KeywordSearchUseCase,
    private val getNearestStoreUseCase: NearbyStoresUseCase,
) : UiStateViewModel() {

    /**
     * Holds the running search flow, so that a new search can cancel it before older results
     * overwrite newer ones.
     */
    private var searchJob: Job? = null
    private var location: Location? = null

    private var regionCode: String? = null

    private val queryState = MutableStateFlow("")
    val query = queryState.asStateFlow()

    fun updateQuery(newQuery: String) {
        queryState.value = newQuery
    }


    private val loadingState = MutableStateFlow<CardState>(CardState.None)
    val cardState = loadingState.asStateFlow()

    private val suggestionsState = MutableStateFlow<List<LocationItem>>(emptyList())
    val suggestions = suggestionsState.asStateFlow()

    private val locationsState = MutableStateFlow<List<LocationItem>>(emptyList())
    val locations = locationsState.asStateFlow()


    private val isSearchingState = MutableStateFlow(false)
    val isSearching = isSearchingState.asStateFlow()


    private val eventChannel = MutableSharedFlow<Any>()
    val events = eventChannel.asSharedFlow()

    init {
        viewModelScope.launch {
            // Passes a query on only after 1,000 ms without change. The initial empty string also
            // passes, so shortly after creation search("") resets the UI.
            query.debounce(1_000)
                .collectLatest { searchKeyword -> search(searchKeyword) }
        }
    }


    /**
     * Executes a search based on user input. Handles validation, loading states, and error handling.
     * @param searchKeyword The keyword to search for.
     */
    fun search(searchKeyword: String) {
        searchJob?.cancel()

        // If keyword is empty, reset UI to initial state
        if (searchKeyword.isEmpty()) {
            suggestionsState.setValueIfChanged(emptyList())
            // An empty keyword reports Init, whereas the short-keyword branch below reports Error.
            suggestions.emitUiState(UiState.Init)
            loadingState.setValueIfChanged(CardState.None)
            return
        } else if (searchKeyword.length < 3) {
            // If keyword is less than 3 characters, wait for more input
            suggestionsState.setValueIfChanged(emptyList())
            // For example, "ab" stops here with the invalid-keyword card, while "abc" reaches the
            // use case.
            suggestions.emitUiState(UiState.Error())
            loadingState.setValueIfChanged(CardState.InvalidKeyword())
            return
        }

        // Keeps the Job returned by launchIn so the next search can cancel it; regionCode and
        // location are passed as they are and may be null.
        searchJob = searchLocationUseCase.search(
            KeywordSearchUseCase.Input(
                keyword = searchKeyword,
                userId = regionCode,
                userLocation = location
            )
        )

            .injectUiStateHandling(
                suggestions, emitErrors = false
            )
            .onEach { searchLocation ->
                loadingState.setValueIfChanged(if (searchLocation.isEmpty()) CardState.NoResults() else CardState.None)
                // Maps results with the current location, which may be null; an empty list shows
                // the no-results card.
                suggestionsState.setValueIfChanged(searchLocation.toLocationItems(location))
            }
            // Catch any error and reset UI
            .catch {
                // Catches any upstream exception, including one from onEach, and shows the
                // API-failure card with no suggestions.
                loadingState.setValueIfChanged(CardState.ApiFailed())
                suggestionsState.setValueIfChanged(emptyList())

            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

}

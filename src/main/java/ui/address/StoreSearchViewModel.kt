/*
 * Drives a store search screen and a saved-address list. Typed text goes into searchText, and the
 * init pipeline debounces it and passes it to search, which calls the keyword use case. search
 * then fills resultStores and searchState, and reports UI state through emitUiState or
 * injectUiStateHandling. The keyword and lastLocation fields are set from outside and read only
 * when a search starts. Separately, selecting an address looks up the nearest store and either
 * emits the address on the selection event stream or raises the top-addresses prompt.
 */
package ui.address

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.ui.components.CardState
import app.usecase.KeywordSearchUseCase
import app.usecase.KeywordSearchUseCase.Input as KeywordSearchInput
import app.usecase.NearbyStoresUseCase
import app.util.setValueIfChanged
import app.brand.AddressItemUiModel
import app.brand.LocationItemUiModel as LocationItem
import app.brand.toLocationItems
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.state3.UiState
import app.state3.UiStateViewModel

class StoreSearchViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val searchLocationUseCase: KeywordSearchUseCase,
    private val getNearestStoreUseCase: NearbyStoresUseCase,
) : UiStateViewModel() {

    private val topAddresses = MutableStateFlow<List<AddressItemUiModel>>(listOf())
    private val topAddressesFlow: StateFlow<List<AddressItemUiModel>> = topAddresses.asStateFlow()

    private val moreAddresses = MutableStateFlow<List<AddressItemUiModel>>(listOf())
    private val moreAddressesFlow: StateFlow<List<AddressItemUiModel>> =
        moreAddresses.asStateFlow()

    private val searchText = MutableStateFlow("")
    private val searchTextFlow: StateFlow<String> = searchText.asStateFlow()

    private val searchState = MutableStateFlow<CardState>(CardState.None)
    private val searchStateFlow: StateFlow<CardState> = searchState.asStateFlow()

    private val resultStores = MutableStateFlow<List<LocationItem>>(listOf())
    private val resultStoresFlow: StateFlow<List<LocationItem>> = resultStores.asStateFlow()

    private val topAddressesVisible = MutableStateFlow(false)
    private val topAddressesVisibleFlow: StateFlow<Boolean> =
        topAddressesVisible.asStateFlow()

    private val moreAddressesVisible = MutableStateFlow(false)
    private val moreAddressesVisibleFlow: StateFlow<Boolean> =
        moreAddressesVisible.asStateFlow()

    private val hasMoreAddresses = MutableStateFlow(false)
    private val hasMoreAddressesFlow: StateFlow<Boolean> = hasMoreAddresses.asStateFlow()

    private val storeSelectedEvents: MutableSharedFlow<AddressModel> = MutableSharedFlow()
    private val storeSelectedFlow: SharedFlow<AddressModel> = storeSelectedEvents.asSharedFlow()

    private var keyword: String? = null
    private var lastLocation: Location? = null

    /**
     * The length of the query picks the branch. An empty query resets the results to Init with no
     * card. A query of three or more characters calls the use case. One or two characters, such as
     * "ab", clears the results and shows InvalidKeyword.
     */
    private suspend fun search(query: String) {
        if (query.isEmpty()) {
            resultStores.setValueIfChanged(listOf())
            resultStoresFlow.emitUiState(UiState.Init)
            searchState.setValueIfChanged(CardState.None)
        } else if (query.length >= 3) {
            // The value set through setKeyword is passed as userId. Because collect suspends until
            // the use-case flow completes, collectLatest in init can cancel this search when a
            // newer query arrives.
            searchLocationUseCase.search(
                KeywordSearchInput(
                    keyword = query,
                    userId = keyword,
                    userLocation = lastLocation
                )
            ).injectUiStateHandling(
                flow = resultStoresFlow,
                emitErrors = false,
            ).onEach { locations ->
                if (locations.isEmpty()) {
                    // An empty list from a successful call shows NoResults, and a non-empty list
                    // clears the card. Both cases then replace resultStores.
                    searchState.setValueIfChanged(CardState.NoResults())
                } else searchState.setValueIfChanged(CardState.None)
                resultStores.setValueIfChanged(
                    locations.toLocationItems()
                )
            }.catch {
                // Any failure upstream of catch ends this search with ApiFailed and no stores, so
                // no stale results stay on screen.
                searchState.setValueIfChanged(CardState.ApiFailed())
                resultStores.setValueIfChanged(listOf())
            }
                .flowOn(dispatchersProvider.background())
                .collect()
        } else {
            // Queries of one or two characters are rejected
            resultStores.setValueIfChanged(listOf())
            resultStoresFlow.emitUiState(UiState.Error())
            searchState.setValueIfChanged(CardState.InvalidKeyword())
        }
    }

    /**
     * Runs immediately, skipping the debounce, trim and duplicate check. Surrounding spaces
     * therefore count toward the three-character minimum.
     */
    fun searchCurrentKeyword() {
        viewModelScope.launch {
            search(searchText.value)
        }
    }

    /**
     * Only stored. Changing it does not start a new search, and it takes effect on the next one.
     */
    fun setKeyword(newKeyword: String?) {
        keyword = newKeyword
    }

    fun setLastLocation(location: Location?) {
        lastLocation = location
    }

    fun setSearchText(searchKeyword: String) {
        searchText.setValueIfChanged(searchKeyword)
    }

    /**
     * Seven addresses give five top, two more and hasMoreAddresses true. Five addresses give five
     * top, an empty rest and false.
     */
    fun splitTopAndMoreAddresses(userAddressList: List<AddressItemUiModel>) {
        topAddresses.value = userAddressList.take(5).toList()
        moreAddresses.value = userAddressList.drop(5)
        hasMoreAddresses.value = userAddressList.size > 5
    }

    fun selectStoreForAddress(
        addressModel: AddressModel,
        fulfillmentMethod: FulfillmentMethod
    ) {
        // Does nothing when no Location can be built from the coordinates, which happens when
        // createLocationFromLatLong returns null.
        val location = createLocationFromLatLong(
            addressModel.latitude,
            addressModel.longitude
        ) ?: return

        getNearestStoreUseCase.invoke(
            fulfillmentMethod,
            location
        ).injectUiStateHandling(storeSelectedFlow)
            .onEach { store ->
                if (store != null) {
                    // storeSelectedEvents has no replay or buffer, so emit suspends until every
                    // current subscriber takes the address. If nobody is collecting, the event is
                    // lost.
                    storeSelectedEvents.emit(addressModel)
                } else {
                    // With no store for the chosen address and method, the top-addresses prompt is
                    // shown again.
                    topAddressesVisible.emit(true)
                }
            }
            .flowOn(dispatchersProvider.background())
            .launchIn(viewModelScope)
    }

    fun getStoreSelected(): SharedFlow<AddressModel> = storeSelectedFlow

    fun getTopAddresses(): StateFlow<List<AddressItemUiModel>> = topAddressesFlow

    fun getMoreAddresses(): StateFlow<List<AddressItemUiModel>> =
        moreAddressesFlow

    fun getTopAddressesVisible(): StateFlow<Boolean> =
        topAddressesVisibleFlow

    fun getMoreAddressesVisible(): StateFlow<Boolean> =
        moreAddressesVisibleFlow

    fun getSearchState(): StateFlow<CardState> = searchStateFlow

    fun getSearchText(): StateFlow<String> = searchTextFlow

    fun getResultStores(): StateFlow<List<LocationItem>> = resultStoresFlow

    fun getHasMoreAddresses(): StateFlow<Boolean> = hasMoreAddressesFlow

    fun hideTopAddressesPrompt() {
        topAddressesVisible.setValueIfChanged(false)
    }

    fun hideMoreAddressesPrompt() {
        moreAddressesVisible.setValueIfChanged(false)
    }

    /**
     * When "pizza" is typed quickly, one search runs after a second of no changes. Trimming comes
     * before distinctUntilChanged, so "pizza " after "pizza" does not search again. collectLatest
     * cancels an unfinished search when a new query passes through.
     */
    init {
        viewModelScope.launch {
            searchText.debounce(1_000)
                .map { it.trim() }
                .distinctUntilChanged()
                .collectLatest { query ->
                    search(query)
                }
        }
    }
}

/*
 * Feeds a store screen from two use cases: a paged search list and a flat nearby-store list for a
 * map. Each feed is exposed as a read-only StateFlow backed by a private mutable one. loadStores
 * and fetchStoresForMap each cancel their previous collection job before starting a new one in
 * viewModelScope, so only the latest request writes its state. refreshLocation flips between list
 * and map mode, and starts the map fetch when it enters map mode.
 */
package ui.stores

import android.location.Location
import app.dispatch.DispatchersProvider
import app.store3.StoreItemUiModel
import app.store3.toStoreItemUiModel
import app.store3.toStoreItemUiModels
import app.usecase.FindNearbyStoresUseCase
import app.usecase.SearchFulfillmentUseCase
import app.util.setValueIfChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.state3.UiStateViewModel
import org.maplibre.android.geometry.LatLng

class StoreListViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getStoreListUseCase: SearchFulfillmentUseCase,
    private val getStoreListForMapUseCase: FindNearbyStoresUseCase,
) : UiStateViewModel() {


    /**
     * Starts empty and is reset to empty whenever a new search collection starts, so pages from an
     * earlier location are not shown meanwhile.
     */
    private val storeResultState = MutableStateFlow<PagingData<StoreItemUiModel>>(PagingData.empty())

    val storeResultFlow: StateFlow<PagingData<StoreItemUiModel>> = storeResultState.asStateFlow()


    private val storeListState = MutableStateFlow<List<StoreItemUiModel>>(emptyList())

    val storeListFlow: StateFlow<List<StoreItemUiModel>> = storeListState.asStateFlow()


    private val storeListModeState = MutableStateFlow<StoreListMode>(StoreListMode.ListMode.Instance)

    val storeListModeFlow : StateFlow<StoreListMode> = storeListModeState.asStateFlow()


    /**
     * Set to true when a map fetch fails, and cleared only by a later successful map result.
     */
    private val errorState = MutableStateFlow(false)

     val errorStateFlow : StateFlow<Boolean> = errorState.asStateFlow()


    /**
     * Updated on every loadStores call, including skipped ones, and compared by isLocationChanged.
     */
    private var lastLocation: Location? = null
    /**
     * Stays false until loadStores first launches a search, so the first call is never skipped.
     */
    private var started: Boolean = false
    private var storeJob: Job? = null
    private var mapJob: Job? = null


    /**
     * True only when both latitude and longitude differ. For example, moving from (1.0, 2.0) to
     * (1.5, 2.0) returns false. Two null locations also count as unchanged.
     */
    private fun isLocationChanged(location: Location?): Boolean = location?.latitude != lastLocation?.latitude && location?.longitude != lastLocation?.longitude

    fun loadStores(
        location: Location?,
        method: FulfillmentMethod?,
        forceRefresh: Boolean,
    ) {
        // Computed before lastLocation is overwritten, so the comparison is against the previous
        // call's location.
        val shouldSkip = started && !isLocationChanged(location) && !forceRefresh
        lastLocation = location
        if (shouldSkip) {
            return
        }
        storeJob?.cancel()
        // cachedIn keeps the paging data reusable within viewModelScope. flowOn runs the search,
        // the mapping and the emits on the IO dispatcher.
        storeJob = getStoreListUseCase
            .observeSearchResults(location = location)
            .distinctUntilChanged()
            .cachedIn(viewModelScope)
            .onStart { storeResultState.emit(PagingData.empty()) }
            .onEach { result -> storeResultState.emit(
                result.map {
                   it.toStoreItemUiModel(location, method)
                }
            )}
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
        started = true
    }


    fun fetchStoresForMap(latLng: LatLng?, method: FulfillmentMethod?) {

        val location = createLocationFromLatLong(latLng?.latitude, latLng?.longitude)

        mapJob?.cancel()
        // Asks for 50 stores per page. The result is mapped with the nullable location, not with
        // the fallback passed to the use case.
        mapJob = getStoreListForMapUseCase.observeNearbyStores(
            location = location ?: Location(""),
            perPage = 50,
        ).trackLoading().onEach { result ->
            storeListState.emit(result.toStoreItemUiModels(location, method))
               errorState.setValueIfChanged(false)
        }
            .catch {
                errorState.emit(true)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun refreshLocation(location: Location?, method: FulfillmentMethod?) {
        viewModelScope.launch {
            // Acts as a toggle. Any mode other than list mode returns to list mode without
            // fetching. List mode switches to map mode and fetches map stores for the given
            // location.
            val mode = storeListModeState.value
            if (mode != StoreListMode.ListMode.Instance) {
                storeListModeState.emit(StoreListMode.ListMode.Instance)
                return@launch
            } else {
                storeListModeState.emit(StoreListMode.MapMode.Instance)
                fetchStoresForMap(location?.let { LatLng(it.latitude, it.longitude) }, method)
            }
        }
    }
}

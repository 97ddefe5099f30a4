/*
 * Holds the store detail state: loadStoreDetail collects a store stream, maps each store to a
 * StoreDetailUiModel using the caller's location, country and fulfillment method, and publishes
 * the result through storeDetail. The value stays null until the first store arrives.
 */
package app.storedetails

import android.location.Location
import androidx.lifecycle.viewModelScope
import javax.inject.Provider as InstanceProvider
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.store3.StoreDetailUiModel
import app.store3.toStoreDetailUiModel
import app.typography.orDefault
import app.usecase.GetStoreUseCase
import com.dalnotec.template.core.model.FulfillmentMethod
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StoreDetailViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getStoreDetailUseCase: InstanceProvider<GetStoreUseCase>
) : UiStateViewModel() {

    private val _state = MutableStateFlow<StoreDetailUiModel?>(null)
    val storeDetail: StateFlow<StoreDetailUiModel?> = _state.asStateFlow()

    private var loadJob: Job? = null

    fun loadStoreDetail(
        storeId: String,
        currentLocation: Location?,
        countryCode: String,
        fulfillmentMethod: FulfillmentMethod?
    ) {
        loadJob?.cancel()
        // The previous collection is cancelled first so an older store's stream cannot overwrite
        // the state after a new load starts. flowOn runs the upstream steps, including the
        // mapping, on the io dispatcher, and launchIn ties the collection to viewModelScope.
        loadJob = getStoreDetailUseCase.get()
            .observeStore(storeId)
            .injectUiStateHandling(storeDetail)
            .onEach { store ->
                _state.emit(store.toStoreDetailUiModel(currentLocation, countryCode, fulfillmentMethod.orDefault()))
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun setFavorite(isFavorite: Boolean) {
        // This does nothing while no model is loaded, and the next emitted store replaces the
        // whole model, including this flag.
        _state.value = _state.value?.copy(isFavorite = isFavorite)
    }
}

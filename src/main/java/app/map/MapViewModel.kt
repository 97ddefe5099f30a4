/*
 * Holds map screen state in private mutable flows, each exposed read-only so only the view model
 * changes them. On creation it watches the app preferences and pushes their first-time-map-open
 * flag into its flow, tied to viewModelScope so watching stops when the view model is cleared.
 */
package app.map

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.usecase.AppPreferencesUseCase
import app.usecase.LocationSearchUseCase
import app.usecase.NearbyStoresUseCase
import app.usecase.UpdateAppPreferencesUseCase
import android.location.Location
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.state3.UiStateViewModel

open class MapViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getNearestStoreUseCase: NearbyStoresUseCase,
    private val reverseGeocodingUseCase: LocationSearchUseCase,
    private val updateAppPreferencesUseCase: UpdateAppPreferencesUseCase,
    getAppPreferencesUseCase: AppPreferencesUseCase
) : UiStateViewModel() {

    /**
     * Starts as null until a location is set, so observers must handle null.
     */
    private val _location = MutableStateFlow<Location?>(null)
    val location = _location.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    override val isLoading = _isLoading.asStateFlow()

    private val _isSaving = MutableStateFlow(false)
    val isSaving = _isSaving.asStateFlow()

    private val _isFirstTimeMapOpen = MutableStateFlow(false)
    val isFirstTimeMapOpen = _isFirstTimeMapOpen.asStateFlow()

    private val _error = MutableStateFlow<Throwable?>(null)
    val error = _error.asStateFlow()

    private val _actionType = MutableStateFlow(MapPinType.ACTION)
    val actionType = _actionType.asStateFlow()

    /**
     * flowOn comes last, so reading, mapping and the emit into the state flow all run on the IO
     * dispatcher. After catch emits true, the flow completes, so later preference changes are no
     * longer seen.
     */
    init {
        // A failure to read the preferences is treated as a first-time open.
        getAppPreferencesUseCase.observe()
            .map { it.isFirstTimeMapOpen }
            .catch { emit(true) }
            .onEach(_isFirstTimeMapOpen::emit)
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

}

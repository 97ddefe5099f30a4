/*
 * Holds the screen's location state, sign-in flag and location-setting events, and runs each
 * location use case as a flow collected in viewModelScope on the io dispatcher. Creating the view
 * model starts watching the location setting, so no call is needed first. Refreshing fetches a
 * position with a timeout and a minimum delay before the first result is shown. Errors from the
 * use cases are sent to the inherited mutableEvents, and in one case the location state is set to
 * Unknown instead.
 */
package app.location2

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.location.LocationState
import logging.AppLogger
import app.state3.UiStateViewModel
import app.usecase.LocationUseCase
import app.usecase.ObserveLocationUseCase
import app.usecase.TimeoutUseCase
import app.usecase.UseCaseProvider
import app.util.isTrue
import app.util.setValueIfChanged
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticated
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LocationViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getCurrentLocationUseCase: UseCaseProvider<TimeoutUseCase>,
    private val updateLocationSettingUseCase: UseCaseProvider<LocationUseCase>,
    private val isLocationSettingEnabledUseCase: UseCaseProvider<ObserveLocationUseCase>,
) : UiStateViewModel() {

    private val authenticatedState = MutableStateFlow(false)
    val authenticatedFlow: StateFlow<Boolean> = authenticatedState.asStateFlow()

    private val locationState = MutableStateFlow<LocationState>(LocationState.Init)
    val locationStateFlow: StateFlow<LocationState> = locationState.asStateFlow()

    /**
     * Created with no replay, so setting values emitted while nothing collects errorEventsFlow are
     * not seen later.
     */
    private val settingEvents = MutableSharedFlow<Boolean>()
    val errorEventsFlow: SharedFlow<Boolean> = settingEvents.asSharedFlow()

    init {
        startObservingSettings()
    }

    /**
     * Repeated setting values are dropped before mapping. After the catch, this collection ends
     * and is not restarted.
     */
    private fun startObservingSettings() {
        isLocationSettingEnabledUseCase
            .get()
            .observe()
            .distinctUntilChanged()
            .onEach { settingEvents.emit(it.isTrue()) }
            .catch { throwable ->
                AppLogger.d(throwable)
                mutableEvents.emit(throwable)
            }.flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    /**
     * Each call launches a new collection, and earlier ones keep running.
     */
    fun refreshLocation() {
        val locationFlow = getCurrentLocationUseCase.get().executeWithTimeout(
            timeOut = GET_LOCATION_TIMEOUT_MS,
        )
        // Emits once after the delay. combine waits for both flows, so a location at 100 ms is
        // shown at 400 ms, while one at 900 ms passes straight through.
        val delayFlow = flow {
            delay(GET_LOCATION_DELAY_MS)
            emit(Unit)
        }
        // Holds back the first location until the minimum delay has passed
        combine(locationFlow, delayFlow) { location, _ -> location }
            .distinctUntilChanged()
            .onEach { location -> locationState.setValueIfChanged(LocationState.Enabled(location)) }
            .catch { throwable ->
                if (locationState.value !is LocationState.Enabled) {
                    locationState.setValueIfChanged(LocationState.Unknown)
                } else {
                    AppLogger.d(throwable)
                    mutableEvents.emit(throwable)
                }
            }.flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    fun onAuthStatusChanged(authStatus: AuthStatus) {
        authenticatedState.setValueIfChanged(authStatus.isAuthenticated())
    }

    fun clearLocation() {
        // A refresh that is still running can later replace this with Enabled.
        locationState.setValueIfChanged(LocationState.Disabled)
    }

    fun setLocationSetting(enabled: Boolean) {
        updateLocationSettingUseCase
            .get()
            .invoke(enabled)
            .onEach {}
            .catch { throwable ->
                mutableEvents.emit(throwable)
            }.flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    companion object {
        private const val GET_LOCATION_DELAY_MS = 400L
        private const val GET_LOCATION_TIMEOUT_MS = 15000L
    }
}

/*
 * Mirrors the stored permanently-denied flag into a StateFlow for the UI and writes changes back
 * through the preferences use case. The constructor starts observing at once, and each setter call
 * updates the StateFlow before its write is launched. Failures on either path go to errorFlow.
 */
package app.permission

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.AppPreferencesUseCase
import app.usecase.UpdateAppPreferencesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Keeps whether the user has denied the location permission for good, as stored in the app
 * preferences.
 */
open class LocationPermissionViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getAppPreferencesUseCase: AppPreferencesUseCase,
    private val updateAppPreferencesUseCase: UpdateAppPreferencesUseCase,
) : UiStateViewModel() {

    /**
     * Reads false until the preferences emit their first value.
     */
    private val mutableDeniedPermanently = MutableStateFlow(false)
    val deniedPermanently: StateFlow<Boolean> = mutableDeniedPermanently.asStateFlow()

    /**
     * flowOn moves the map, onEach and catch steps to the io dispatcher. Once catch has handled an
     * error, the flow completes, so later preference changes are no longer mirrored.
     */
    init {
        getAppPreferencesUseCase.observe()
            .map { it.isLocationPermissionDeniedPermanently }
            .onEach(mutableDeniedPermanently::emit)
            .catch { errorFlow.emit(it) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun setDeniedPermanently(deniedPermanently: Boolean) {
        mutableDeniedPermanently.value = deniedPermanently
        updateAppPreferencesUseCase.execute(
            UpdateAppPreferencesUseCase.Input(isLocationPermissionDeniedPermanently = deniedPermanently)
        ).catch { errorFlow.emit(it) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }
}

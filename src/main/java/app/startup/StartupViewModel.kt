/*
 * Reads the stored app preferences and the brand configuration, and publishes the results as flows
 * for the screen. observeFirstLaunch mirrors the first-launch preference into firstLaunch for as
 * long as viewModelScope is active. observeBrandConfiguration fetches the configuration, caches
 * it, clears the first-launch preference and then signals on eventsFlow. It sends that signal even
 * when clearing the preference throws.
 */
package app.startup

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.state3.UiStateViewModel
import app.util.isNotFalse
import app.usecase.UseCaseProvider
import app.usecase.CacheBrandConfigurationUseCase
import app.usecase.GetBrandConfigurationUseCase
import app.usecase.AppPreferencesUseCase
import app.usecase.UpdateAppPreferencesUseCase

class StartupViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getAppPreferencesUseCase: UseCaseProvider<AppPreferencesUseCase>,
    private val updateAppPreferencesUseCase: UseCaseProvider<UpdateAppPreferencesUseCase>,
    private val getBrandConfigurationUseCase: UseCaseProvider<GetBrandConfigurationUseCase>,
    private val cacheBrandConfigurationUseCase: UseCaseProvider<CacheBrandConfigurationUseCase>,
) : UiStateViewModel() {

    /**
     * Null means no preferences have been read yet. After that, it holds whatever isNotFalse
     * returns for the stored flag.
     */
    private val firstLaunchState = MutableStateFlow<Boolean?>(null)
    val firstLaunch: StateFlow<Boolean?> = firstLaunchState.asStateFlow()

    /**
     * This flow has no replay or buffer, so emit suspends until the current collectors take the
     * event. An event sent while nothing collects eventsFlow is lost.
     */
    private val startupEvents = MutableSharedFlow<Unit>()
    val eventsFlow: SharedFlow<Unit> = startupEvents.asSharedFlow()

    /**
     * Each call starts another collection in viewModelScope. Until preferences first arrive,
     * firstLaunch reads null.
     */
    fun observeFirstLaunch() {
        getAppPreferencesUseCase
            .get()
            .observe()
            .onEach { preferences -> firstLaunchState.emit(isNotFalse(preferences?.isFirstTimeLaunch)) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * flatMapConcat runs the steps one at a time, so each cached configuration value leads to its
     * own preferences update and its own event, in order.
     */
    fun observeBrandConfiguration() {
        getBrandConfigurationUseCase
            .get()
            .invoke()
            .flatMapConcat { cacheBrandConfigurationUseCase.get()(it) }
            // A failed caching step still goes on to clear the first-launch flag.
            .catch { emit(Unit) }
            .flatMapConcat {
                // If the first catch fired, it emitted a single Unit and the upstream ended, so
                // this update runs once.
                updateAppPreferencesUseCase
                    .get()
                    .execute(UpdateAppPreferencesUseCase.Input(isFirstTimeLaunch = false))
            }
            .onEach { startupEvents.emit(Unit) }
            .catch { startupEvents.emit(Unit) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }
}

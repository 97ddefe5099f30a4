/*
 * Writes a preferences update that marks the notification permission as shown, running it on the
 * IO dispatcher inside the view model's scope. Any failure is turned into an event rather than
 * cancelling the scope.
 */
package app.errors

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.usecase.UpdateAppPreferencesUseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.state3.UiStateViewModel

open class ErrorViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateAppPreferencesUseCase: UpdateAppPreferencesUseCase
) : UiStateViewModel() {

    fun collectErrors() {
        updateAppPreferencesUseCase
            .execute(
                UpdateAppPreferencesUseCase.Input(
                    isNotificationPermissionShown = true
                )
            )
            .catch { mutableEvents.emit(it) }
            .onEach { }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }
}

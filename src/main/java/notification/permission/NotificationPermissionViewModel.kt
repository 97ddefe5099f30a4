/*
 * Tracks whether the notification permission prompt has been shown by collecting the app
 * preferences flow into a boolean state flow, starting at construction and running inside the view
 * model's scope.
 */
package notification.permission

import androidx.lifecycle.viewModelScope
import app.state3.UiStateViewModel
import app.dispatch.DispatchersProvider
import app.usecase.AppPreferencesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

open class NotificationPermissionViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getAppPreferencesUseCase: AppPreferencesUseCase
) : UiStateViewModel() {

    /**
     * Starts at false, so collectors see false until the first preference value arrives.
     */
    private val mutableState = MutableStateFlow(false)
    private val stateFlow = mutableState.asStateFlow()

    init {
        observePermission()
    }

    private fun observePermission() {
        // After an upstream or mapping error, the catch emits true and the flow completes, so
        // later preference changes are no longer observed.
        getAppPreferencesUseCase.observe()
            .map { preferencesModel -> preferencesModel.isNotificationPermissionShown }
            // On failure, treat the permission prompt as already shown
            .catch { emit(true) }
            .onEach(mutableState::emit)
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun state(): StateFlow<Boolean> = stateFlow
}

/*
 * Holds the profile screen's state as a nullable StateFlow and its one-off effects as a
 * SharedFlow. Only read-only views of these flows are public.
 */
package app.profile

import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.UpdateUserProfileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

open class UserProfileViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateUserProfileUseCase: UpdateUserProfileUseCase
) : UiStateViewModel<UserProfileUiState, UserProfileUiEffect>() {

    /**
     * Null until a state is first set.
     */
    private val _uiState = MutableStateFlow<UserProfileUiState?>(null)
    val uiState: StateFlow<UserProfileUiState?> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<UserProfileUiEffect>()
    val events: SharedFlow<UserProfileUiEffect> = _events.asSharedFlow()

}

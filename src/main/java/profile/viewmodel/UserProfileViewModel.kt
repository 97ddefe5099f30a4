/*
 * Holds a nullable profile state that starts as null and a stream of one-off profile events. Each
 * is kept in a private mutable flow with a read-only view over it.
 */
package profile.viewmodel

import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.UpdateUserProfileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

open class UserProfileViewModel (
    private val dispatchersProvider: DispatchersProvider,
    private val updateUserProfileUseCase : UpdateUserProfileUseCase)
    : UiStateViewModel() {

    private val mutableProfileState = MutableStateFlow<ProfileState?>(null)
    private val profileState: StateFlow<ProfileState?> = mutableProfileState.asStateFlow()

    /**
     * With the default of no replay, an event emitted while nothing collects is dropped rather
     * than kept.
     */
    private val mutableProfileEvents = MutableSharedFlow<UserProfileEvent>()
    private val profileEvents: SharedFlow<UserProfileEvent> = mutableProfileEvents.asSharedFlow()
}

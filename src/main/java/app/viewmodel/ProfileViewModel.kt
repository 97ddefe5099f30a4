package app.viewmodel

import app.dispatch.DispatchersProvider
import app.usecase.UpdateUserProfileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state3.UiStateViewModel

open class ProfileViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateUserProfileUseCase: UpdateUserProfileUseCase
) : UiStateViewModel() {
    // Profile state
    private val _userProfile = MutableStateFlow<Profile?>(null)
    /**
     * Read-only view of the profile, which starts as null.
     */
    private val userProfile = _userProfile.asStateFlow()

    // Profile events
    private val _profileEvents = MutableSharedFlow<ProfileEvent>()
    /**
     * With no replay or buffer, emit suspends until collectors receive the event, and an event
     * emitted with no collectors is lost.
     */
    private val profileEventsFlow =
        _profileEvents.asSharedFlow()
}

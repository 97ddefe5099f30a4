/*
 * Holds the profile screen's state and its one-off events. updateProfile maps an incoming
 * UserProfileModel to MyProfileUiModel, or to null, and profileFlow exposes the result. The
 * changeLink methods each send one ProfileEvent on profileEvents from a coroutine in
 * viewModelScope.
 */
package app.viewmodel

import app.address.MyProfileUiModel
import app.address.toProfileUiModel
import app.dispatch.DispatchersProvider
import app.usecase.UpdateUserProfileUseCase
import com.dalnotec.template.core.model.UserProfileModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import app.state3.UiStateViewModel
import kotlinx.coroutines.launch

open class ProfileViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateUserProfileUseCase: UpdateUserProfileUseCase
) : UiStateViewModel() {
    // Profile state
    private val _userProfile = MutableStateFlow<MyProfileUiModel?>(null)
    /**
     * Starts as null, so collectors see null until updateProfile is first called with a non-null
     * profile.
     */
    private val userProfile = _userProfile.asStateFlow()

    // Profile events
    private val _profileEvents = MutableSharedFlow<ProfileEvent>()
    /**
     * The shared flow has no replay or buffer: emit suspends until the current collectors take the
     * event, and an event sent while nothing collects is dropped.
     */
    private val profileEventsFlow =
        _profileEvents.asSharedFlow()

    fun profileFlow(): StateFlow<MyProfileUiModel?> = userProfile

    fun profileEvents(): SharedFlow<ProfileEvent> = profileEventsFlow

    /**
     * The screen hands in the signed-in user's profile; null clears what it shows.
     */
    fun updateProfile(userProfileModel: UserProfileModel?) {
        // A null model clears the state. Setting a value equal to the current one does not notify
        // collectors again.
        _userProfile.value = userProfileModel?.toProfileUiModel()
    }

    fun changeLinkGoogle() = emitEvent(ProfileEvent.ChangeLinkGoogle)

    fun changeLinkFacebook() = emitEvent(ProfileEvent.ChangeLinkFacebook)

    fun changeLinkApple() = emitEvent(ProfileEvent.ChangeLinkApple)

    private fun emitEvent(event: ProfileEvent) {
        // emit suspends, so it runs in a coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch { _profileEvents.emit(event) }
    }
}

/**
 * The linked-account switches of the profile screen.
 */
sealed interface ProfileEvent {
    data object ChangeLinkGoogle : ProfileEvent
    data object ChangeLinkFacebook : ProfileEvent
    data object ChangeLinkApple : ProfileEvent
}

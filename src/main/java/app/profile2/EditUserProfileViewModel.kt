/*
 * Validates first and last name edits and submits them as a profile update. Each change handler
 * trims its input, stores it, and sets or clears an Empty error in its state flow. formValid
 * combines both errors with the inherited loading flow. submit sends the stored names with the
 * given user id through the use case and republishes each returned profile on updates.
 */
package app.profile2

import androidx.lifecycle.viewModelScope
import app.brand.ValidationState
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.UpdateUserProfileUseCase
import com.dalnotec.template.core.model.UpdateUserProfileFormModel
import com.dalnotec.template.core.model.UserProfileModel
import kotlinx.coroutines.flow.*

open class EditUserProfileViewModel internal constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val updateUserProfileUseCase: UpdateUserProfileUseCase,
) : UiStateViewModel() {

    // These are set only by the change handlers, so a submit before any edit sends empty names.
    private var firstName: String = ""
    private var lastName: String = ""

    private val mutableUpdates: MutableSharedFlow<UserProfileModel> = MutableSharedFlow<UserProfileModel>()
    val updates: SharedFlow<UserProfileModel> = mutableUpdates.asSharedFlow()

    private val mutableFirstNameError: MutableStateFlow<ValidationState?> = MutableStateFlow<ValidationState?>(null)
    val firstNameError: StateFlow<ValidationState?> = mutableFirstNameError.asStateFlow()

    private val mutableLastNameError: MutableStateFlow<ValidationState?> = MutableStateFlow<ValidationState?>(null)
    val lastNameError: StateFlow<ValidationState?> = mutableLastNameError.asStateFlow()

    // This is true only when neither name has an error and nothing is loading. Both errors start
    // as null, so an untouched form counts as valid.
    val formValid: Flow<Boolean> = combine(
            mutableFirstNameError,
            mutableLastNameError,
            loading,
    ) { firstNameError, lastNameError, loading ->
        firstNameError == null && lastNameError == null && !loading
    }

    // Clears the error only when the passed state is Empty; any other state, or null, leaves it
    // unchanged.
    fun clearFirstNameError(error: ValidationState?) {
        if (error is ValidationState.Empty) {
            mutableFirstNameError.value = null
        }
    }

    fun clearLastNameError(error: ValidationState?) {
        if (error is ValidationState.Empty) {
            mutableLastNameError.value = null
        }
    }

    // Input of only spaces, such as "  ", trims to empty and sets Empty.
    fun onFirstNameChanged(firstName: String) {
        this.firstName = firstName.trim()
        if (this.firstName.isEmpty()) {
            mutableFirstNameError.value = ValidationState.Empty
        } else {
            mutableFirstNameError.value = null
        }
    }

    fun onLastNameChanged(lastName: String) {
        this.lastName = lastName.trim()
        if (this.lastName.isEmpty()) {
            mutableLastNameError.value = ValidationState.Empty
        } else {
            mutableLastNameError.value = null
        }
    }

    // Each call launches a separate collection, and because updates has no replay, profiles
    // emitted before a collector subscribes are dropped.
    fun submit(userId: String) {
        updateUserProfileUseCase(UpdateUserProfileFormModel(userId, firstName, lastName))
            .injectUiStateHandling(updates)
            .onEach { mutableUpdates.emit(it) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

}

/*
 * Checks a typed email and, when it passes, asks a use case about that username and emits the
 * email paired with a returned reference code. setEmail stores the trimmed text and can validate
 * it. resendOtp validates again, then launches the request in viewModelScope on the io dispatcher.
 * stateField holds the current validation error, where null means no error, and eventField carries
 * the submissions.
 */
package app.auth.loginwithotp

import androidx.lifecycle.viewModelScope
import app.brand.ValidationState
import app.brand.areAllFlowsEmpty
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.CheckUsernameUseCase
import app.util.isValidEmail
import com.dalnotec.template.core.model.ApiException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ResendOtpViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val resendOtpUseCase: CheckUsernameUseCase
) : UiStateViewModel() {

    private val stateField = MutableStateFlow<ValidationState?>(null)
    val emailValidationState = stateField.asStateFlow()

    private val eventField = MutableSharedFlow<Pair<String, String>>()
    val emailSubmitted = eventField.asSharedFlow()
    private var email: String = ""

    /**
     * The checks run in order, so an empty email reports Empty rather than Invalid, and an email
     * that passes both checks clears the state to null.
     */
    private fun validateEmail() {

        if (email.isEmpty()) {
            stateField.value = ValidationState.Empty
        } else if (!email.isValidEmail()) {
            stateField.value = ValidationState.Invalid
        } else {
            stateField.value = null
        }
    }

    fun resendOtp(notFoundErrorMessage: String) {

        validateEmail()
        // The request is gated on this check of the state that validateEmail just computed;
        // calling resendOtp before setEmail validates the initial empty email and reports Empty.
        if (areAllFlowsEmpty(stateField)) {
            injectUiStateHandling(
                source = resendOtpUseCase.checkUsernameAvailability(email),
                flow = emailSubmitted,
                emitErrors = false
            ).onEach { response ->
                eventField.emit(email to (response?.referenceCode ?: ""))
            }.catch { ex ->
                if (ex is ApiException && ex.httpCode == 204) {
                    // HTTP 204 means no account was found
                    stateField.value =
                        ValidationState.InvalidWithMessage(notFoundErrorMessage)
                } else {
                    // Every other failure, including an ApiException with any other code, goes to
                    // errorFlow instead of the field state.
                    errorFlow.emit(ex)
                }
            }.flowOn(dispatchersProvider.io).launchIn(viewModelScope)
        }
    }

    fun setEmail(email: String, needValidate: Boolean) {
        // Because of trimming, input of only spaces becomes empty and validates as Empty.
        this.email = email.trim()
        if (needValidate) validateEmail()
        else stateField.value = null
    }
}

/*
 * Drives a one-time-code screen: it holds the typed code, requests a resend through the
 * username-check use case, verifies the code, and then stores the resulting auth status and loads
 * the user profile. A successful verify emits a navigation event, saves the token in the token
 * field, and calls fetchUserProfileAndStoreToken, whose default argument reads that field. Each
 * dependency sits behind a_2 and is fetched with get() only when its operation runs. Every
 * pipeline runs on the IO dispatcher inside viewModelScope.
 */
package auth.otp

import androidx.lifecycle.viewModelScope

import app.state3.UiStateViewModel
import app.dispatch.DispatchersProvider
import app.usecase.AdvertisingIdUseCase
import app.usecase.CheckUsernameUseCase
import app.usecase.GetAddressByIdUseCase
import app.usecase.SetAuthStatusUseCase
import app.usecase.VerifyOtpUseCase
import app.util.removeSpaces
import app.brand.ValidationState

import dagger.Lazy as a_2

import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.ResendOtpModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import com.dalnotec.template.core.model.toAuthenticatedStatus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Each use case is reached through get() at call time, so none is used until its operation starts.
 */
open class OtpViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val resendOtpUseCase: a_2<CheckUsernameUseCase>,
    private val verifyOtpUseCase: a_2<VerifyOtpUseCase>,
    private val updateAuthStatusUseCase: a_2<SetAuthStatusUseCase>,
    private val getUserUseCase: a_2<GetAddressByIdUseCase>,
    private val getAdvertisingIdUseCase: a_2<AdvertisingIdUseCase>,
) : UiStateViewModel() {
    /**
     * Raw code as typed, possibly with spaces; verifyOtp reads it and may reset it to empty on
     * failure.
     */
    private val _otpInput: MutableStateFlow<String> = MutableStateFlow("")
    private val otpInputFlow: StateFlow<String> = _otpInput.asStateFlow()

    private val _resendOtpEvents: MutableStateFlow<ResendOtpModel?> = MutableStateFlow(null)
    private val resendOtpEventsFlow: StateFlow<ResendOtpModel?> = _resendOtpEvents.asStateFlow()

    /**
     * Has no replay or buffer, so an emit with no collector is dropped rather than kept for a
     * later subscriber.
     */
    private val _navigationEvent: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val navigationEventsFlow: SharedFlow<Unit> = _navigationEvent.asSharedFlow()

    private val _profileEvents: MutableSharedFlow<Triple<AuthStatus.Authenticated, UserProfileModel?, String?>> = MutableSharedFlow()
    private val profileEventsFlow: SharedFlow<Triple<AuthStatus.Authenticated, UserProfileModel?, String?>> = _profileEvents.asSharedFlow()

    /**
     * Null means no error; every input change clears it.
     */
    private val _errorEvents: MutableStateFlow<ValidationState?> = MutableStateFlow(null)
    private val errorEventsFlow: StateFlow<ValidationState?> = _errorEvents.asStateFlow()

    /**
     * Token from the last successful verify; the default source of the auth status for
     * fetchUserProfileAndStoreToken.
     */
    private var token: OAuthTokenModel? = null

    fun getErrorEventsFlow() = errorEventsFlow

    fun getResendOtpEventsFlow() = resendOtpEventsFlow

    fun getNavigationEventsFlow() = navigationEventsFlow

    fun getProfileEventsFlow() = profileEventsFlow

    fun getOtpInputFlow() = otpInputFlow

    /**
     * Clearing the error on each change hides a stale Invalid or Empty state as soon as the user
     * edits the code.
     */
    fun setOtpInput(otp: String) = viewModelScope.launch {
        _otpInput.value = otp
        _errorEvents.emit(null)
    }

    fun resendOtp(username: String) {
        // The result is kept in a StateFlow, so a late observer still sees the last resend
        // outcome.
        resendOtpUseCase.get().checkUsernameAvailability(username).injectUiStateHandling(
            flow = resendOtpEventsFlow,
        ).onEach(_resendOtpEvents::emit).flowOn(dispatchersProvider.io()).launchIn(viewModelScope)
    }

    fun verifyOtp(
        username: String,
        resetOtpOnError: Boolean,
        showErrorEvent: Boolean = true,
        collectAdvertisingId: Boolean = false,
    ) {
        // The length check runs on the text after removeSpaces, so a result of five characters
        // returns Empty without a backend call.
        val otp = _otpInput.value.removeSpaces()
        // An incomplete OTP is reported without calling the backend
        if (otp.length < 6) {
            // tryEmit on a MutableStateFlow always succeeds, so no coroutine is needed here.
            _errorEvents.tryEmit(ValidationState.Empty)
            return
        }
        val sourceFlow = verifyOtpUseCase.get().invoke(
            VerifyOtpUseCase.Input(
                username = username,
                otp = otp
            )
        )
        sourceFlow.injectUiStateHandling(
            navigationEventsFlow,
            false
        ).onEach { token ->
            _navigationEvent.emit(Unit)
            // Must be set before the call below, whose default argument derives the auth status
            // from this field.
            this.token = token
            fetchUserProfileAndStoreToken(
                showErrorEvent = showErrorEvent,
                collectAdvertisingId = collectAdvertisingId,
            )
        }.catch {
            // This catch also receives exceptions thrown inside the onEach above, not only verify
            // failures.
            if (resetOtpOnError) {
                _otpInput.emit("")
            }
            _errorEvents.emit(ValidationState.Invalid)
        }.flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Does nothing when no status is passed and no token has been stored.
     */
    fun fetchUserProfileAndStoreToken(
        authenticatedStatus: AuthStatus.Authenticated? = token?.toAuthenticatedStatus(),
        showErrorEvent: Boolean = true,
        collectAdvertisingId: Boolean = false,
    ) {
        authenticatedStatus?.let { authStatus ->
            val sourceFlow = updateAuthStatusUseCase.get().setAuthStatus(authStatus).flatMapConcat {
                getUserUseCase.get().fetch(authStatus.idToken).map { it as UserProfileModel }
                    .catch {
                        // Fall back to anonymous when the profile can't be loaded, then rethrow
                        updateAuthStatusUseCase.get().setAuthStatus(AuthStatus.Anonymous).first()
                        // Rethrowing lets the outer catch emit the fallback triple and report the
                        // error.
                        throw it
                    }
            }
            val combineAdvertiser = if (collectAdvertisingId) {
                getAdvertisingIdUseCase.get().observeAdvertisingId()
            } else {
                // A single null lets combine emit once the profile arrives, since combine waits
                // for both flows.
                flowOf(null)
            }
            sourceFlow.combine(combineAdvertiser) { first, second ->
                first to second
            }.injectUiStateHandling(
                profileEventsFlow,
                false
            ).onEach { (first, second) ->
                _profileEvents.emit(Triple(authStatus, first, second))
            }.catch {
                // Observers still receive the auth status, with the profile and advertising id
                // both null.
                _profileEvents.emit(Triple(authStatus, null, null))
                if (showErrorEvent) {
                    // The error is forwarded to the base class's event stream only when the caller
                    // asked for it.
                    mutableEvents.emit(it)
                }
            }.flowOn(dispatchersProvider.io())
                .launchIn(viewModelScope)
        }
    }
}

/*
 * Runs guest registration as one chained flow: it registers a guest, fetches a token with the
 * returned credentials, loads the profile with that token, then sets the auth status and
 * optionally stores the credentials. Each stage is joined with flatMapConcat, so a stage starts
 * only after the previous one emits and handles emissions one at a time. The chain runs on the io
 * dispatcher in viewModelScope. The final token and profile pair is published on registrationFlow.
 */
package app.auth.guest

import app.usecase.UseCaseProvider
import app.dispatch.DispatchersProvider
import logging.AppLogger
import app.state3.UiStateViewModel
import app.usecase.GuestLoginUseCase
import app.usecase.GuestTokenUseCase
import app.usecase.RegisterAsGuestUseCase
import app.usecase.SetAuthStatusUseCase
import app.usecase.TokenUseCase
import androidx.lifecycle.viewModelScope
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.auth.GuestCredentialsModel
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import com.dalnotec.template.core.model.toAuthenticatedStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * ViewModel responsible for handling guest user registration flow.
 */
open class GuestRegistrationViewModel(
  private val dispatchersProvider: DispatchersProvider,
  private val registerAsGuestUseCase: UseCaseProvider<RegisterAsGuestUseCase>,
  private val getGuestTokenUseCase: UseCaseProvider<GuestTokenUseCase>,
  private val getGuestProfileUseCase: UseCaseProvider<TokenUseCase>,
  private val updateAuthStatusUseCase: UseCaseProvider<SetAuthStatusUseCase>,
  private val storeGuestCredentialsUseCase: UseCaseProvider<GuestLoginUseCase>,
) : UiStateViewModel() {

  /**
   * Created with default arguments, so there is no replay: observers that subscribe after a result
   * is emitted do not receive it.
   */
  private val _registrationFlow = MutableSharedFlow<Pair<AuthStatus.Authenticated, UserProfileModel>>()
  val registrationFlow: SharedFlow<Pair<AuthStatus.Authenticated, UserProfileModel>> =
    _registrationFlow.asSharedFlow()

  private fun getGuestToken(credentials: GuestCredentialsModel): Flow<OAuthTokenModel> {
    // Null username or password values are sent as empty strings through orEmpty.
    val input = GuestTokenUseCase.Input(
      username = credentials.username.orEmpty(), password = credentials.password.orEmpty()
    )
    return getGuestTokenUseCase.get().execute(input)
  }

  private fun getGuestProfile(token: AuthStatus.Authenticated): Flow<UserProfileModel> {
    val input = TokenUseCase.Input(token.bearerToken, token.idToken)
    return getGuestProfileUseCase.get().execute(input)
  }

  private fun updateAuthStatusAndStoreCredentials(
    guestData: GuestCredentialsModel?,
    status: AuthStatus,
  ): Flow<Unit> {
    // Credential storage starts only after setAuthStatus emits. When guestData is null,
    // flowOf(Unit) still emits once, so the caller's map step still runs.
    return updateAuthStatusUseCase.get().setAuthStatus(status).flatMapConcat {
      guestData?.let {
        storeGuestCredentialsUseCase.get()
          .invoke(GuestLoginUseCase.Input(it.username, it.password))
      } ?: flowOf(Unit)
    }
  }

  /**
   * Start guest registration process.
   */
  fun registerGuest(firstName: String, lastName: String, emailPattern: String, password: Int) {
    // The Int argument named password is passed as passwordMinimumLength.
    val input = RegisterAsGuestUseCase.Input(
      firstName = firstName, lastName = lastName, emailPattern = emailPattern, passwordMinimumLength = password
    )

    registerAsGuestUseCase.get().registerAsGuest(input).flatMapConcat { (guestData, shouldStore) ->
      // Step 2: Fetch guest token
      getGuestToken(guestData).map { token ->
        AppLogger.reporter.log("Guest token fetched successfully")
        // The credentials are carried forward only when shouldStore is true; otherwise null is
        // passed, which later skips credential storage.
        guestData.takeIf { shouldStore } to token.toAuthenticatedStatus(true)
      }
    }.flatMapConcat { (guestData, token) ->
      // Step 3: Fetch user profile using token
      getGuestProfile(token).map { profile ->
        AppLogger.reporter.log("Guest profile created/fetched successfully")
        // The credentials, profile and token are bundled so the next stage has all three.
        Triple(guestData, profile, token)
      }
    }.flatMapConcat { (guestData, profile, token) ->
      // Step 4: Update auth status + optionally store credentials
      updateAuthStatusAndStoreCredentials(guestData, token)
        .map {
          AppLogger.reporter.log("Guest info stored successfully")
          // Pairs the token first and the profile second, matching the element type of
          // registrationFlow.
          token to profile
        }
    }.injectUiStateHandling(registrationFlow).onEach { (token, profile) ->
      // Emit final result to observers
      AppLogger.reporter.log("Guest registration flow completed successfully")
      // With no replay and no buffer, emit suspends until current subscribers take the value, and
      // the value is dropped if there are none.
      _registrationFlow.emit(token to profile)
    }.flowOn(dispatchersProvider.io).launchIn(viewModelScope)
  }
}

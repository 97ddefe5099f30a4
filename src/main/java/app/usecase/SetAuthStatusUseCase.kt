/*
 * Saves the given auth status through the auth preferences repository and returns that call's
 * result.
 */
package app.usecase

import app.repository.AuthPreferencesRepository
import com.dalnotec.template.core.model.AuthStatus

class SetAuthStatusUseCase(private val authPreferencesRepository: AuthPreferencesRepository) {
    fun setAuthStatus(authStatus: AuthStatus) = authPreferencesRepository.saveAuthStatus(authStatus)
}

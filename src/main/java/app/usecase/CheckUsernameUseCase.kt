/*
 * Forwards the username to the repository's resendOtp call and returns its result unchanged.
 */
package app.usecase

import app.repository.AuthRepository

class CheckUsernameUseCase(private val repository: AuthRepository) {

    fun checkUsernameAvailability(username: String) =
        repository.resendOtp(username = username)

}

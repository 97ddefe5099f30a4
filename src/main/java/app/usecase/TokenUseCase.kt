/*
 * Fetches a user by bearer token, giving the optional idToken to the repository as guestId.
 */
package app.usecase

import app.repository.UserRepository2

class TokenUseCase(
    private val repository: UserRepository2
) {
    fun execute(input: Input) = repository.fetchUserByToken(
        bearerToken = input.bearerToken,
        guestId = input.idToken
    )

    data class Input(val bearerToken: String, val idToken: String?)
}

/*
 * Saves guest credentials by wrapping the input's username and password in a GuestCredentialsModel
 * for the repository.
 */
package app.usecase

import app.repository.GuestAuthRepository
import com.dalnotec.template.core.model.auth.GuestCredentialsModel

class GuestLoginUseCase(
    private val repository: GuestAuthRepository,
) {
    operator fun invoke(input: Input) = repository.saveCredentials(GuestCredentialsModel(input.username, input.password))

    /**
     * Either field may be null and is wrapped unchanged.
     */
    data class Input(
        val username: String?,
        val password: String?,
    )
}

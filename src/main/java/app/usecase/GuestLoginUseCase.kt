package app.usecase

import repositories.GuestAuthRepository
import com.dalnotec.template.core.model.auth.GuestCredentialsModel

class GuestLoginUseCase(
    private val repository: GuestAuthRepository,
) {
    /**
     * A null username or password is passed through unchanged; nothing is validated here.
     */
    operator fun invoke(input: Input) = repository.login(GuestCredentialsModel(input.username, input.password))

    data class Input(
        val username: String?,
        val password: String?,
    )
}

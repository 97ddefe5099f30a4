/*
 * Requests a guest token by packing the username and password into a form model and returning the
 * repository's result unchanged.
 */
package app.usecase

import app.repository.GuestTokenRepository
import com.dalnotec.template.core.model.auth.GetGuestTokenFormModel

class GuestTokenUseCase(private val repository: GuestTokenRepository) {

    fun execute(input: Input) = repository.getGuestToken(
        getGuestTokenFormModel = GetGuestTokenFormModel(
            username = input.username,
            password = input.password
        )
    )

    data class Input(val username: String, val password: String)
}

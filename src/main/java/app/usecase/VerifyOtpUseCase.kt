/*
 * Builds a VerifyOtpFormModel from Input's username and code and hands it to the auth repository's
 * verification call, so callers never construct the form model themselves.
 */
package app.usecase

import com.dalnotec.template.core.model.auth.VerifyOtpFormModel
import javax.inject.Inject
import app.repository.AuthRepository

class VerifyOtpUseCase @Inject constructor(private val repository: AuthRepository) {

    operator fun invoke(input: Input) = repository.verifyOtp(
        VerifyOtpFormModel(
            username = input.username,
            otp = input.otp,
        )
    )

    data class Input(
        val username: String,
        val otp: String,
    )
}

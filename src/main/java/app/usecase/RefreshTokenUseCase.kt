/*
 * observe hands the refresh token to GuestTokenRepository.refreshToken and returns that call's
 * result unchanged.
 */
package app.usecase

import app.repository.GuestTokenRepository
import javax.inject.Inject

class RefreshTokenUseCase @Inject constructor(
    private val repository: GuestTokenRepository,
) {
    fun observe(refreshToken: String) = repository.refreshToken(refreshToken)

}

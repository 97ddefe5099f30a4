package app.repository

import com.dalnotec.template.core.model.auth.GetGuestTokenFormModel
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import kotlinx.coroutines.flow.Flow

/**
 * Tokens from the OAuth token endpoint: a guest's, and new ones for a refresh token. Implemented
 * by [app.data.repository.AuthRepositoryImpl3].
 */
interface GuestTokenRepository {
    fun getGuestToken(getGuestTokenFormModel: GetGuestTokenFormModel): Flow<OAuthTokenModel>

    fun refreshToken(refreshToken: String): Flow<OAuthTokenModel>
}

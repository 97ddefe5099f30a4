/*
 * Fetches OAuth tokens from the store API, either as a guest from form input or by exchanging a
 * refresh token, and hands each result back as a Flow of OAuthTokenModel. Both methods follow the
 * same path inside apiFlow: read the client id and secret from ApiConfig, map the input to a
 * request body, call StoreApi, then map the response to the core token model.
 */
package app.data.repository

import app.dispatch.ApiConfig
import app.repository.GuestTokenRepository
import app.util.apiFlow
import app.mapper.toGetGuestTokenRequest
import app.mapper.toRefreshTokenRequest
import app.mapper2.toOAuthTokenModel
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import com.dalnotec.template.core.model.auth.GetGuestTokenFormModel
import kotlinx.coroutines.flow.Flow
import network.api.StoreApi

class AuthRepositoryImpl3(
    private val apiService: StoreApi,
    private val apiConfig: ApiConfig
) : GuestTokenRepository {

    override fun getGuestToken(formModel: GetGuestTokenFormModel): Flow<OAuthTokenModel> =
        apiFlow {
            // The credentials are read inside the block, so each run of it uses whatever ApiConfig
            // holds at that moment rather than values fixed at construction.
            val clientId = apiConfig.clientId
            val clientSecret = apiConfig.clientSecret

            val request = formModel.toGetGuestTokenRequest()

            val response = apiService.getGuestToken(
                clientId = clientId,
                clientSecret = clientSecret,
                request = request
            )

            val model = response.toOAuthTokenModel()
            model
        }

    override fun refreshToken(refreshToken: String): Flow<OAuthTokenModel> =
        apiFlow {
            val clientId = apiConfig.clientId
            val clientSecret = apiConfig.clientSecret

            // The bare refresh token string is wrapped into the request body by a mapper extension
            // before the call.
            val request = refreshToken.toRefreshTokenRequest()

            val response = apiService.refreshToken(
                clientId = clientId,
                clientSecret = clientSecret,
                request = request
            )

            val model = response.toOAuthTokenModel()
            model
        }
}

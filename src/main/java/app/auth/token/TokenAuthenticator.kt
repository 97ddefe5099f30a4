/*
 * Handles HTTP 401 responses for an OkHttp client by deciding whether to resend the request with
 * another access token. authenticate counts earlier attempts in the response chain, gives up past
 * three, sleeps an exponential backoff, then calls retryWithFreshToken. That method refreshes only
 * when the rejected token still matches the stored one, publishes the refreshed status, and
 * rebuilds the Authorization header. Coroutine work is bridged with runBlocking, so the network
 * thread blocks throughout.
 */
package app.auth.token

import app.dispatch.DispatchersProvider
import app.usecase.GetAuthStatusUseCase
import app.usecase.RefreshTokenUseCase
import app.usecase.SetAuthStatusUseCase
import app.util.isTrue

import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.NoConnectivityException
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import com.dalnotec.template.core.model.toAuthenticatedStatus

import kotlin.math.pow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import logging.AppLogger

class TokenAuthenticator(
    private val dispatchersProvider: DispatchersProvider,
    private val getAuthStatusUseCase: GetAuthStatusUseCase,
    private val refreshTokenUseCase: RefreshTokenUseCase,
    private val updateAuthStatusUseCase: SetAuthStatusUseCase,
) : Authenticator {

    private var client: OkHttpClient? = null

    /**
     * Returns seconds: attempt 1 gives 1.0, 2 gives 2.0, 3 gives 4.0; authenticate converts this
     * to milliseconds.
     */
    private fun computeBackoff(retryCount: Int) = (2.0.pow(retryCount) * 0.5)

    private fun currentAuthStatus() = runBlocking(dispatchersProvider.io) {
        getAuthStatusUseCase.observe().firstOrNull()
    }

    private fun buildAuthRequest(response: Response, tokenType: String, accessToken: String): Request {
        return response.request.newBuilder()
            .header("Authorization", "$tokenType $accessToken")
            .build()
    }

    private fun refreshAuthenticated(refreshToken: String, guestMode: Boolean) = runBlocking(dispatchersProvider.io) {
        refreshTokenUseCase.observe(refreshToken).firstOrNull()?.toAuthenticatedStatus(guestMode) // new token, included refresh and access tokens
    }

    /**
     * Synchronized so concurrent 401s run one at a time: the first refreshes, and later ones find
     * a stored token that differs from theirs and reuse it without refreshing.
     */
    @Synchronized
    private fun retryWithFreshToken(response: Response): Request? {
        var request: Request? = null
        try {
            // If currentAuthStatus().accessToken is different than the accessToken that came in within the request,
            // then we don't need to refresh, send the new token in the Bearer header and continue making the call
            val currentAuthStatus = currentAuthStatus()
            var newTokenType = (currentAuthStatus as? AuthStatus.Authenticated)?.tokenType ?: "Bearer"
            var newAccessToken = (currentAuthStatus as? AuthStatus.Authenticated)?.accessToken ?: ""
            val currentRefreshToken = (currentAuthStatus as? AuthStatus.Authenticated)?.refreshToken ?: ""

            // Without an Authorization header this is null and never equals the stored token, so
            // the request is resent with the stored token as is.
            val accessToken = response.request.header("Authorization")?.removePrefix(newTokenType)?.trim()

            // If no new token, refresh first and then proceed with call
            if (newAccessToken == accessToken) {
                with(
                    refreshAuthenticated(
                        currentRefreshToken,
                        isTrue((currentAuthStatus as? AuthStatus.Authenticated)?.isAuthenticatedAsGuest()),
                    )
                ) {
                    if (this == null) {
                        return null
                    } else { // set new token and continue
                        val refreshedAccessToken = this.accessToken ?: ""
                        // A missing or unchanged token means the refresh did not help, so
                        // returning null stops OkHttp from retrying.
                        if (refreshedAccessToken.isEmpty() || refreshedAccessToken == newAccessToken) {
                            // Can not refresh properly - lets stop
                            return null
                        }
                        // publish new status will have the new tokens after calling refresh
                        publishStatus(this)
                        newTokenType = this.tokenType ?: "Bearer"
                        newAccessToken = refreshedAccessToken
                    }
                }
            }

            request = buildAuthRequest(response, newTokenType, newAccessToken)
        } catch (exception: Exception) {
            // On lost connectivity the request stays null and no retry happens; other errors
            // signal the event bus, cancel the client's queued and running calls, and resend the
            // original request.
            if (exception !is NoConnectivityException) {
                AppLogger.e(exception)
                AuthEventBus.notifyChanged()
                // Cancel all pending requests
                client?.dispatcher?.cancelAll()
                request = response.request
            }
        }
        return request
    }

    private fun publishStatus(authStatus: AuthStatus) = runBlocking(dispatchersProvider.io) {
        updateAuthStatusUseCase.setAuthStatus(authStatus).collect()
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Count the attempts already made for this call from its own response chain
        var retryCount = 1
        // Each priorResponse link is an earlier attempt, so a first 401 gives 1 and the response
        // after two retries gives 3.
        var prior = response.priorResponse
        while (prior != null) {
            retryCount++
            prior = prior.priorResponse
        }

        // A chain showing a fourth attempt returns null, ending retries for this call.
        if (retryCount > 3) {
            return null
        }

        val backoffMillis = computeBackoff(retryCount).toLong()

        // Retry with exponential backoff
        runBlocking {
            delay(backoffMillis.times(1000))
        }

        return retryWithFreshToken(response)
    }

    /**
     * Stays null until set; it is only used to cancel pending calls when token handling throws.
     */
    fun setClient(client: OkHttpClient?) {
        this.client = client
    }
}

/*
 * Exercises TokenAuthenticator, the OkHttp Authenticator, using in-memory preferences and token
 * repositories whose state the test reads back. stored holds the saved AuthStatus, refreshedWith
 * records each refresh token that was sent, and refresh decides whether a refresh returns a token
 * or fails. Each test hands authenticate a built 401 response. It then checks the retried
 * request's Authorization header, the number of refreshes and what was saved.
 */
package app.auth.token

import app.dispatch.DispatchersProvider
import app.repository.AuthPreferencesRepository
import app.repository.GuestTokenRepository
import app.usecase.GetAuthStatusUseCase
import app.usecase.RefreshTokenUseCase
import app.usecase.SetAuthStatusUseCase
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.auth.GetGuestTokenFormModel
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TokenAuthenticatorTest {
    private var stored: AuthStatus = AuthStatus.Authenticated.AsUser("old", "Bearer", null, "refresh-1", null)
    private val refreshedWith = mutableListOf<String>()
    /**
     * The new access token is numbered by the refreshes recorded so far, read after the current
     * one is added, so the first refresh gives new-1 and the second gives new-2.
     */
    private var refresh: (String) -> OAuthTokenModel = { OAuthTokenModel("new-${refreshedWith.size}", "Bearer", 3600, "refresh-2", null) }

    private val preferences = object : AuthPreferencesRepository {
        // Every collection emits the current stored value, so a later read sees whatever
        // saveAuthStatus last wrote.
        override fun observeAuthStatus() = flow { emit(stored) }
        // stored changes only when the returned flow is collected.
        override fun saveAuthStatus(authStatus: AuthStatus) = flow { stored = authStatus; emit(Unit) }
    }
    private val tokens = object : GuestTokenRepository {
        override fun getGuestToken(formModel: GetGuestTokenFormModel) = error("not called")
        override fun refreshToken(refreshToken: String) = flow { refreshedWith += refreshToken; emit(refresh(refreshToken)) }
    }
    private val authenticator = TokenAuthenticator(
        object : DispatchersProvider {
            override val io = Dispatchers.Unconfined
            override val main = Dispatchers.Unconfined
            override val default = Dispatchers.Unconfined
        },
        GetAuthStatusUseCase(preferences),
        RefreshTokenUseCase(tokens),
        SetAuthStatusUseCase(preferences),
    )

    /**
     * priorResponse links the earlier 401s, so a response with n prior responses stands for n
     * earlier attempts.
     */
    private fun unauthorized(token: String, prior: Response? = null) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/v1/me").header("Authorization", "Bearer $token").build())
        .protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").priorResponse(prior).build()

    @Test
    fun refreshesOnceAndRetriesWithTheNewTokenAlsoForCallsThatSentTheOldOne() {
        // A 401 that carries the stored token triggers one refresh with refresh-1 and a retry that
        // bears new-1, and new-1 is also saved.
        val retried = authenticator.authenticate(null, unauthorized("old"))
        assertEquals("Bearer new-1", retried?.header("Authorization"))
        assertEquals(listOf("refresh-1"), refreshedWith)
        assertEquals("new-1", (stored as AuthStatus.Authenticated.AsUser).accessToken)

        // Another call that went out with the old token finds the stored one already new.
        val other = authenticator.authenticate(null, unauthorized("old"))
        assertEquals("Bearer new-1", other?.header("Authorization"))
        // refreshedWith still has a single entry, which shows that the second call reused the
        // saved new-1 instead of refreshing again.
        assertEquals(1, refreshedWith.size)
    }

    @Test
    fun givesTheUnauthorizedResponseBackAfterThreeTries() {
        var response = unauthorized("old")
        // Each pass builds the next 401 from the retried token and chains the previous response as
        // its prior. The refreshes give new-1, new-2 and new-3, and the fourth response, which has
        // three priors, gets null with no fourth refresh.
        repeat(3) {
            val retried = authenticator.authenticate(null, response)!!
            response = unauthorized(retried.header("Authorization")!!.removePrefix("Bearer "), prior = response)
        }
        assertNull(authenticator.authenticate(null, response))
        assertEquals(3, refreshedWith.size)
    }

    @Test
    fun aFailedRefreshRaisesTheAuthEventAndStopsRetrying() {
        refresh = { throw IllegalStateException("refresh token revoked") }
        val event = CompletableDeferred<Unit>()
        // UNDISPATCHED starts collecting immediately, so the collector is already listening on
        // sharedEvents before authenticate emits.
        GlobalScope.launch(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
            AuthEventBus.sharedEvents.first()
            event.complete(Unit)
        }
        val response = unauthorized("old")
        // The original request comes back unchanged: it carries the token the server refused.
        assertSame(response.request, authenticator.authenticate(null, response))
        // Waits at most 2 s for the event; withTimeout fails the test if it does not arrive.
        runBlocking { withTimeout(2_000) { event.await() } }
        // The failed refresh leaves the saved status with the old access token.
        assertTrue(stored is AuthStatus.Authenticated.AsUser && (stored as AuthStatus.Authenticated).accessToken == "old")
    }
}

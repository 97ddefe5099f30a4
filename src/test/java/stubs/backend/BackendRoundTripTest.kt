/*
 * Builds the app's Retrofit stack by hand, with the URL template interceptor and the Moshi and
 * JSON query converters, and points it at a freshly started backend. It then registers, verifies
 * the one-time code and reads the profile in one coroutine. The code is read straight from the
 * backend, so no mail delivery is involved.
 */
package stubs.backend

import app.network.ApiModule
import app.network.interceptors.UrlTemplateInterceptor
import app.repository.CountryCodeRepositoryContract
import app.secrets.SecretsConfig
import app.status.MoshiProvider
import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.network.request.auth.RegisterWithEmailRequest
import com.dalnotec.template.core.network.request.auth.VerifyOtpRequest
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The app's StoreApi and ShopApi, built as ApiModule builds them, against the backend stand-in.
 */
class BackendRoundTripTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * stop() shuts down afterwards.
     */
    private val backend = BackendServer.start()
    /**
     * brandCode, clientId and clientSecret are all read from this config.
     */
    private val config = SecretsConfig(Optional.empty())

    @After
    fun stop() = backend.stop()

    @Test
    fun logsInWithTheIssuedOneTimeCodeAndReadsTheProfileWithTheToken() {
        // The country is fixed at "PH"; setCountryCode throws because the interceptor is only
        // expected to read the country.
        val countries = object : CountryCodeRepositoryContract {
            override fun observeCountryCode() = flowOf("PH")
            override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
        }
        val client = OkHttpClient.Builder().addInterceptor(UrlTemplateInterceptor(config.brandCode, countries)).build()
        val converters = ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build())
        val retrofit = ApiModule.createDefaultRetrofit(backend.url, client, converters, ApiModule.provideJsonQueryConverterFactory(converters))
        val storeApi = ApiModule.provideAuthorizedApi(retrofit)
        val email = "ana@example.com"

        val profile = runBlocking {
            storeApi.registerWithEmail(
                config.clientId, AuthMethod.EMAIL_OTP, RegisterWithEmailRequest("Ana", "Reyes", email, null, "1990-05-01", null),
            )
            val token = storeApi.verifyOtp(
                config.clientId, config.clientSecret, VerifyOtpRequest("passwordless", "assertion", email, backend.lastOtp(email)!!),
            )
            // The authorization value joins the token type and the access token with a space, and
            // the profile is read with it and the id token.
            ApiModule.provideUnauthorizedApi(retrofit).getGuestUser("${token.tokenType} ${token.accessToken}", token.idToken).user!!
        }

        // All four fields are compared in one list, so a failure shows every mismatch at once.
        assertEquals(listOf(email, "Ana", "Reyes", false), listOf(profile.email, profile.firstName, profile.lastName, profile.isGuest))
    }
}

/*
 * Runs an address search and save end to end against a local BackendServer under Robolectric. A
 * user is registered by email and verified with the OTP the server recorded. The returned token
 * authorizes a second Retrofit, whose API backs the user repository. StoreSearchViewModel finds a
 * place for a keyword, AddressDetailsViewModel submits it with extra details, and the test reads
 * the stored address back from the server. The view models collect on the main looper, so
 * waitUntil idles it while polling.
 */
package brivonor

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import addressdetails.AddressDetailsViewModel
import app.di.PushProviderAccessor
import app.di.RepositoryModule
import app.dispatch.DispatchersProvider
import app.network.ApiModule
import app.network.interceptors.UrlTemplateInterceptor
import app.repository.CountryCodeRepositoryContract
import app.secrets.SecretsConfig
import app.status.MoshiProvider
import app.store3.AddressDetailsUiModel
import app.usecase.AddAddressUseCase
import app.usecase.KeywordSearchUseCase
import app.usecase.NearbyStoresUseCase
import app.usecase.UpdateAddressUseCase
import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.network.request.auth.RegisterWithEmailRequest
import com.dalnotec.template.core.network.request.auth.VerifyOtpRequest
import dagger.Lazy
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import ui.address.StoreSearchViewModel

/** A searched delivery address, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {
    @get:Rule
    val rule = createComposeRule()

    private val backend = BackendServer.start(0)
    private val config = SecretsConfig(Optional.empty())

    /**
     * These are the real dispatchers; under Robolectric, Main runs on the main looper that
     * waitUntil drives.
     */
    private val dispatchers = object : DispatchersProvider {
        override val io = Dispatchers.IO
        override val main = Dispatchers.Main
        override val default = Dispatchers.Default
    }

    @After
    fun stop() = backend.stop()

    /**
     * Both Retrofits share the country URL template and differ only in the Authorization header.
     * When authorization is null, no header is added.
     */
    private fun retrofit(authorization: String? = null) = OkHttpClient.Builder()
        .addInterceptor(UrlTemplateInterceptor(config.brandCode, object : CountryCodeRepositoryContract {
            override fun observeCountryCode() = flowOf("PH")
            override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
        }))
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { authorization?.let { header("Authorization", it) } }.build())
        }
        .build()
        .let { client ->
            val converters = ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build())
            ApiModule.createDefaultRetrofit(backend.url, client, converters, ApiModule.provideJsonQueryConverterFactory(converters))
        }

    /**
     * Built without a token and used for registration, OTP verification, place search and stores.
     */
    private val storeApi = ApiModule.provideAuthorizedApi(retrofit())
    private val stores = RepositoryModule().provideFulfillmentRepository(storeApi)

    /**
     * Polls for up to ten seconds, idling the main looper each round so that posted coroutine work
     * runs. The final assert fails the test on timeout.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle runs any work posted after the final poll.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    @Test
    fun aSearchedAddressIsSaved() {
        val email = "lia@example.com"
        // runBlocking returns its last expression, so the token comes from verifyOtp after
        // registration.
        val token = runBlocking {
            storeApi.registerWithEmail(
                config.clientId, AuthMethod.EMAIL_OTP, RegisterWithEmailRequest("Lia", "Santos", email, null, "1990-05-01", null),
            )
            // lastOtp gives the code the server issued for this email, and the !! fails the test
            // if none was recorded.
            storeApi.verifyOtp(config.clientId, config.clientSecret, VerifyOtpRequest("passwordless", "assertion", email, backend.lastOtp(email)!!))
        }
        // The header value is the token type, a space and the access token, for example "Bearer
        // abc".
        val shopApi = ApiModule.provideUnauthorizedApi(retrofit("${token.tokenType} ${token.accessToken}"))
        val users = PushProviderAccessor.resolvePushProvider(RepositoryModule(), shopApi)
        val routes = RepositoryModule().provideAccountService(storeApi)
        // Place search goes through the account service on storeApi, and nearby stores through the
        // fulfillment repository.
        val search = StoreSearchViewModel(dispatchers, KeywordSearchUseCase(routes), NearbyStoresUseCase(stores))
        // Both use cases are wrapped in dagger.Lazy, as the view model's constructor takes them.
        val details = AddressDetailsViewModel(dispatchers, Lazy { UpdateAddressUseCase(users) }, Lazy { AddAddressUseCase(users) })

        search.setSearchText("Greenbelt")
        search.searchCurrentKeyword()
        // The keyword search runs on the main dispatcher, so results appear only while waitUntil
        // idles the looper.
        waitUntil { search.getResultStores().value.isNotEmpty() }
        val place = search.getResultStores().value.first()
        val saved = mutableListOf<com.dalnotec.template.core.model.AddressModel>()
        // The collector runs on Main, so saved fills while waitUntil idles the looper, and the
        // scope is cancelled once an address has arrived.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { details.addressFlow.collect { saved += it } }
        // The address fields come from the found place; the details, the delivery instructions and
        // the user id are passed as separate arguments.
        details.submitAddress(
            AddressDetailsUiModel(
                addressName = place.placeName.orEmpty(), address = place.formattedAddress, addressDetails = "", deliveryInstruction = "",
                city = place.city, country = place.country, fullAddress = place.formattedAddress, id = null,
                latitude = place.location?.latitude, longitude = place.location?.longitude, name = "Office", state = place.state,
                streetAddress = place.streetAddress, zipcode = place.zipCode, placeName = place.placeName,
            ),
            addressDetails = "12th floor",
            deliveryInstructions = "Leave at the lobby",
            userId = "me",
        )
        waitUntil { saved.isNotEmpty() }
        scope.cancel()

        // single() requires that exactly one address is stored for the user.
        val stored = runBlocking { shopApi.getAddresses("me") }.addresses.orEmpty().single()
        // The first two values come from the place and the last two from submitAddress's
        // arguments; the server keeps the delivery instructions as remark.
        assertEquals(listOf("Greenbelt 5", "Legazpi St", "12th floor", "Leave at the lobby"), listOf(stored.placeName, stored.streetAddress, stored.addressDetails, stored.remark))
    }
}

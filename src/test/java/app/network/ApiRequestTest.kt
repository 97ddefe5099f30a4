/*
 * Builds the app's unauthenticated OkHttp client from NetworkModule's factory methods and appends
 * one more interceptor that records each request into sent and answers 200 itself without calling
 * proceed, so nothing reaches the network. Retrofit instances from ApiModule are created on that
 * client with the Moshi body converter and the JSON query converter, and service calls run inside
 * runBlocking. Each test then checks the recorded URLs and headers: the country segment in the
 * path, the headers the request interceptor adds, and how enum query values are written.
 */
package app.network

import android.app.Application
import app.repository.CountryCodeRepositoryContract
import app.secrets.SecretsConfig
import app.status.MoshiProvider
import app.usecase.DynamicBaseUrlUseCase
import com.dalnotec.template.core.model.FulfillmentMethod
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's OkHttp chain and Retrofit services as NetworkModule and ApiModule build them, with the
 * shipped secrets-config.properties; a last interceptor answers in place of the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRequestTest {
    /**
     * Requests in the order they reached the last interceptor; tests use single() or the list
     * order to check how many calls went out and in what sequence.
     */
    private val sent = mutableListOf<Request>()
    private val config = SecretsConfig(Optional.empty())

    /**
     * The flow emits exactly one value, the given code or null; setCountryCode throws, so any path
     * that tries to change the country fails the test.
     */
    private fun countries(countryCode: String?) = object : CountryCodeRepositoryContract {
        override fun observeCountryCode() = flowOf(countryCode)
        override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
    }

    /**
     * The country passed in reaches only the brand localization interceptor, through countries();
     * app version and package are fixed, so the header assertions can compare exact strings.
     */
    private fun client(countryCode: String?): OkHttpClient {
        val context = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        return module.createUnauthenticatedOkHttpClient(
            module.createRequestInterceptor("2.4.0", "com.dalnotec.template.demo", module.createUserAgent(context)),
            module.createBrandLocalizationInterceptor(config.brandCode, countries(countryCode)),
            module.createChuckerInterceptor(context),
            module.createNoContentResponseHandlingInterceptor(),
            module.createCertificatePinner(config, config.baseUrl),
            module.createCache(context, config),
        ).newBuilder().addInterceptor { chain ->
            sent += chain.request()
            // Every call gets this same reply: HTTP/1.1, 200 and the body {"stores":[]} as
            // application/json, which decodes to an empty stores list for getNearbyStores; for the
            // other calls only the recorded request matters.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"stores":[]}""".toResponseBody("application/json".toMediaType())).build()
        }.build()
    }

    /**
     * Shared by all tests; the query converter is built on the body converter, which is why
     * FulfillmentMethod values show up in the URL as driveThru and pickup rather than as constant
     * names.
     */
    private val converters = ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build())
    private val queryConverter = ApiModule.provideJsonQueryConverterFactory(converters)

    @Test
    fun storeCallsGoToTheBrandAndCountryPathWithDefaultHeadersAndEnumJsonNames() {
        // getBaseUrl(config) with a client given "PH"; the expected URL carries the /ph/ segment.
        val retrofit = ApiModule.createDefaultRetrofit(ApiModule.getBaseUrl(config), client("PH"), converters, queryConverter)
        val stores = runBlocking {
            ApiModule.provideAuthorizedApi(retrofit).getNearbyStores(
                page = 1, pageSize = 10, latitude = 14.5, longitude = 121.0,
                fulfillmentMethods = listOf(FulfillmentMethod.DRIVE_THRU, FulfillmentMethod.PICKUP),
                cacheControl = "no-cache",
            )
        }
        // The canned body decoded to an empty list, so the Moshi converter parsed the answer.
        assertEquals(emptyList<Any>(), stores.stores)
        // single() fails if no request or more than one went out.
        val request = sent.single()
        // pageSize is sent as perPage, the doubles 14.5 and 121.0 keep their written form, and the
        // list becomes one repeated fulfillmentMethods parameter per element, in list order.
        assertEquals(
            "http://127.0.0.1:8080/rsv/ph/v1/stores?page=1&perPage=10&latitude=14.5&longitude=121.0" +
                "&fulfillmentMethods=driveThru&fulfillmentMethods=pickup",
            request.url.toString(),
        )
        assertEquals("android", request.header("Jfc-App-Platform"))
        assertEquals("2.4.0", request.header("Jfc-App-Version"))
        assertEquals("true", request.header("Jfc-Global-Template-App"))
        assertEquals("application/json", request.header("Accept"))
        assertEquals("no-cache", request.header("Cache-Control"))
        // Only the suffix is checked; the text before it comes from createUserAgent and the
        // Robolectric application.
        assertTrue(request.header("User-Agent")!!.endsWith(" okhttp/4.12.0"))
    }

    @Test
    fun withoutACountryTheGlobalSegmentIsUsedAndCountriesComeFromTheBrandWideInstance() {
        // One client serves both Retrofit instances, so sent holds both requests in call order.
        val client = client(null)
        runBlocking {
            // config.baseUrl with a null country; the expected URL puts global where the country
            // would be.
            ApiModule.provideUnauthorizedApi(ApiModule.createDefaultRetrofit(config.baseUrl, client, converters, queryConverter))
                .deleteCart("c-1")
            // The global Retrofit is built from getGlobalBaseUrl and the brand code, and
            // supported-countries also lands under /global/.
            ApiModule.provideGlobalApi(
                ApiModule.createGlobalRetrofit(ApiModule.getGlobalBaseUrl(config), config.brandCode, client, converters, queryConverter)
            ).getSupportedCountries()
        }
        assertEquals(
            listOf("http://127.0.0.1:8080/rsv/global/v1/carts/c-1", "http://127.0.0.1:8080/rsv/global/v1/supported-countries"),
            sent.map { it.url.toString() },
        )
    }

    @Test
    fun theStoredCountryIsBoundIntoTheBaseUrlOfBothInstances() {
        val client = client(null)
        // Both Retrofit instances share one client and the same config.baseUrl, and
        // provideApiDataSource receives both.
        val authorized = ApiModule.createAuthorizedRetrofit(config.baseUrl, client, converters, queryConverter)
        val unauthorized = ApiModule.createDefaultRetrofit(config.baseUrl, client, converters, queryConverter)
        val binder = ApiModule.provideApiDataSource(authorized, unauthorized, config.baseUrl, config.brandCode)
        runBlocking {
            // observeBaseUrl emits the repository's "SG"; the calls below expect /sg/ in both URLs
            // although the client's interceptor was given null, so collecting this first value has
            // to reach the binder.
            assertEquals("SG", DynamicBaseUrlUseCase(countries("SG"), binder).observeBaseUrl().first())
            ApiModule.provideAuthorizedApi(authorized).getStoreDetail("s-1", cacheControl = null)
            ApiModule.provideUnauthorizedApi(unauthorized).deleteCart("c-1")
        }
        // Both instances now carry sg, the authorized one for stores and the unauthorized one for
        // carts.
        assertEquals(
            listOf("http://127.0.0.1:8080/rsv/sg/v1/stores/s-1", "http://127.0.0.1:8080/rsv/sg/v1/carts/c-1"),
            sent.map { it.url.toString() },
        )
    }
}

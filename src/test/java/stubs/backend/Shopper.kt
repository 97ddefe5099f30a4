/*
 * Creates a registered, signed-in user on the test backend when constructed, and exposes the app's
 * API interfaces on that user's token. The init block registers by email, fetches the one-time
 * code the backend issued, verifies it, and writes the resulting Authorization value into a field.
 * An OkHttp interceptor reads that field on every request, so the register and verify calls go out
 * without a token, and every call after verification carries it. placePickupOrder and
 * submitPickupOrder add one cart line and submit the cart in one blocking call.
 */
package stubs.backend

import app.network.ApiModule
import app.network.interceptors.UrlTemplateInterceptor
import app.repository.CountryCodeRepositoryContract
import app.secrets.SecretsConfig
import app.status.MoshiProvider
import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.TransactionOrigin
import com.dalnotec.template.core.network.request.AddCartLineItemRequest
import com.dalnotec.template.core.network.request.SubmitCartRequest
import com.dalnotec.template.core.network.request.auth.RegisterWithEmailRequest
import com.dalnotec.template.core.network.request.auth.VerifyOtpRequest
import com.dalnotec.template.core.network.response.SubmitCartResponse
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.api.ShopApi
import okhttp3.OkHttpClient

/**
 * A user registered and signed in on the backend stand-in through the app's StoreApi, and the
 * app's ShopApi on that user's token.
 */
class Shopper(backend: BackendServer, email: String = "ana@example.com") {
    private val config = SecretsConfig(Optional.empty())
    /**
     * The country is fixed at "PH" for URL templating; setCountryCode throws because nothing here
     * changes it.
     */
    private val countries = object : CountryCodeRepositoryContract {
        override fun observeCountryCode() = flowOf("PH")
        override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
    }
    private val converters = ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build())
    /**
     * Stays null until the code is verified in init; while it is null, the interceptor sends
     * requests unchanged.
     */
    private var authorization: String? = null
    private val client = OkHttpClient.Builder()
        .addInterceptor(UrlTemplateInterceptor(config.brandCode, countries))
        .addInterceptor { chain ->
            val request = chain.request()
            // header() replaces any Authorization value already on the request, so this token wins
            // over one an API method sets itself.
            chain.proceed(authorization?.let { request.newBuilder().header("Authorization", it).build() } ?: request)
        }
        .build()
    private val retrofit = ApiModule.createDefaultRetrofit(backend.url, client, converters, ApiModule.provideJsonQueryConverterFactory(converters))

    val shopApi: ShopApi = ApiModule.provideUnauthorizedApi(retrofit)
    val storeApi = ApiModule.provideAuthorizedApi(retrofit)
    val userId: String
    /**
     * Set in init from the verify answer; the !! on the access token makes construction fail if
     * none is returned.
     */
    lateinit var authStatus: AuthStatus.Authenticated.AsUser

    init {
        // The constructor blocks on these calls, and any failed call throws out of it.
        userId = runBlocking {
            storeApi.registerWithEmail(
                config.clientId, AuthMethod.EMAIL_OTP, RegisterWithEmailRequest("Ana", "Reyes", email, null, "1990-05-01", null),
            )
            val token = storeApi.verifyOtp(
                config.clientId, config.clientSecret, VerifyOtpRequest("passwordless", "assertion", email, backend.lastOtp(email)!!),
            )
            authorization = "${token.tokenType} ${token.accessToken}"
            authStatus = AuthStatus.Authenticated.AsUser(token.accessToken!!, token.tokenType, null, token.refreshToken, token.idToken)
            // The user is read after authorization is set, so this call already carries the token.
            shopApi.getUser(token.idToken).user!!.id!!
        }
    }

    /** Orders [quantity] fried chicken with rice for pickup at store s-1, paid in cash unless told; gives the order's id. */
    fun placePickupOrder(quantity: Int = 2, method: PaymentMethod? = null, gateway: PaymentGateway? = null): String =
        submitPickupOrder(quantity, method, gateway).order!!.id!!

    /** As [placePickupOrder], giving the whole answer (the order and its payment's checkout page). */
    fun submitPickupOrder(quantity: Int = 2, method: PaymentMethod? = null, gateway: PaymentGateway? = null): SubmitCartResponse = runBlocking {
        // Pickup with an "asap" schedule.
        val fulfillment = AddCartLineItemRequest.Cart.Fulfillment(FulfillmentMethod.PICKUP, null, "asap", null)
        // One line of variant p-chicken-1-v1 with side m-side-1 at store s-1, in the given
        // quantity, for this user's cart.
        val cart = shopApi.addCartLineItem(
            userId, "s-1", null,
            AddCartLineItemRequest(
                AddCartLineItemRequest.Cart(fulfillment, "app", TransactionOrigin.WEB),
                AddCartLineItemRequest.LineItem(listOf(AddCartLineItemRequest.LineItem.ModifierGroup("m-side", listOf("m-side-1"))), "", quantity, "p-chicken-1-v1"),
            ),
        )
        // method and gateway are passed on as given, null included.
        shopApi.submitCart("s-1", cart.cart!!.id!!, method, gateway, null, SubmitCartRequest(null, null, null))
    }
}

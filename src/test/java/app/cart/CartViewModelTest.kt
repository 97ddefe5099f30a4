/*
 * Runs CartViewModel against an in-process BackendServer through real Retrofit and OkHttp clients,
 * and runs the screen tests inside a Compose rule. viewModel() registers a user by email OTP, then
 * wires the authorized client, a temporary DataStore and the use cases. fillCart() adds a line,
 * loads it as the active cart and builds the UI model. Each test then places orders or applies
 * promotions, discount cards or a payment redirect, and checks the outcome both in the ViewModel
 * and in backend.state. await pumps the main looper until a reading is non-null.
 */
package app.cart

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.address.PaymentMethodValidationError
import app.data.repository.CartRepositoryImpl
import app.repository.CartRepository
import app.store3.OrderError
import app.data.repository.OrderPurchaseAnalyticsRepository
import app.dispatch.DispatchersProviderImpl
import app.network.ApiModule
import app.network.interceptors.UrlTemplateInterceptor
import app.preferences.UserPreferencesRepository
import app.repository.CountryCodeRepositoryContract
import app.secrets.SecretsConfig
import app.status.MoshiProvider
import app.store3.DeliveryAddress
import app.store3.FulfillmentOption
import app.usecase.AddToCartUseCase
import app.usecase.CartUseCase
import app.usecase.CloneCartUseCase
import app.usecase.DeleteCartLineItemsUseCase
import app.usecase.GetCartPromotionListUseCase
import app.usecase.GetCartRecommendedProductListUseCase
import app.usecase.GetCartUseCase
import app.usecase.GetCurrentUserUseCase
import app.usecase.GetRelatedProductsUseCase
import app.usecase.ObservePaymentMethodsUseCase
import app.usecase.SubmitCartUseCase
import app.usecase.TrackPurchaseUseCase
import app.usecase.UpdateCartLineItemUseCase
import app.usecase.UpdateCartPromotionsUseCase
import app.usecase.UpdateCartUseCase
import app.usecase.UpdateGovernmentIdUseCase
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CartLineItemFormModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.SubmitCartModel
import com.dalnotec.template.core.model.TransactionOrigin
import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel
import com.dalnotec.template.core.network.request.CreateSavedPaymentRequest
import com.dalnotec.template.core.network.request.auth.RegisterWithEmailRequest
import com.dalnotec.template.core.network.request.auth.VerifyOtpRequest
import java.io.File
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime
import java.nio.file.Files
import java.net.URL
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import app.payment.webview.PaymentWebViewClient
import promotion.PromotionItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import androidx.compose.ui.test.isToggleable
import app.contentcards.ContentCardsRepository
import app.data.repository.BrazeRepositoryImpl
import app.data.repository.CachedContentRepositoryImpl
import app.data.repository.HomeRepositoryImpl
import app.usecase.ContentCardsUseCase
import app.usecase.HomeCarouselUseCase
import app.usecase.PromoCodeUseCase
import home.state.HomeScreenState
import promo.viewmodel.OffersScreen
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel
import org.junit.Test
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.resources.R
import ui.seniorcitizenpwdcard.SeniorCitizenPwdCardScreen
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import promotion.PromotionResult
import start.redirectTo
import start.resultPageOf
import stubs.backend.BackendServer

/**
 * The cart ViewModel against the backend stand-in: a cart of three spaghetti (207.00) picked up
 * at store s-1, the ASAP pickup that the stand-in's 24-hour store takes at any time.
 */
@RunWith(RobolectricTestRunner::class)
class CartViewModelTest {
    @get:Rule
    val composeRule = createComposeRule()

    /**
     * JUnit creates a new instance for each test, so every test gets its own server, and stop()
     * shuts it down afterwards.
     */
    private val backend = BackendServer.start()
    /**
     * Supplies the brand code and the client id and secret used for registration and the URL
     * interceptor.
     */
    private val config = SecretsConfig(Optional.empty())
    /**
     * Only the store id s-1 is set, and the pickup below pairs it with an ASAP schedule.
     */
    private val store = StoreDetailModel(null, null, "s-1", true, null, null, null, null, null, null, null, null, null, null, null, null)
    private val pickup = FulfillmentOption.Pickup(FulfillmentMethod.PICKUP, store, OrderScheduleModel.Asap, null, null)
    private lateinit var auth: AuthStatus.Authenticated.AsUser
    private lateinit var shopApi: network.api.ShopApi
    private lateinit var storeApi: network.api.StoreApi

    @After
    fun stop() = backend.stop()

    /**
     * Wraps the factory as dagger.Lazy; each get() calls create() again.
     */
    private fun <T> provide(create: () -> T) = dagger.Lazy { create() }

    /**
     * Any get() on these throws, so a test fails if the ViewModel reaches a dependency that the
     * cart jobs do not use.
     */
    private fun <T> notCalled() = dagger.Lazy<T> { throw AssertionError("not called by the cart jobs") }

    /** While open, the active-cart load holds the cart it fetched (a slow network). */
    private var loadGate: CompletableDeferred<Unit>? = null

    private fun viewModel(): CartViewModel {
        val email = "cart@example.com"
        val countries = object : CountryCodeRepositoryContract {
            override fun observeCountryCode() = flowOf("PH")
            override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
        }
        val converters = ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build())
        // The plain client sends no Authorization header and is used for registration and OTP.
        val plain = OkHttpClient.Builder().addInterceptor(UrlTemplateInterceptor(config.brandCode, countries)).build()
        storeApi = ApiModule.provideAuthorizedApi(
            ApiModule.createDefaultRetrofit(backend.url, plain, converters, ApiModule.provideJsonQueryConverterFactory(converters)),
        )
        // Registers the email with the OTP method, then verifies it with the code the server last
        // issued for that email. The token returned here authorizes every later request.
        val token = runBlocking {
            storeApi.registerWithEmail(config.clientId, AuthMethod.EMAIL_OTP, RegisterWithEmailRequest("Ana", "Reyes", email, null, "1990-05-01", null))
            storeApi.verifyOtp(config.clientId, config.clientSecret, VerifyOtpRequest("passwordless", "assertion", email, backend.lastOtp(email)!!))
        }
        // auth mirrors the same token because loadCart takes the auth status as a parameter.
        auth = AuthStatus.Authenticated.AsUser(token.accessToken!!, token.tokenType, null, token.refreshToken, token.idToken)
        // Every request from this client carries the token type and access token in the
        // Authorization header.
        val client = plain.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "${token.tokenType} ${token.accessToken}").build())
        }.build()
        shopApi = ApiModule.provideUnauthorizedApi(
            ApiModule.createDefaultRetrofit(backend.url, client, converters, ApiModule.provideJsonQueryConverterFactory(converters)),
        )
        // A fresh temporary directory for each ViewModel keeps preferences and analytics from
        // carrying over between tests.
        val dir = Files.createTempDirectory("cart").toFile()
        val dataStore = PreferenceDataStoreFactory.create(produceFile = { File(dir, "user.preferences_pb") })
        val carts = CartRepositoryImpl(shopApi)
        val preferences = UserPreferencesRepository(dataStore)
        return CartViewModel(
            DispatchersProviderImpl(),
            provide {
                // Delegates every cart call to carts except getCartDetails. Its emissions wait on
                // loadGate while a gate is set, and pass straight through when none is.
                CartUseCase(object : CartRepository by carts {
                    override fun getCartDetails(storeId: String?, cartId: String) =
                        carts.getCartDetails(storeId, cartId).onEach { loadGate?.await() }
                })
            },
            provide { GetCurrentUserUseCase(preferences) },
            provide { GetCartUseCase(preferences) },
            provide { CloneCartUseCase(carts) },
            provide { AddToCartUseCase(carts) },
            provide { UpdateCartLineItemUseCase(carts) },
            provide { DeleteCartLineItemsUseCase(carts) },
            provide { UpdateCartUseCase(carts) },
            provide { UpdateGovernmentIdUseCase(carts) },
            notCalled(),
            provide { GetCartRecommendedProductListUseCase(carts) },
            provide { SubmitCartUseCase(carts) },
            notCalled(),
            provide { GetCartPromotionListUseCase(carts) },
            provide { UpdateCartPromotionsUseCase(carts) },
            provide { GetRelatedProductsUseCase(preferences) },
            provide { ObservePaymentMethodsUseCase(preferences) },
            notCalled(),
            provide { TrackPurchaseUseCase(OrderPurchaseAnalyticsRepository(dataStore, MoshiProvider.createMoshiBuilder().build())) },
            SavedStateHandle(),
        )
    }

    /**
     * Pumps the main looper and then returns the first non-null reading. Unlike
     * BackendHost.waitUntil, it throws after 10 s.
     */
    private fun <T : Any> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Three spaghetti in a new cart, loaded as the active cart of the pickup at s-1. */
    private fun CartViewModel.fillCart(): String {
        val add = CartLineItemFormModel.Add(
            CartLineItemFormModel.Add.Cart(
                CartLineItemFormModel.Add.Cart.Fulfillment(FulfillmentMethod.PICKUP, OrderScheduleModel.Asap, CartLineItemFormModel.Add.Cart.Fulfillment.Address("")),
                TransactionOrigin.APP_MOBILE,
            ),
            CartLineItemFormModel.Add.LineItem(listOf("c-pasta"), emptyList(), "", "p-spaghetti", 3, "p-spaghetti-v1"),
        )
        saveLineItem("", "s-1", null, null, add)
        // The id of the new cart is read back from cartDetails once the save has loaded it.
        val cartId = await { cartDetails.value?.id }
        // The load fetches the cart's promotions before it emits: wait for it, so that a later
        // update is not overwritten by this load's result.
        var reloaded = false
        // The listener starts before loadCart so that the reload signal cannot be missed.
        viewModelScope.launch { cartReloaded.first(); reloaded = true }
        loadCart(auth, pickup, notifyReloaded = true)
        await { reloaded.takeIf { it } }
        // The UI model is built for the pickup, and waiting for its id to match shows that it
        // reflects this cart.
        updateCartUiModel(pickup, emptyList())
        await { cartUiModel.value?.takeIf { it.id == cartId } }
        return cartId
    }

    @Test
    fun aCashOrderIsPlacedOnlyOnceACashAmountCoversTheTotal() {
        val viewModel = viewModel()
        val results = mutableListOf<SubmitCartModel>()
        viewModel.viewModelScope.launch { viewModel.submitCartResult.collect { results += it } }
        val cartId = viewModel.fillCart()
        // The total is read from the place-order part of the UI model, so the cash checks compare
        // against what the screen shows.
        val total = viewModel.cartUiModel.value!!.placeOrderUiModel!!.total!!
        fun placeOrder(method: DeliveryAddress.PaymentMethodVariant?) = viewModel.placeOrder(
            "s-1", cartId, method, null, FulfillmentMethod.PICKUP, null, null, OrderScheduleModel.Asap, null, emptyList(),
            AnalyticsOrderSourceParam.values().first(), AnalyticsOrderAgainEntryPointParam.STANDARD,
        )

        // Each failing call sets paymentError and sends nothing. The cases are no method at all,
        // cash with no amount, and then an amount one short of the total, which reports the total
        // that is needed.
        placeOrder(null)
        assertEquals(PaymentMethodValidationError.NoPaymentMethod, viewModel.paymentError.value)
        placeOrder(DeliveryAddress.PaymentMethodVariant.CashPaymentMethod())
        assertEquals(PaymentMethodValidationError.CashAmountNotSpecified, viewModel.paymentError.value)
        viewModel.setCashAmount(total - BigDecimal.ONE)
        placeOrder(DeliveryAddress.PaymentMethodVariant.CashPaymentMethod())
        assertEquals(PaymentMethodValidationError.InsufficientCashAmount(total), viewModel.paymentError.value)
        // None of the three rejected attempts created an order on the server.
        assertTrue(backend.state.orders.isEmpty())

        // Cash equal to the total is enough, and submitCartResult then carries the new order id.
        viewModel.setCashAmount(total)
        placeOrder(DeliveryAddress.PaymentMethodVariant.CashPaymentMethod())
        val orderId = await { results.firstOrNull()?.orderId }

        assertNull(viewModel.paymentError.value)
        assertEquals(PaymentMethod.CASH, backend.state.orders.getValue(orderId).paymentMethod)
    }

    @Test
    fun aSavedCardOrderIsChargedWithTheCardTokenWhenPlaced() {
        val viewModel = viewModel()
        val results = mutableListOf<SubmitCartModel>()
        viewModel.viewModelScope.launch { viewModel.submitCartResult.collect { results += it } }
        // The card saved, then verified on its page.
        runBlocking { URL(shopApi.createSavedPayment("", CreateSavedPaymentRequest(PaymentGateway.MAYA, PaymentMethod.CARD_TOKEN, "tok-visa")).verificationUrl).readText() }
        val cartId = viewModel.fillCart()

        viewModel.placeOrder(
            "s-1", cartId, DeliveryAddress.PaymentMethodVariant.SavedCardPaymentMethod(cardTokenId = "tok-visa"), null,
            FulfillmentMethod.PICKUP, null, null, OrderScheduleModel.Asap, null, emptyList(),
            AnalyticsOrderSourceParam.values().first(), AnalyticsOrderAgainEntryPointParam.STANDARD,
        )
        // await keeps pumping the looper until the submit result arrives.
        val result = await { results.firstOrNull() }

        val order = backend.state.orders.getValue(result.orderId!!)
        // The server's order must record the card-token method, the gateway and the token id that
        // were given to placeOrder.
        assertEquals(listOf(PaymentMethod.CARD_TOKEN, PaymentGateway.MAYA, "tok-visa"), listOf(order.paymentMethod, order.paymentGateway, order.cardTokenId))
        // A saved-card payment needs no checkout page, so there is no checkout URL and the order
        // is already marked paid.
        assertEquals(null to true, result.payment?.checkoutUrl to (order.paidAt != null))
    }

    @Test
    fun anAppliedPromoCodeLowersTheReloadedCartTotal() {
        val viewModel = viewModel()
        val results = mutableListOf<PromotionResult>()
        viewModel.viewModelScope.launch { viewModel.promotionResults.collect { results += it } }
        viewModel.fillCart()
        val before = viewModel.cartDetails.value!!.totals!!

        // Applies the code without replacing an existing promotion, and the result arrives on
        // promotionResults.
        viewModel.replacePromotion("WELCOME10", null)
        val result = await { results.firstOrNull() } as PromotionResult.Applied
        // forceReload fetches the cart again, and the wait lasts until the totals show a positive
        // promotion amount.
        viewModel.loadCart(auth, pickup, forceReload = true)
        val after = await { viewModel.cartDetails.value?.totals?.takeIf { it.promotion?.signum() == 1 } }

        assertEquals(true, result.result.addedPromotionResultList?.single()?.isSuccess)
        assertEquals(listOf("WELCOME10"), viewModel.cartPromotions.value.map { it.promotionCodeId })
        // 20.70 is ten percent of 207.00.
        assertEquals(BigDecimal("20.70"), after.promotion)
        // compareTo is used because BigDecimal.equals also compares scale: 207.00 - 20.70 gives
        // 186.30, which equals would not match against 186.3.
        assertEquals(0, (before.total!! - after.promotion!!).compareTo(after.total))
    }

    @Test
    fun aSeniorCitizenCardIsAppliedToTheCart() {
        val viewModel = viewModel()
        viewModel.fillCart()
        val before = viewModel.cartDetails.value!!.totals!!.total!!

        // Sends one senior citizen card and no PWD cards, and the await below lasts until the
        // privilege shows up in cartDetails.
        viewModel.updateGovernmentIssuedId(
            UpdateGovernmentIssuedIdModel(
                GovernmentIssuedIdType.SENIOR_CITIZEN,
                listOf(UpdateGovernmentIssuedIdModel.GovernmentIssuedId("SC-1234", "Ana Reyes", backend.url + "local/sc.jpg")),
                emptyList(),
            ),
        )
        val privilege = await { viewModel.cartDetails.value?.metadata?.discountPrivilege }

        assertEquals(GovernmentIssuedIdType.SENIOR_CITIZEN, privilege.selectedType)
        assertEquals(listOf("SC-1234"), privilege.seniorCitizens?.map { it.cardId })
        assertTrue(viewModel.cartDetails.value!!.totals!!.total!! < before)
    }

    @Test
    fun aSlowCartLoadDoesNotOverwriteANewerCartUpdate() {
        val viewModel = viewModel()
        viewModel.fillCart()
        var reloaded = false
        viewModel.viewModelScope.launch { viewModel.cartReloaded.first(); reloaded = true }
        // The gate is set after fillCart, so only the forced reload below is held.
        loadGate = CompletableDeferred()
        viewModel.loadCart(auth, pickup, forceReload = true, notifyReloaded = true)

        // This update is sent and lands while the reload is still held.
        viewModel.updateGovernmentIssuedId(
            UpdateGovernmentIssuedIdModel(
                GovernmentIssuedIdType.PWD, emptyList(),
                listOf(UpdateGovernmentIssuedIdModel.GovernmentIssuedId("PWD-1", "Ana Reyes", backend.url + "local/pwd.jpg")),
            ),
        )
        await { viewModel.cartDetails.value?.metadata?.discountPrivilege }
        // Opening the gate lets the older load emit, and the assertion checks that PWD from the
        // newer update is still the selected type.
        loadGate!!.complete(Unit)
        await { reloaded.takeIf { it } }

        assertEquals(GovernmentIssuedIdType.PWD, viewModel.cartDetails.value?.metadata?.discountPrivilege?.selectedType)
    }

    @Test
    fun anItemOutsideItsCategoryDayPartingIsNotOrdered() {
        val viewModel = viewModel()
        val cartId = viewModel.fillCart()
        // 1000 covers the 207.00 total, so day-parting is the only check that can fail.
        viewModel.setCashAmount(BigDecimal("1000"))
        // c-pasta may only be ordered between 11:00 and 14:00, and the order is scheduled for
        // tomorrow at 08:00, which is outside that range.
        val lunch = BrandConfigurationModel.DayParting(
            "c-pasta", listOf(BrandConfigurationModel.DayParting.TimeRange(LocalTime.of(11, 0), LocalTime.of(14, 0))),
        )

        viewModel.placeOrder(
            "s-1", cartId, DeliveryAddress.PaymentMethodVariant.CashPaymentMethod(), null, FulfillmentMethod.PICKUP, null, null,
            OrderScheduleModel.Scheduled(LocalDate.now().plusDays(1), LocalTime.of(8, 0)), listOf("p-spaghetti"), emptyList(),
            AnalyticsOrderSourceParam.values().first(), AnalyticsOrderAgainEntryPointParam.STANDARD, listOf(lunch),
        )
        // The cast fails the test if any other kind of OrderError arrives.
        val error = await { viewModel.orderError.value } as OrderError.UnavailableLineItems

        assertEquals(listOf("p-spaghetti"), error.lineItems.map { it.product?.id })
        assertTrue(backend.state.orders.isEmpty())
    }

    @Test
    fun anEWalletOrderIsPaidThroughTheWebViewsRedirect() {
        val viewModel = viewModel()
        val results = mutableListOf<SubmitCartModel>()
        viewModel.viewModelScope.launch { viewModel.submitCartResult.collect { results += it } }
        val cartId = viewModel.fillCart()
        viewModel.placeOrder(
            "s-1", cartId, DeliveryAddress.PaymentMethodVariant.GCashRedirectState(), null, FulfillmentMethod.PICKUP, null, null,
            OrderScheduleModel.Asap, null, emptyList(), AnalyticsOrderSourceParam.values().first(), AnalyticsOrderAgainEntryPointParam.STANDARD,
        )
        val result = await { results.firstOrNull() }
        // The client is handed a redirect to the page reached from the checkout URL, as the web
        // view would be during payment.
        val next = resultPageOf(result.payment!!.checkoutUrl!!)
        var paid = false
        // The first callback records the successful payment.
        val client = PaymentWebViewClient(DeliveryAddress.PaymentMethodVariant.GCashRedirectState(), { paid = true }, {}, { false })

        // A return of true means the client handled the URL itself.
        val handled = client.shouldOverrideUrlLoading(null, redirectTo(next))

        assertTrue(handled && paid)
        // The server also records the order as paid.
        assertTrue(backend.state.orders.getValue(result.orderId!!).paidAt != null)
    }

    @Test
    fun aDiscountCardTypeRemovedOnTheCardScreenLeavesTheCart() {
        val viewModel = viewModel()
        viewModel.fillCart()
        fun card(id: String) = UpdateGovernmentIssuedIdModel.GovernmentIssuedId(id, "Ana Reyes", backend.url + "local/$id.jpg")
        // The cart starts with one senior citizen card and one PWD card, so there is a PWD entry
        // to remove.
        viewModel.updateGovernmentIssuedId(
            UpdateGovernmentIssuedIdModel(GovernmentIssuedIdType.SENIOR_CITIZEN, listOf(card("SC-1")), listOf(card("PWD-1"))),
        )
        await { viewModel.cartDetails.value?.metadata?.discountPrivilege?.pwds?.takeIf { it.isNotEmpty() } }
        // Both use cases of GovernmentIdViewModel are notCalled, so any call to them fails the
        // test.
        val ids = GovernmentIdViewModel(DispatchersProviderImpl(), notCalled(), notCalled(), SavedStateHandle())
        var applied = false
        // applied is set by the screen's callback once the change has been applied.
        composeRule.setContent { SeniorCitizenPwdCardScreen(ids, viewModel, {}, { applied = true }, {}, {}) }
        val text = { id: Int -> ApplicationProvider.getApplicationContext<android.content.Context>().getString(id) }

        // Index 1 picks the second Remove all node, which the assertions show is the PWD list. Yes
        // confirms the removal and save sends it.
        composeRule.onAllNodesWithText(text(R.string.removeAll))[1].performClick()
        composeRule.onNodeWithText(text(R.string.senior_citizen_pwd_card_yes)).performClick()
        composeRule.onNodeWithText(text(R.string.senior_citizen_pwd_card_save)).performClick()
        await { applied.takeIf { it } }

        val privilege = viewModel.cartDetails.value!!.metadata!!.discountPrivilege!!
        assertEquals(listOf("SC-1"), privilege.seniorCitizens?.map { it.cardId })
        assertTrue(privilege.pwds.isNullOrEmpty())
    }

    @Test
    fun anOfferCheckedOnTheOffersScreenIsAppliedToTheCart() {
        val viewModel = viewModel()
        viewModel.fillCart()
        // One cached content store is shared by the carousel use case and the promo code use case.
        val cache = CachedContentRepositoryImpl(HomeScreenState())
        val offers = PromotionViewModel(
            DispatchersProviderImpl(),
            provide { HomeCarouselUseCase(HomeRepositoryImpl(storeApi, shopApi), cache) },
            provide { ContentCardsUseCase(BrazeRepositoryImpl(ContentCardsRepository(ApplicationProvider.getApplicationContext()))) },
        )
        // Only PromoCodeUseCase is real, and the other five dependencies throw if they are called.
        val promoCodes = PromoCodeViewModel(DispatchersProviderImpl(), provide { PromoCodeUseCase(cache) }, notCalled(), notCalled(), notCalled(), notCalled(), notCalled())
        var handedBack: PromotionItem? = null
        // handedBack receives the PromotionItem that the screen passes back after applying the
        // offer.
        composeRule.setContent { OffersScreen(true, offers, viewModel, promoCodes, {}, { handedBack = it }, {}, {}) }

        // Offers load asynchronously, so the wait lasts until a toggleable node appears.
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("10% off your first order").assertExists()
        // Toggles the first offer, then taps the selection summary to apply it to the cart.
        composeRule.onAllNodes(isToggleable())[0].performClick()
        composeRule.onNodeWithText("1 offer selected").performClick()
        composeRule.waitUntil(10_000) { handedBack != null }
        // A forced reload brings back totals that include the promotion, the same 20.70 as in the
        // promo code test.
        viewModel.loadCart(auth, pickup, forceReload = true)
        val after = await { viewModel.cartDetails.value?.totals?.takeIf { it.promotion?.signum() == 1 } }

        assertEquals(PromotionItem.Succeeded.AllSucceeded.Applied, handedBack)
        assertEquals(BigDecimal("20.70"), after.promotion)
    }
}

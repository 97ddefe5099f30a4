package app.orders

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.order.OrderRepositoryImpl
import app.data.repository.CartRepositoryImpl
import app.preferences.UserPreferencesRepository
import app.usecase.GetCartUseCase
import app.usecase.GetCurrentUserUseCase
import app.usecase.ObserveActiveCartUseCase
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.ReorderSuccessModel
import kotlinx.coroutines.runBlocking
import app.data.repository.OrderPurchaseAnalyticsRepository
import app.dispatch.DispatchersProviderImpl
import app.orders.ui.OrderTrackingViewModel
import app.orders.ui.OrdersScreen
import app.network.RetrofitDynamicBaseUrlBinder
import app.repository.CountryCodeRepositoryContract
import app.usecase.DynamicBaseUrlUseCase
import app.usecase.GetOrderUseCase
import app.usecase.GetOrderUseCase2
import ui.orderdetails.OrderDetailsScreen
import ui.orderdetails.OrderDetailsViewModel
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.CoroutineContext
import app.reorder.ReorderViewModel
import app.status.MoshiProvider
import app.store2.StoreRepository
import app.store3.OrderUiModel
import app.theme.ComposeTheme
import app.usecase.GetCartSummaryUseCase
import app.usecase.GetOrdersUseCase
import app.usecase.GetOrdersUseCase2
import app.usecase.GetStoreUseCase
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.Shopper

/** Orders placed on the backend stand-in: listed in the orders tab (opening their tracking) and shown in their details. */
@RunWith(RobolectricTestRunner::class)
class OrdersTabTest {
    @get:Rule
    val rule = createComposeRule()

    private val backend = BackendServer.start()
    private val shopper = Shopper(backend)
    private val orders = OrderRepositoryImpl(shopper.shopApi)
    private val stores = StoreRepository(shopper.storeApi)
    private val dataStore = Files.createTempDirectory("orders").toFile().let { dir ->
        PreferenceDataStoreFactory.create(produceFile = { File(dir, "user.preferences_pb") })
    }
    private val purchases = OrderPurchaseAnalyticsRepository(dataStore, MoshiProvider.createMoshiBuilder().build())
    private val countries = object : CountryCodeRepositoryContract {
        override fun observeCountryCode() = flowOf("PH")
        override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
    }
    private val opened = mutableListOf<OrderUiModel>()
    private val reordered = mutableListOf<ReorderSuccessModel>()

    @After
    fun stop() = backend.stop()

    private fun <T> notUsed() = dagger.Lazy<T> { error("not used") }

    private fun showOrdersTab() {
        val dispatchers = DispatchersProviderImpl()
        val viewModel = OrderTrackingViewModel(
            dispatchers, { GetOrdersUseCase(orders) }, { GetStoreUseCase(stores) },
            { GetCartSummaryUseCase(purchases) }, { GetOrdersUseCase2(purchases) },
        )
        val preferences = UserPreferencesRepository(dataStore)
        val reorderViewModel = ReorderViewModel(
            dispatchers, { usecase.ReorderUseCase(orders) }, { GetCartUseCase(preferences) }, { GetStoreUseCase(stores) },
            notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(),
            { ObserveActiveCartUseCase(CartRepositoryImpl(shopper.shopApi), preferences, GetCurrentUserUseCase(preferences)) },
        )
        rule.setContent {
            ComposeTheme {
                OrdersScreen(
                    viewModel, shopper.authStatus, emptyList(), null, { opened += it }, { reordered += it },
                    null, {}, {}, {}, reorderViewModel = reorderViewModel,
                )
            }
        }
    }

    @Test
    fun aPlacedOrderIsListedAndOpensItsTracking() {
        val orderId = shopper.placePickupOrder(method = PaymentMethod.CASH)
        showOrdersTab()

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Ayala Avenue")).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText("Ayala Avenue")).onFirst().performClick()

        assertEquals(listOf(orderId), opened.map { it.id })
        assertTrue(opened.single().isTrackable)
    }

    @Test
    fun reorderFromTheOrdersTabFillsANewCart() {
        val orderId = shopper.placePickupOrder(quantity = 3)
        runBlocking { shopper.shopApi.completeOrder(orderId) }
        showOrdersTab()

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Reorder")).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText("Reorder")).onFirst().performClick()

        rule.waitUntil(10_000) { reordered.isNotEmpty() }
        val cart = backend.state.cart(reordered.single().cartId)
        assertEquals(listOf(3), cart.lines.map { it.quantity })
    }

    @Test
    fun anOrdersDetailsShowItsCodeAndStore() {
        val orderId = shopper.placePickupOrder(quantity = 2)
        val viewModel = OrderDetailsViewModel(
            DispatchersProviderImpl(), { GetOrderUseCase(orders) }, { GetStoreUseCase(stores) }, { GetOrderUseCase2(orders) },
            { DynamicBaseUrlUseCase(countries, object : RetrofitDynamicBaseUrlBinder { override fun updateCountry(countryCode: String?) = Unit }) },
            { GetCartSummaryUseCase(purchases) }, { GetOrdersUseCase2(purchases) },
        )
        rule.setContent {
            ComposeTheme {
                OrderDetailsScreen(orderId, null, emptyList(), emptyList(), {}, {}, {}, {}, ReorderViewModel(
                    DispatchersProviderImpl(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(),
                ), viewModel)
            }
        }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText(", order #R", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText("Ayala Avenue")).onFirst().assertExists()
    }
}

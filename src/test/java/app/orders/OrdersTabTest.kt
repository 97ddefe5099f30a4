/*
 * Renders OrderDetailsScreen from ui.orderdetails for a pickup order of quantity 2 placed on a
 * BackendServer, with an OrderDetailsViewModel built by hand from repositories over the shopper's
 * APIs. The ReorderViewModel handed to the screen gets a throwing dagger.Lazy for every
 * dependency, so the test fails if the screen reaches reordering. The test waits for the order's
 * code text, then checks that the store's street name is shown.
 */
package app.orders

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.order.OrderRepositoryImpl
import app.data.repository.OrderPurchaseAnalyticsRepository
import app.dispatch.DispatchersProviderImpl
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
import app.theme.ComposeTheme
import app.usecase.GetCartSummaryUseCase
import app.usecase.GetOrdersUseCase2
import app.usecase.GetStoreUseCase
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.Shopper

/** An order placed on the backend stand-in, shown in its details. */
@RunWith(RobolectricTestRunner::class)
class OrdersTabTest {
    @get:Rule
    val rule = createComposeRule()

    private val backend = BackendServer.start()
    private val shopper = Shopper(backend)
    private val orders = OrderRepositoryImpl(shopper.shopApi)
    private val stores = StoreRepository(shopper.storeApi)
    /**
     * One DataStore file in a new temporary folder per test instance.
     */
    private val dataStore = Files.createTempDirectory("orders").toFile().let { dir ->
        PreferenceDataStoreFactory.create(produceFile = { File(dir, "user.preferences_pb") })
    }
    /**
     * Backs the cart summary and order use cases given to the view model.
     */
    private val purchases = OrderPurchaseAnalyticsRepository(dataStore, MoshiProvider.createMoshiBuilder().build())
    private val countries = object : CountryCodeRepositoryContract {
        // Always emits "PH".
        override fun observeCountryCode() = flowOf("PH")
        override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
    }

    @After
    fun stop() = backend.stop()

    /**
     * A dagger.Lazy whose get() throws, for dependencies this test must not reach.
     */
    private fun <T> notUsed() = dagger.Lazy<T> { error("not used") }

    @Test
    fun anOrdersDetailsShowItsCodeAndStore() {
        val orderId = shopper.placePickupOrder(quantity = 2)
        // Parameter order differs from the OrderDetailsViewModel in app.orders.checkout: the
        // order-by-id use case comes before the base URL one here.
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

        // Waits up to 10 seconds for any node whose text contains ", order #R"; it appears only
        // once the order has loaded.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(", order #R", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Checked after the order text appears; onFirst accepts several matching nodes, and
        // assertExists fails if there is none.
        rule.onAllNodes(hasText("Ayala Avenue")).onFirst().assertExists()
    }
}

/*
 * Renders OrderTrackingScreen in the Compose test rule for a pickup order placed on a
 * BackendServer. OrderDetailsViewModel, ReorderViewModel and AppReviewViewModel are built by hand
 * from repositories over the shopper's APIs and Preferences DataStores in a temporary folder.
 * Screen callbacks write into feedbackSheetOpened and reordered, which the tests poll with
 * waitUntil for up to 10 seconds. One test checks that a new order with a feedback config opens
 * the feedback sheet; the other completes an order on the server, clicks "Order again" and checks
 * the new cart on the server.
 */
package app.orders

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.order.OrderRepositoryImpl
import app.data.repository.CartRepositoryImpl
import app.data.repository.OrderPurchaseAnalyticsRepository
import app.data.repository.PreferencesRepository
import app.dispatch.DispatchersProviderImpl
import app.network.RetrofitDynamicBaseUrlBinder
import app.orders.checkout.OrderDetailsViewModel
import app.orders.checkout.OrderTrackingScreen
import app.preferences.UserPreferencesRepository
import app.reorder.ReorderViewModel
import app.repository.CountryCodeRepositoryContract
import app.review.AppReviewViewModel
import app.review.FeedbackConfig
import app.status.MoshiProvider
import app.store2.StoreRepository
import app.theme.ComposeTheme
import app.usecase.AppPreferencesUseCase
import app.usecase.DynamicBaseUrlUseCase
import app.usecase.GetCartSummaryUseCase
import app.usecase.GetCartUseCase
import app.usecase.GetCurrentUserUseCase
import app.usecase.GetOrderDetailsUseCase
import app.usecase.GetOrderUseCase
import app.usecase.GetOrderUseCase2
import app.usecase.GetOrdersUseCase2
import app.usecase.GetStoreUseCase
import app.usecase.ObserveActiveCartUseCase
import app.usecase.ReorderUseCase
import app.usecase.UpdateAppPreferencesUseCase
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.ReorderSuccessModel
import java.io.File
import java.nio.file.Files
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.Shopper

/** An order placed on the backend stand-in, tracked on its tracking screen: its status, and a reorder once it is done. */
@RunWith(RobolectricTestRunner::class)
class OrderTrackingTest {
    @get:Rule
    val rule = createComposeRule()

    private val backend = BackendServer.start()
    private val shopper = Shopper(backend)
    private val orders = OrderRepositoryImpl(shopper.shopApi)
    private val stores = StoreRepository(shopper.storeApi)
    /**
     * One temporary folder per test instance; each dataStore name gets its own file, since two
     * active DataStores on one file are not allowed.
     */
    private val folder = Files.createTempDirectory("tracking").toFile()
    private fun dataStore(name: String) = PreferenceDataStoreFactory.create(produceFile = { File(folder, "$name.preferences_pb") })
    private val preferences = UserPreferencesRepository(dataStore("user"))
    /**
     * Own file, apart from the user preferences, with Moshi for its stored values.
     */
    private val purchases = OrderPurchaseAnalyticsRepository(dataStore("purchases"), MoshiProvider.createMoshiBuilder().build())
    /**
     * Always emits "PH".
     */
    private val countries = object : CountryCodeRepositoryContract {
        override fun observeCountryCode() = flowOf("PH")
        override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
    }
    /**
     * Filled by the screen callback that receives a ReorderSuccessModel; the second test reads its
     * single cartId.
     */
    private val reordered = mutableListOf<ReorderSuccessModel>()
    /**
     * Set by the screen callback the first test waits for.
     */
    private var feedbackSheetOpened = false

    @After
    fun stop() = backend.stop()

    /**
     * A dagger.Lazy whose get() throws; given to view model slots these tests must not reach, so
     * reaching one fails the test.
     */
    private fun <T> notUsed() = dagger.Lazy<T> { error("not used") }

    /**
     * Builds the three view models on real dispatchers and sets the content; call it only after
     * the order is in the state the test needs, since loading starts with the screen.
     */
    private fun showTracking(orderId: String, isNewOrder: Boolean = false, feedback: FeedbackConfig? = null) {
        val dispatchers = DispatchersProviderImpl()
        val viewModel = OrderDetailsViewModel(
            dispatchers, { GetOrderUseCase(orders) }, { GetStoreUseCase(stores) },
            { DynamicBaseUrlUseCase(countries, object : RetrofitDynamicBaseUrlBinder { override fun updateCountry(countryCode: String?) = Unit }) },
            { GetOrderUseCase2(orders) }, { ReorderUseCase(orders) }, { GetCartUseCase(preferences) }, { GetOrderDetailsUseCase(orders) },
            { GetCartSummaryUseCase(purchases) }, { GetOrdersUseCase2(purchases) },
        )
        val reorderViewModel = ReorderViewModel(
            dispatchers, { usecase.ReorderUseCase(orders) }, { GetCartUseCase(preferences) }, { GetStoreUseCase(stores) },
            notUsed(), notUsed(), notUsed(), notUsed(), notUsed(), notUsed(),
            { ObserveActiveCartUseCase(CartRepositoryImpl(shopper.shopApi), preferences, GetCurrentUserUseCase(preferences)) },
        )
        val appPreferences = PreferencesRepository(dataStore("app"))
        // A null feedback becomes an empty Optional.
        val reviewViewModel = AppReviewViewModel(
            Optional.ofNullable(feedback), dispatchers, AppPreferencesUseCase(appPreferences), UpdateAppPreferencesUseCase(appPreferences),
        )
        rule.setContent {
            ComposeTheme {
                // Positional arguments: the lambda that appends to reordered and the one that sets
                // feedbackSheetOpened are the only ones with effects; every other callback does
                // nothing.
                OrderTrackingScreen(
                    orderId, shopper.authStatus, null, emptyList(), false, isNewOrder, emptyList(), {}, {}, { reordered += it }, {}, {},
                    { feedbackSheetOpened = true },
                    { _, _ -> }, {}, reorderViewModel, reviewViewModel, viewModel,
                )
            }
        }
    }

    @Test
    fun aFirstSuccessfulOrderOpensTheFeedbackSheet() {
        // Both a new order and a feedback config are passed here.
        showTracking(
            shopper.placePickupOrder(method = PaymentMethod.CASH), isNewOrder = true,
            feedback = FeedbackConfig(1, 3, 3, 2, 7.days, 90.days),
        )

        // Passes only once the screen invokes the feedback callback; waitUntil throws after 10 000
        // ms otherwise.
        rule.waitUntil(10_000) { feedbackSheetOpened }
    }

    @Test
    fun aCompletedOrderIsOrderedAgainIntoANewCart() {
        val orderId = shopper.placePickupOrder(quantity = 3, method = PaymentMethod.CASH)
        // Completed on the server before the screen opens, so its first load already sees the
        // finished order.
        runBlocking { shopper.shopApi.completeOrder(orderId) }
        showTracking(orderId)

        // The button appears only after the order has loaded, so the test waits for it before
        // asserting or clicking.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Order again")).fetchSemanticsNodes().isNotEmpty() }
        // The status text of a completed pickup order.
        rule.onAllNodes(hasText("Picked up")).onFirst().assertExists()
        rule.onAllNodes(hasText("Order again")).onFirst().performClick()

        rule.waitUntil(10_000) { reordered.isNotEmpty() }
        // The cart named in the reorder result is looked up in the server state: one line, with
        // the same quantity of 3 as the placed order.
        assertEquals(listOf(3), backend.state.cart(reordered.single().cartId).lines.map { it.quantity })
    }
}

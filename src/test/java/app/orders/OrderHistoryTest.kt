/*
 * Starts a BackendServer, has a Shopper place a pickup order of quantity 2, and reads it back
 * through OrderRepositoryImpl on the shopper's shop API in two ways: the ongoing tab of
 * OrderTrackingViewModel, and GetOrderUseCase mapped with toOrderDetails. The view model receives
 * only the GetOrdersUseCase provider; the other three throw if called, so the test fails if the
 * ongoing tab reaches them. The server is stopped after each test.
 */
package app.orders

import app.data.order.OrderRepositoryImpl
import app.dispatch.DispatchersProvider
import app.orders.ui.OrderTrackingViewModel
import app.store3.OrderType
import app.store3.OrderUiModel
import app.store3.toOrderDetails
import app.testing.awaitValue
import app.testing.loadedItems
import app.usecase.GetOrderUseCase
import app.usecase.GetOrdersUseCase
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.Shopper

/** An order placed on the backend stand-in, seen in the order history and in its details. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, ended in stop().
     */
    private val backend = BackendServer.start()
    private val shopper = Shopper(backend)
    private val orders = OrderRepositoryImpl(shopper.shopApi)
    /**
     * Real dispatchers, so results arrive asynchronously and the test polls with awaitValue.
     */
    private val dispatchers = object : DispatchersProvider {
        override val io: CoroutineDispatcher = Dispatchers.IO
        override val main: CoroutineDispatcher = Dispatchers.Main
        override val default: CoroutineDispatcher = Dispatchers.Default
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun aPlacedOrderIsListedAsOngoingAndItsDetailsShowItsItems() {
        val orderId = shopper.placePickupOrder(quantity = 2)
        val viewModel = OrderTrackingViewModel(
            dispatchers,
            { GetOrdersUseCase(orders) },
            { error("not used") },
            { error("not used") },
            { error("not used") },
        )

        // awaitValue waits until ongoingState holds a different object by identity (!==), so the
        // starting state is never taken for the fetched one, even if equal.
        val initial = viewModel.ongoingState.value
        viewModel.fetchOrdersForTabTapped(OrderTrackingStatus.Ongoing())
        val listed: List<OrderUiModel> = awaitValue { viewModel.ongoingState.value.takeIf { it !== initial } }.loadedItems()

        // Exactly one listed order, the one placed above, with its quantity of 2.
        assertEquals(listOf(orderId), listed.map { it.id })
        assertEquals(2, listed.single().quantity)
        assertEquals(OrderType.PickupVariant.TakeOutCounter, listed.single().orderType)

        // Only the id, one flag and the street name are set, the rest null; enough for the
        // assertions below.
        val store = StoreDetailModel(null, null, "s-1", true, null, null, null, null, null, "Ayala Avenue", null, null, null, null, null, null)
        // first() takes the first emitted order and stops collecting.
        val details = runBlocking { GetOrderUseCase(orders)(orderId).first() }
            .toOrderDetails(countryCode = "PH", storeDetailModel = store, addressUiModel = null)

        assertEquals(orderId, details.id)
        assertEquals(listOf(2 to "Fried Chicken 1 pc"), details.items.map { it.quantity to it.name })
        assertEquals(listOf("Plain rice"), details.items.single().options.map { it.name })
        assertEquals(OrderType.PickupVariant.TakeOutCounter, details.orderType)
        // A pickup order has no delivery details.
        assertNull(details.deliveryDetailsUiModel)
    }
}

/*
 * Starts a local backend server and places a pickup order as a shopper. The test then builds the
 * deletion helper from real repositories over the shopper's API and checks that the helper's paged
 * items hold exactly that order's id. The server starts when the test instance is constructed and
 * is stopped after each test.
 */
package app.account

import app.data.order.OrderRepositoryImpl
import app.dispatch.DispatchersProvider
import app.preferences.UserRepositoryImpl
import app.testing.loadedItems
import app.usecase.DeleteAccountUseCase
import app.usecase.GetOrdersUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import m8.DeleteAccountUiHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.Shopper

/** The account deletion's rule: the user's ongoing orders, which block it, are listed first (against the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val backend = BackendServer.start()
    private val shopper = Shopper(backend)
    private val dispatchers = object : DispatchersProvider {
        override val io: CoroutineDispatcher = Dispatchers.IO
        override val main: CoroutineDispatcher = Dispatchers.Main
        override val default: CoroutineDispatcher = Dispatchers.Default
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun ongoingOrdersAreListedBeforeDeletion() {
        val orderId = shopper.placePickupOrder()
        // The helper is given factories. The third one throws if it is called, so the test fails
        // if refreshing the items triggers sign-out.
        val helper = DeleteAccountUiHelper(
            dispatchers,
            { GetOrdersUseCase(OrderRepositoryImpl(shopper.shopApi)) },
            { DeleteAccountUseCase(UserRepositoryImpl(shopper.shopApi)) },
            { error("not signed out here") },
        )
        // Items must be refreshed before pagedItems is read; the assertion expects the placed
        // order to be loaded already.
        helper.refreshItems()

        // first() takes only the first emission of the paged flow, and the ids must equal a list
        // holding just the one placed order.
        assertEquals(listOf(orderId), runBlocking { helper.pagedItems().first() }.loadedItems().map { it.id })
    }
}

/*
 * Each test registers a user through Shopper, sometimes seeds that user's orders through the same
 * API, then signs in through the UI and checks the backend's state or what the screens show. The
 * backend's state object is also used by the server, so the tests lock it while they count
 * sessions, scan carts or flag an order.
 */
package start

import app.resources.R
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Shopper

/** Log in with email and a one-time code, track an order and reorder, from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class SignedInJobsTest {
    @get:Rule
    val app = AppOnDevice()

    private val email = "ana@example.com"

    @Test
    fun logInWithTheEmailsCodeSignsTheUserIn() {
        // Registering through the API leaves one session for this user on the backend, so after
        // the UI sign-in below the expected count is two.
        Shopper(app.backend, email)
        app.toHome()

        app.signIn(email)

        val user = app.backend.state.userByEmail(email)!!
        // Sessions are matched to the stored user object by identity (===), so only sessions tied
        // to that exact record are counted.
        assertTrue(synchronized(app.backend.state) { app.backend.state.sessions.values.count { it.user === user } } == 2)
        assertFalse(app.shows(app.context.getString(R.string.register_or_login)))
    }

    @Test
    fun anOrderOpensItsTrackingFromTheOrdersTab() {
        val shopper = Shopper(app.backend, email)
        // One cash order and one wallet order, so the Orders tab shows two rows with different
        // statuses.
        shopper.placePickupOrder(method = PaymentMethod.CASH)
        // A wallet payment that the gateway declined: that order opens its details.
        val declined = app.backend.state.orders.getValue(shopper.placePickupOrder(gateway = PaymentGateway.GCASH))
        // The flag is set under the lock because the server may be reading the order at the same
        // moment.
        synchronized(app.backend.state) { declined.paymentDeclined = true }
        app.toHome()
        app.signIn(email)

        app.tap("Orders")
        // The declined order opens its details rather than tracking, and back returns to the
        // Orders list for the second row.
        app.press(app.context.getString(R.string.PAYMENT_FAILED))
        app.waitForRoute("order_details")
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.press(app.context.getString(R.string.CONFIRMING_YOUR_ORDER))

        app.waitForRoute("order_tracking")
        app.waitForText("Confirming")
    }

    @Test
    fun reorderFromTheOrdersTabFillsACart() {
        val shopper = Shopper(app.backend, email)
        // The completed order's quantity of 3 is what identifies the reordered cart below.
        runBlocking { shopper.shopApi.completeOrder(shopper.placePickupOrder(quantity = 3)) }
        app.toHome()
        app.signIn(email)

        app.tap("Orders")
        app.tap("Reorder")

        val state = app.backend.state
        app.waitFor("a new cart of the order's lines") {
            // A cart that no order points to excludes the cart the original order was submitted
            // from, so only the reorder's cart can match.
            synchronized(state) { state.carts.values.any { cart -> state.orders.values.none { it.cart === cart } && cart.lines.map { it.quantity } == listOf(3) } }
        }
    }
}

/*
 * Robolectric Compose tests of ProductDetailScreen running against a BackendHost. Each test
 * registers a new guest through GuestRegistrationViewModel, renders the product page for a pickup
 * order at store s-1, and waits for the options to load. It then taps nodes found by their visible
 * text. The screen's callbacks fill the added list and the backs counter. The tests check those
 * together with the cartDetails of the same CartViewModel the screen was given.
 */
package ui.productdetails

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.auth.BackendHost
import app.auth.BackendHost.Companion.record
import app.auth.BackendHost.Companion.waitUntil
import app.auth.guest.GuestRegistrationViewModel
import app.cart.CartViewModel
import app.cart.flows.StoreMenuViewModel
import app.store3.FulfillmentOption
import app.theme.ComposeTheme
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The product page of a store: Add waits until the required side is chosen; leaving with unsaved
 * changes asks first.
 */
// A tall screen, so that the modifier groups are not under the bottom bar.
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class ProductDetailScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own
     * BackendHost, and stop() shuts it down after the test.
     */
    private val host = BackendHost()

    @After
    fun stop() = host.stop()

    /**
     * Filled by onUpdateCartLineItemSuccess; a test waits for it to become non-empty as the sign
     * that the cart update succeeded.
     */
    private val added = mutableListOf<String>()
    /**
     * Counts onClickBack calls. It must stay 0 while the unsaved-changes dialog is open and become
     * 1 after Discard.
     */
    private var backs = 0

    /** The page of the fried chicken at store s-1 for a new guest, once its modifier groups show. */
    private fun showChickenPage(): CartViewModel {
        val guest = host.viewModel(GuestRegistrationViewModel::class.java)
        // Recording starts before registerGuest is called, so the value that call emits is
        // collected and waitUntil can see it.
        val registered = guest.registrationFlow.record()
        guest.registerGuest("Guest", "User", "guest+%s@store.example", 8)
        waitUntil { registered.isNotEmpty() }
        // single() fails the setup unless registration emitted exactly one value. The pair
        // supplies the auth status and the profile whose id becomes userId.
        val (status, profile) = registered.single()

        val cart = host.viewModel(CartViewModel::class.java)
        // Only the id "s-1" and the true flag are set; every other field of the store model is
        // null.
        val store = StoreDetailModel(null, null, "s-1", true, null, null, null, null, null, null, null, null, null, null, null, null)
        val pickup = FulfillmentOption.Pickup(FulfillmentMethod.PICKUP, store, OrderScheduleModel.Asap, null, null)
        rule.setContent {
            ComposeTheme {
                // The screen gets the same CartViewModel instance that is returned, so the tests
                // read the cart state the screen writes.
                ProductDetailScreen(
                    analyticsOrderSource = AnalyticsOrderSourceParam.STANDARD,
                    analyticsOrderAgainEntryPoint = AnalyticsOrderAgainEntryPointParam.STANDARD,
                    orderId = "s-1",
                    productId = "p-chicken-1",
                    screenData = pickup,
                    userId = profile.id!!,
                    authStatus = status,
                    onClickBack = { backs++ },
                    onUpdateCartLineItemSuccess = { added += it },
                    onMissingDeliveryAddress = {},
                    onNavigateToBrivoNorScreen = {},
                    onShowAuthenticationSheet = {},
                    cartViewModel = cart,
                    menuViewModel = host.viewModel(StoreMenuViewModel::class.java),
                    cartLineItemId = null,
                    productDetailViewModel = host.viewModel(CartSelectionViewModel::class.java),
                )
            }
        }
        // Fries belongs to the required side group, so its appearance, within 10 s, is taken as
        // the page having loaded the product with its modifier groups.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Fries")).fetchSemanticsNodes().isNotEmpty() }
        return cart
    }

    /**
     * Only clickable nodes carrying the text match, and the first is clicked, so a plain label
     * with the same text is skipped.
     */
    private fun tap(text: String) = rule.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()

    @Test
    fun addWaitsForTheRequiredSide() {
        val cart = showChickenPage()

        // Without the required side nothing reaches the cart.
        tap("Add")
        // Lets any work started by the refused Add settle, so the cart is not checked before that
        // work has run.
        rule.waitForIdle()
        // A null cartDetails means the first Add created no cart at all.
        assertEquals(null, cart.cartDetails.value)

        tap("Fries")
        tap("Add")
        // Waits for the success callback rather than idling, since the cart update goes through
        // the backend.
        rule.waitUntil(10_000) { added.isNotEmpty() }

        // Only the second Add put a line in the cart.
        assertEquals(1, cart.cartDetails.value!!.lineItemList!!.single().quantity)
    }

    @Test
    fun leavingAfterAChangeAsksFirstAndDiscardGoesBack() {
        showChickenPage()
        // Picking Fries is the unsaved change that makes leaving ask first.
        tap("Fries")

        rule.onNodeWithContentDescription("Back Arrow").performClick()
        // The dialog must show within 5 s. backs still being 0 proves the Back Arrow did not leave
        // the page.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Unsaved changes")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, backs)

        tap("Discard")
        rule.waitForIdle()
        // Discard leaves the page by calling onClickBack exactly once.
        assertEquals(1, backs)
    }
}

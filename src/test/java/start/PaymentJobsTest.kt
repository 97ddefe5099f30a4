package start

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import app.resources.R
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.network.request.CreateSavedPaymentRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.SavedPayment
import stubs.backend.Shopper

/** J16 (pay with a saved card) and J25 (the account's saved payment methods), from the app's start as a signed-in user with two saved cards. */
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    @get:Rule
    val app = AppOnDevice()

    private val email = "ana@example.com"
    private val state get() = app.backend.state
    private fun user() = synchronized(state) { state.userByEmail(email)!! }

    /** The user's two saved cards (the first is the default), signed in on the home tab. */
    private fun signedInWithTwoCards(): List<SavedPayment> {
        val shopper = Shopper(app.backend, email)
        runBlocking {
            listOf("tok-visa", "tok-master").forEach {
                shopper.shopApi.createSavedPayment("", CreateSavedPaymentRequest(PaymentGateway.MAYA, PaymentMethod.CARD_TOKEN, it))
            }
        }
        app.toHome()
        app.signIn(email)
        return user().savedPayments.toList()
    }

    private fun masked(card: SavedPayment) = app.context.getString(R.string.cardMaskedDigitsShort, card.lastDigits)

    @Test
    fun aSavedCardPicksFromThePaymentRowPaysOnTheGatewaysPage() {
        val (default, other) = signedInWithTwoCards()
        app.tap("Menu")
        app.waitForRoute("store_menu")
        app.tap("Fried Chicken 1 pc")
        app.tap(app.context.getString(R.string.addActionLabel))
        app.waitForRoute("products")
        app.tap("Plain rice")
        app.tap(app.context.getString(R.string.addActionLabel))
        app.waitForRoute("store_menu")
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitFor("the cart button") { app.compose.onAllNodes(hasClickAction() and hasText("1")).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(hasClickAction() and hasText("1"))[0].performClick()
        app.waitForRoute("checkout")

        // The account has no phone yet; the payment row shows the default card, preselected.
        app.type(app.context.getString(R.string.phoneNumberPlaceholder), "9171234567")
        app.scrollTo(masked(default))
        app.tap(masked(default))
        app.waitForRoute("payment_method_list")
        app.tap(masked(other))
        app.tap(app.context.getString(R.string.confirmPayment))
        app.waitForRoute("checkout")
        app.waitForText(masked(other))
        app.tap(app.context.getString(R.string.place_order))

        app.waitForRoute("payment_web_view")
        assertEquals(other.tokenId, synchronized(state) { state.orders.values.single().cardTokenId })
    }

    @Test
    fun theAccountsSavedCardsTakeANewDefaultAndLoseOne() {
        val (default, other) = signedInWithTwoCards()
        app.tapMoreItem(app.context.getString(R.string.nav_account))
        app.tap(app.context.getString(R.string.my_payment_methods))
        app.waitForRoute("payment_method_list")

        app.tap(masked(other))
        app.waitForRoute("payment_method_details")
        app.compose.onNode(isToggleable()).performClick()
        app.waitFor("the new default") { user().defaultPayment === other }

        app.waitForRoute("payment_method_list")
        app.tap(masked(default))
        app.press(app.context.getString(R.string.deletePaymentMethodButton))
        app.press(app.context.getString(R.string.cardDeleteConfirm))
        app.waitFor("the card deleted") { user().savedPayments == listOf(other) }
    }
}

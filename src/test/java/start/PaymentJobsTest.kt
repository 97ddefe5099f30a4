package start

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import app.resources.R
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.network.request.CreateSavedPaymentRequest
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.SavedPayment
import stubs.backend.Shopper

/** Paying with a saved card or on a GCash page, and the account's saved payment methods (add a card, make it the default, delete one), from the app's start as a signed-in user with saved cards. */
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    @get:Rule
    val app = AppOnDevice()

    private val email = "ana@example.com"
    private val state get() = app.backend.state
    private fun user() = synchronized(state) { state.userByEmail(email)!! }

    /** The user's saved cards of [tokens] (the first is the default), signed in on the home tab. */
    private fun signedInWithCards(vararg tokens: String): List<SavedPayment> {
        val shopper = Shopper(app.backend, email)
        runBlocking {
            tokens.forEach {
                // Saved, then verified on its page.
                URL(shopper.shopApi.createSavedPayment("", CreateSavedPaymentRequest(PaymentGateway.MAYA, PaymentMethod.CARD_TOKEN, it)).verificationUrl).readText()
            }
        }
        app.toHome()
        app.signIn(email)
        return user().savedPayments.toList()
    }

    private fun masked(card: SavedPayment) = app.context.getString(R.string.cardMaskedDigitsShort, card.lastDigits)

    /** Picks the method showing [method] in the payment list that the checkout's payment row (showing [selected]) opens. */
    private fun payWith(selected: String, method: String) {
        app.scrollTo(selected)
        app.tap(selected)
        app.waitForRoute("payment_method_list")
        app.tap(method)
        app.tap(app.context.getString(R.string.confirmPayment))
        app.waitForRoute("checkout")
        app.waitForText(method)
        app.press(app.context.getString(R.string.place_order))
    }

    /** Back from the order's tracking goes to the main screen, not to the placed order's checkout. */
    private fun backFromTracking() {
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForRoute("main")
    }

    @Test
    fun aSavedCardIsChargedAtOnceAndGCashOnItsPageBothLandingOnTheOrdersTracking() {
        val (default, other) = signedInWithCards("tok-visa", "tok-master")
        app.cartToCheckout("Fried Chicken 1 pc", "Plain rice")
        // The account has no phone yet; the payment row shows the default card, preselected.
        app.type(app.context.getString(R.string.phoneNumberPlaceholder), "9171234567")
        payWith(masked(default), masked(other))
        app.waitForRoute("order_tracking")
        val card = synchronized(state) { state.orders.values.single() }
        assertEquals(other.tokenId, card.cardTokenId)
        assertNotNull(card.paidAt)
        backFromTracking()

        app.cartToCheckout("Fried Chicken 1 pc", "Plain rice")
        val gcash = app.context.getString(R.string.gcash)
        payWith(masked(other), gcash)
        app.waitForRoute("payment_web_view")
        app.waitForText(app.context.getString(R.string.payment_webview_title, gcash))
        app.loadWebPage()
        app.waitForRoute("order_tracking")
        val page = synchronized(state) { state.orders.values.last() }
        assertEquals(PaymentGateway.GCASH to true, page.paymentGateway to (page.paidAt != null))
        backFromTracking()
    }

    @Test
    fun aCardAddedInTheAccountTakesTheDefaultAndTheOldOneIsDeleted() {
        val (default) = signedInWithCards("tok-visa")
        app.tapMoreItem(app.context.getString(R.string.nav_account))
        app.tap(app.context.getString(R.string.my_payment_methods))
        app.waitForRoute("payment_method_list")

        // The card row, the first row that shows no text (its texts are hidden names), opens the vault's card
        // screen, which answers with the entered card's token.
        app.waitForText(masked(default))
        app.compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { it.config.getOrNull(SemanticsProperties.Text)?.all { it.isEmpty() } == true })[0].performClick()
        answerStartedScreen(app.activity, cardAnswer("tok-added"))
        // The card is verified on its page, and the list shows it.
        app.waitForRoute("payment_web_view")
        app.loadWebPage()
        app.waitForRoute("payment_method_list")
        val other = user().savedPayments.single { it.tokenId == "tok-added" }
        app.waitForText(masked(other))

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

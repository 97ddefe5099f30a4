/*
 * Runs checkout on Robolectric from the app's start on a tall screen. Each test builds its cart
 * either through AppOnDevice.cartToCheckout or by reordering an order that the Shopper helper
 * placed beforehand. Results are checked on screen through Compose semantics and in the backend's
 * orders, carts, promotion codes and discount privileges, read under the state's lock where the
 * app may be writing. One test drives CartViewModel directly, taking the activity's own view
 * models from ViewModelProvider.
 */
package start

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.resources.R
import com.dalnotec.template.core.model.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import stubs.backend.Shopper

/** Checking out (the recommendations row), a time-bound product's day part, promo codes (a promo link's code, a typed code applied and removed, the offers row) and a senior citizen card, from the app's start against the backend stand-in. */
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class CheckoutJobsTest {
    @get:Rule
    val app = AppOnDevice()

    @Test
    fun aGuestPlacesACashPickupOrderAndLandsOnItsTracking() {
        app.toHome()
        app.cartToCheckout("Fried Chicken 1 pc", "Plain rice", asGuest = true)
        // The guest's names come from the guest profile; the phone field is the empty one.
        val phone = app.compose.onAllNodes(hasSetTextAction() and hasText(""))
        // The empty field appears only once checkout has composed, so it is awaited first. The
        // first empty field is taken to be the phone.
        app.waitFor("the empty phone field") { phone.fetchSemanticsNodes().isNotEmpty() }
        phone[0].performTextReplacement("9171234567")
        app.placeCashOrder()

        app.waitForRoute("order_tracking")
        // single() fails the test unless exactly one order was placed.
        assertEquals(PaymentMethod.CASH, app.backend.state.orders.values.single().paymentMethod)
        // Its Cancel and OK buttons (medium size) leave their words a height to be drawn in.
        listOf(R.string.secondaryActionText, R.string.primaryActionText).map { app.context.getString(it) }.forEach { word ->
            app.waitFor("the word $word drawn") { app.compose.onAllNodes(hasText(word), true).fetchSemanticsNodes().any { it.size.height > 0 } }
        }
    }

    @Test
    fun aRecommendedProductAtCheckoutOpensItsPageAndGoesIntoTheCart() {
        app.toHome()
        app.cartToCheckout("Fried Chicken 1 pc", "Plain rice", asGuest = true)
        val recommended = app.context.getString(R.string.recommendedProducts)
        // Scrolling to the row's heading composes its product cards, so they can be pressed.
        app.scrollTo(recommended)
        // A time-bound product's page names its day part.
        app.press("Longganisa Breakfast")
        app.waitForRoute("products")
        app.waitFor("the day part's name") { app.compose.onAllNodes(hasText("Breakfast")).fetchSemanticsNodes().isNotEmpty() }
        // Back goes through the activity's own dispatcher and returns to checkout, where the row
        // must be scrolled to again.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForRoute("checkout")
        app.scrollTo(recommended)
        app.press("Spicy Fried Chicken 2 pcs")
        app.waitForRoute("products")
        app.press("Fries")
        app.press(app.context.getString(R.string.addActionLabel))

        val state = app.backend.state
        app.waitFor("the recommended product in the stand-in's cart") {
            // The comparison is order-sensitive: the line from cartToCheckout comes first, then
            // the recommended product's variant. single() needs the backend to hold exactly one
            // cart.
            synchronized(state) { state.carts.values.single().lines.map { it.variantId } == listOf("p-chicken-1-v1", "p-chicken-2-v1") }
        }
    }

    @Test
    fun aSeniorCitizenCardIsUploadedAndAppliedToTheCart() {
        app.toHome()
        app.cartToCheckout("Fried Chicken 1 pc", "Plain rice", asGuest = true)
        app.scrollTo(app.context.getString(R.string.add_senior_or_pwd_id))
        app.tap(app.context.getString(R.string.add_senior_or_pwd_id))
        app.tap(app.context.getString(R.string.senior_citizen_pwd_card_add_senior_citizen_id))
        app.waitForRoute("add_senior_citizen_card")
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Lola Reyes")
        // The fields are filled by their order on the screen, the name first and the card number
        // second; the assertion below pairs them back in the same way.
        app.compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("SC12345")
        app.tap(app.context.getString(R.string.senior_citizen_card_label))
        // The device's photo picker answers with a picture of the card.
        answerStartedScreen(app.activity, pictureAnswer(app.context))
        val saveAndApply = app.context.getString(R.string.saveAndApply)
        // Save and apply is awaited in its enabled state, which marks the picked picture as
        // uploaded before the tap.
        app.waitFor("the picture uploaded") { app.compose.onAllNodes(hasText(saveAndApply) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        app.tap(saveAndApply)

        app.waitForRoute("checkout")
        val privilege = app.backend.state.carts.values.single().discountPrivilege!!
        assertEquals(listOf("SC12345" to "Lola Reyes"), privilege.seniorCitizens.map { it.cardId to it.name })

        // The expired-card dialog's re-upload (the stand-in never answers that cards expired) reloads the cart with a
        // report back, and the cards' screen opens again.
        val authStatus = runBlocking { app.activity.getAuthStatusUseCase.observe().first() }
        // ViewModelProvider on the activity returns the instances the screens already use. The
        // reload therefore runs on the app's live cart and its selected store.
        val fulfillment = ViewModelProvider(app.activity)[HomeViewModel::class.java].selectedStoreStateFlow.value
        ViewModelProvider(app.activity)[CartViewModel::class.java].loadCart(authStatus, fulfillment, true, false, true)
        app.waitForRoute("senior_citizen_pwd_card")
    }

    @Test
    fun aPromoLinksCodeIsAppliedToTheCartAtCheckout() {
        app.toHome()
        // The promo link is handed to the running app as a view intent, the way the device
        // delivers a tapped link.
        app.launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/promos/WELCOME10")))
        app.waitForRoute("main")
        app.cartToCheckout("Spicy Fried Chicken 2 pcs", "Fries", "Cola", asGuest = true)

        // The code is checked on the cart the checkout created in the backend, not on the screen.
        app.waitFor("the code on the stand-in's cart") { app.backend.state.carts.values.single().promotionCodes == listOf("WELCOME10") }
    }

    @Test
    fun aSignedInUserAppliesAPromoCodeAtCheckoutAndRemovesIt() {
        val shopper = Shopper(app.backend, "ana@example.com")
        // A completed earlier order of six gives the Orders tab something to reorder, and gives
        // the reorder's cart the quantity the totals below rely on.
        runBlocking { shopper.shopApi.completeOrder(shopper.placePickupOrder(quantity = 6)) }
        app.toHome()
        app.signIn("ana@example.com")
        app.tap("Orders")
        app.tap("Reorder")
        app.waitForRoute("checkout")
        val promoCode = app.context.getString(R.string.promo_code)
        app.scrollTo(promoCode)
        app.type(app.context.getString(R.string.enter_promo_code), "LESS50")
        app.press(app.context.getString(R.string.apply))

        val state = app.backend.state
        // Completed orders keep their own cart, so the reorder's cart is the single one that no
        // order points to. The codes are copied out while the lock is held.
        val codes = { synchronized(state) { state.carts.values.single { cart -> state.orders.values.none { it.cart === cart } }.promotionCodes.toList() } }
        app.waitForText(app.context.getString(R.string.promo_applied))
        assertEquals(listOf("LESS50"), codes())
        // 6 × ₱99 less ₱50.
        app.waitForText("544.00")
        app.press(app.context.getString(R.string.remove))
        // Removal is confirmed twice: the code is gone from the backend cart, and the discounted
        // total has left the screen.
        app.waitFor("the code off the stand-in's cart and the total back up") { codes().isEmpty() && !app.shows("544.00") }
        app.waitForText(app.context.getString(R.string.apply))
    }

    @Test
    fun aSignedInUsersCheckoutOpensTheSeniorCitizenOrPwdOffers() {
        val shopper = Shopper(app.backend, "ana@example.com")
        // Any completed order will do here; it only puts a Reorder button on the Orders tab.
        runBlocking { shopper.shopApi.completeOrder(shopper.placePickupOrder()) }
        app.toHome()
        app.signIn("ana@example.com")
        app.tap("Orders")
        app.tap("Reorder")
        app.waitForRoute("checkout")

        val offers = app.context.getString(R.string.senior_citizen_or_pwd)
        app.scrollTo(offers)
        app.tap(offers)
        // Tapping the offers row navigates to the promos route.
        app.waitForRoute("promos")
    }
}

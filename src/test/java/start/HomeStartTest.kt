package start

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.resources.R
import com.dalnotec.template.core.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Shopper

/** Home (a popular product, orders, the soft-launch dialog) and the update prompt, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    @get:Rule
    val app = AppOnDevice()

    /** Scrolls the home list until a node showing [text] is composed. */
    private fun scrollTo(text: String) = app.waitFor("'$text' in the home list") {
        val lists = app.compose.onAllNodes(hasScrollAction())
        lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }
    }

    @Test
    fun homeShowsTheStoreAndTheStandInCarouselDealsAndPopularProductsThatOpenTheirPage() {
        app.toHome()

        assertFalse(app.shows(app.context.getString(R.string.accountDeletedMessage)))
        app.waitFor("the carousel") {
            app.compose.onAllNodes(hasContentDescription("Breakfast plate")).fetchSemanticsNodes().isNotEmpty()
        }
        // The ended carousel item is left out.
        assertFalse(app.compose.onAllNodes(hasContentDescription("Ended sale")).fetchSemanticsNodes().isNotEmpty())
        scrollTo("10% off your first order")
        // With no orders yet, the popular products come in the stand-in's menu order.
        val product = app.backend.seed.products.first()
        scrollTo(product.name!!)
        // The list is scrolled until the card is composed; its title may still lie below the fold, so the card's shown part is tapped.
        app.compose.onNode(hasClickAction() and hasText(product.name!!)).performClick()
        app.waitFor("its product page") { app.activity.navController.currentBackStackEntry?.arguments?.getString("ProductIdKey") == product.id }
    }

    @Test
    fun withOrdersTheHomeShowsTheOngoingOrdersCardAndTheOrderHistory() {
        val shopper = Shopper(app.backend, "ana@example.com")
        runBlocking { shopper.shopApi.completeOrder(shopper.placePickupOrder()) }
        shopper.placePickupOrder(method = PaymentMethod.CASH)
        app.toHome()
        app.signIn("ana@example.com")

        app.waitForText(app.context.getString(R.string.CONFIRMING_YOUR_ORDER))
        scrollTo(app.context.getString(R.string.orderHistoryTitle))
        scrollTo(app.context.getString(R.string.reorder))
    }

    @Test
    fun theSoftLaunchDialogShowsOncePerStoreListVersion() {
        val areYouReady = app.context.getString(R.string.soft_launch_are_you_ready)
        app.toHome()
        app.tap(areYouReady)
        app.tap(app.context.getString(R.string.soft_launch_button))
        app.waitFor("the dialog closed") { !app.shows(areYouReady) }

        app.launch()
        app.waitForRoute("main")
        app.waitFor("the carousel") {
            app.compose.onAllNodes(hasContentDescription("Breakfast plate")).fetchSemanticsNodes().isNotEmpty()
        }

        assertFalse(app.shows(areYouReady))
    }

    @Test
    fun anAppBelowTheRequiredVersionOpensTheUpdateScreenWithoutSkip() {
        val context = app.context
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "0.9.5"

        app.onboard()

        app.waitForRoute("update_available")
        app.waitForText(context.getString(R.string.UpdateRequiredTitle))
        assertFalse(app.shows(context.getString(R.string.SkipUpdateButton)))
    }
}

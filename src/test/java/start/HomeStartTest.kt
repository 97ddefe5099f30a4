package start

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import app.resources.R
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J7 (home, soft-launch dialog) and J28 (update), from the app's start against the backend stand-in. */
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
    fun homeShowsTheStoreAndTheStandInCarouselDealsAndPopularProducts() {
        app.toHome()

        assertFalse(app.shows(app.context.getString(R.string.accountDeletedMessage)))
        app.waitFor("the carousel") {
            app.compose.onAllNodes(hasContentDescription("Breakfast plate")).fetchSemanticsNodes().isNotEmpty()
        }
        // The ended carousel item is left out.
        assertFalse(app.compose.onAllNodes(hasContentDescription("Ended sale")).fetchSemanticsNodes().isNotEmpty())
        scrollTo("10% off your first order")
        // With no orders yet, the popular products come in the stand-in's menu order.
        scrollTo(app.backend.seed.products.first().name!!)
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

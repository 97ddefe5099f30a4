/*
 * Drives four journeys on Robolectric from the app's start: finding a store and reading its hours,
 * opening the signed-in home's game banner, contacting support from the profile, and turning a
 * searched map place into the address of a delivery order. The local toHome wraps
 * AppOnDevice.toHome and dismisses the soft-launch dialog first. Checks combine Compose semantics,
 * the activity starts Robolectric records, and the backend's state read under its lock.
 */
package start

import androidx.activity.ComponentDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import app.dispatch.AppLocale
import app.storehours.formatTimeForDevice
import java.time.LocalTime
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.dp
import app.resources.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Shopper

/** A delivery address and a delivery order to it, finding a store, the promo game and customer support, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule
    val app = AppOnDevice()

    /**
     * Shared by the tests that create a user through Shopper and then sign in with it.
     */
    private val email = "ana@example.com"

    private fun string(id: Int) = app.context.getString(id)

    /** The home tab, its soft-launch dialog closed with back (its button opens the store list). */
    private fun toHome() {
        app.toHome()
        app.waitForText(string(R.string.soft_launch_are_you_ready))
        (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        app.waitFor("the soft-launch dialog closed") { !app.shows(string(R.string.soft_launch_are_you_ready)) }
    }

    private fun scrollAndTap(text: String) {
        app.waitForText(text)
        // Only the first unmerged match is scrolled into view, so text below the fold can still be
        // tapped.
        app.compose.onAllNodes(hasText(text), useUnmergedTree = true)[0].performScrollTo()
        app.tap(text)
    }

    @Test
    fun theMoreSheetsFindAStoreListsTheStoresAndOpensAStoresDetails() {
        toHome()
        app.tapMoreItem(string(R.string.nav_find_store))
        app.waitForText(string(R.string.store_list_title))
        // The store list is the first scrollable node. Scrolling to the store composes its row
        // before the tap.
        app.compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("High Street"))
        app.tap("High Street")
        app.waitForRoute("store_detail")
        app.waitForText("7th Ave")
        // Scrolling the detail's first index-scrollable list to its fourth item composes the hours
        // rows that are counted next.
        app.compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(3)

        // The stand-in's High Street opens 7:00-22:00 every day.
        val (opens, closes) = listOf(LocalTime.of(7, 0), LocalTime.of(22, 0)).map { it.formatTimeForDevice(app.context, "h:mm a", "H:mm", AppLocale.getCurrentLocale()) }
        // Seven matching rows are expected, one per day. The times are formatted through
        // formatTimeForDevice with the app's current locale, and both its patterns are passed.
        assertEquals(7, app.compose.onAllNodes(hasText(app.context.getString(R.string.store_hours_time_range, opens, closes))).fetchSemanticsNodes().size)
    }

    @Test
    fun theGameBannerStartsAGameSessionAndOpensItsPage() {
        Shopper(app.backend, email)
        toHome()
        app.signIn(email)
        // The banner is an image without text: the widest clickable that shows nothing.
        val blank = SemanticsMatcher("a clickable that shows nothing") {
            // A node counts as blank when it is clickable, has no children and carries neither
            // text nor a content description.
            SemanticsActions.OnClick in it.config && it.children.isEmpty() &&
                it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
        }
        app.waitFor("the game banner") { app.compose.onAllNodes(blank).fetchSemanticsNodes().isNotEmpty() }
        // The widest of the blank clickables is chosen. It is kept by its index in the matched
        // list, which the next line reuses.
        val banner = app.compose.onAllNodes(blank).fetchSemanticsNodes().withIndex().maxBy { it.value.size.width }.index
        app.compose.onAllNodes(blank)[banner].performScrollTo().performClick()

        val state = app.backend.state
        app.waitFor("a game session") { synchronized(state) { state.gameSessions.isNotEmpty() } }
        app.waitFor("its page") {
            // generateSequence drains the activities started so far until none is left. The check
            // passes once one of them opens a URL ending in the single game session's value.
            generateSequence { shadowOf(app.activity).nextStartedActivity }.any { it.dataString?.endsWith("game/${state.gameSessions.single()}") == true }
        }
    }

    @Test
    fun contactingSupportFromTheProfileEvaluatesTheSurveyIntercept() {
        Shopper(app.backend, email)
        toHome()
        app.signIn(email)
        app.tapMoreItem(string(R.string.nav_account))
        app.tap(string(R.string.my_profile))
        // The info icon in the date of birth's row opens the support dialog.
        app.tapIconBy(string(R.string.date_of_birth), scroll = true) { icon, text -> text.bottom in icon.top..icon.bottom }
        // The dialog's picture heads it, above its title.
        val title = app.compose.onAllNodes(hasText(string(R.string.contact_support_title)))[0].fetchSemanticsNode()
        // A title more than 40dp below the root's top leaves room for the picture above it.
        assertTrue(title.boundsInRoot.top > with(app.compose.density) { 40.dp.toPx() })
        app.compose.onNode(hasText(string(R.string.contact_support_button)) and hasClickAction()).performClick()
        // The survey service of the backend stand-in passes the intercept: its survey's page opens.
        val survey = app.backend.url + "local/survey/" + app.backend.seed.surveySdk.intercepts.getValue("QUALTRICS_INTERCEPT_ID")
        app.waitFor("the survey's page") { app.openedPage() == survey }
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun aSearchedPlaceBecomesTheDeliveryAddressOfAnOrderThatItsTrackingShows() {
        Shopper(app.backend, email)
        toHome()
        app.signIn(email)
        // Tapping the home's address row opens the order preferences.
        app.tap("6750 Ayala Ave")
        app.waitForRoute("order_preferences")
        // The pickup card's change button opens the location search.
        scrollAndTap(string(R.string.change_pickup_store))
        app.waitForRoute("change_address")
        app.tap(string(R.string.select_location_from_map))
        app.waitForRoute("map_search_location")
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Greenbelt")
        app.tap("Greenbelt 5")
        app.waitForRoute("order_preferences")
        // Waits until no search-result text remains, so later matches see only the preferences
        // screen.
        app.waitFor("the order preferences alone") { !app.shows("Greenbelt") }
        // Back from the search, the screen keeps its scroll: the method tabs are above the view.
        scrollAndTap(string(R.string.delivery))
        app.waitForText(string(R.string.deliver_to))
        app.compose.onNode(hasText(string(R.string.save_changes)) and hasClickAction()).performClick()
        app.waitForRoute("main")
        // Back on main, both the chosen place and the delivery label must show on the home screen.
        app.waitForText("Greenbelt 5")
        assertTrue(app.shows(string(R.string.delivery)))

        // A delivery order there: the place is saved as an address with its details at checkout, and the
        // order's tracking shows it.
        app.cartToCheckout("Fried Chicken 1 pc", "Plain rice")
        // The phone field is awaited before typing, since checkout composes it only after loading.
        app.waitForText(string(R.string.phoneNumberPlaceholder))
        app.type(string(R.string.phoneNumberPlaceholder), "9171234567")
        app.scrollTo(string(R.string.add_address_details))
        app.tap(string(R.string.add_address_details))
        app.waitForRoute("address_details")
        app.type(string(R.string.address_details_placeholder), "Unit 12, Tower 1")
        app.press(string(R.string.confirm_changes))
        app.waitForRoute("checkout")
        app.placeCashOrder()
        app.waitForRoute("order_tracking")
        app.waitForText("Unit 12, Tower 1")
        val state = app.backend.state
        val user = synchronized(state) { state.userByEmail(email)!! }
        // keys.single() fails unless the user has exactly one saved address, and the order's
        // fulfillment must point at that address.
        assertEquals(user.addresses.keys.single(), synchronized(state) { state.orders.values.single().cart.fulfillment.addressId })
    }
}

package start

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.resources.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu, product search and the cart's first line from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    @get:Rule
    val app = AppOnDevice()

    private fun toMenu() {
        app.toHome()
        app.tap("Menu")
        app.waitForRoute("store_menu")
    }

    @Test
    fun theMenuTabListsTheProductsOfACategory() {
        toMenu()
        // Fails when the category pages load into the store list while the screen shows the master one.
        app.waitForText("Spicy Fried Chicken 2 pcs")
        app.waitForText("Fried Chicken 1 pc")
    }

    @Test
    fun aSearchFindsAProduct() {
        toMenu()
        app.waitForText("Pasta")
        // The search icon leads the sticky row of category tabs (the Pasta tab, not a Pasta header of the list).
        val tabRow = app.compose.onNode(hasText("Pasta") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).fetchSemanticsNode().boundsInRoot.center.y
        val clickable = app.compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
        val search = (0 until clickable.fetchSemanticsNodes().size).map { clickable[it] }
            .map { it to it.fetchSemanticsNode().boundsInRoot }
            // Icon buttons are square; a product row under the sticky tab row is not.
            .filter { (_, b) -> kotlin.math.abs(b.center.y - tabRow) < 12 && kotlin.math.abs(b.width - b.height) < 2 }
            .minBy { (_, b) -> b.left }.first
        // Its click action, as a touch there may reach a product row that the list has scrolled under the row.
        search.performSemanticsAction(SemanticsActions.OnClick)
        app.waitForRoute("search_product")
        app.compose.onNode(hasSetTextAction()).performTextInput("spicy")
        app.compose.onNode(hasSetTextAction()).performImeAction()
        app.tap("Spicy Fried Chicken 2 pcs")
        app.waitForRoute("products")
    }

    @Test
    fun aGuestAddsAProductFromTheMenuToTheCart() {
        toMenu()
        app.press("Fried Chicken 1 pc")
        app.waitForRoute("products")
        app.press("Fries")
        app.press("Add")
        // A guest signs up from the sheet that the first Add opens, then adds again.
        app.waitForRoute("authentication_bottom_sheet")
        app.press(app.context.getString(R.string.registerAsGuest))
        app.waitForRoute("products")
        app.press("Add")

        val state = app.backend.state
        app.waitFor("a line in the stand-in's cart") { synchronized(state) { state.carts.values.any { it.lines.isNotEmpty() } } }
        val line = synchronized(state) { state.carts.values.single { it.lines.isNotEmpty() }.lines.single() }
        assertEquals("p-chicken-1-v1", line.variantId)
        assertEquals(mapOf("m-side" to listOf("m-side-2")), line.modifiers)
    }
}

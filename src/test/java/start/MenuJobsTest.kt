package start

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu and product search from the app's start against the backend stand-in. */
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
        // The search icon leads the row of category tabs.
        val tabRows = app.compose.onAllNodes(hasText("Pasta"), true).fetchSemanticsNodes().filter { it.size.height > 0 }.map { it.boundsInRoot.center.y }
        val clickable = app.compose.onAllNodes(hasClickAction() and !hasText("", substring = true), true)
        val search = (0 until clickable.fetchSemanticsNodes().size).map { clickable[it] }
            .filter { node -> tabRows.any { y -> kotlin.math.abs(node.fetchSemanticsNode().boundsInRoot.center.y - y) < 12 } }
            .minBy { it.fetchSemanticsNode().boundsInRoot.left }
        search.performClick()
        app.waitForRoute("search_product")
        app.compose.onNode(hasSetTextAction()).performTextInput("spicy")
        app.compose.onNode(hasSetTextAction()).performImeAction()
        app.tap("Spicy Fried Chicken 2 pcs")
        app.waitForRoute("products")
    }
}

package app.menu.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.theme.ComposeTheme
import menu.MenuStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu without a store: the stand-in's categories as tabs, the visible ones' products, a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class MasterMenuScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val standIn = MenuStandIn()

    @After
    fun stop() = standIn.backend.stop()

    @Test
    fun masterMenuShowsTheCategoriesAndTheVisibleProducts() {
        val viewModel = standIn.storeMenuViewModel()
        val opened = mutableListOf<String>()
        rule.setContent {
            ComposeTheme {
                MasterMenuScreen(
                    categoryIdOrSlug = "",
                    menuViewModel = viewModel,
                    fulfillmentOption = null,
                    onClickBack = {},
                    onNavigateToBrivoNorScreen = {},
                    onNavigateToProductDetailScreen = { opened += it.id },
                    onNavigateToProductSearchScreen = {},
                    onClickOrderNow = {},
                )
            }
        }

        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Desserts")).fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Spicy Fried Chicken 2 pcs")).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText("Spicy Fried Chicken 2 pcs") and hasClickAction()).onFirst().performClick()

        assertEquals(listOf("p-chicken-2"), opened)
    }
}

package app.search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import app.data.repository.ProductRepositoryImpl
import app.store2.StoreRepository
import app.theme.ComposeTheme
import app.usecase.ProductSearchUseCase
import menu.MenuStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product search screen finds a store's product by name in the stand-in and opens it. */
@RunWith(RobolectricTestRunner::class)
class SearchProductScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val standIn = MenuStandIn()

    @After
    fun stop() = standIn.backend.stop()

    @Test
    fun typingANameAndSearchingListsTheMatchingProduct() {
        val viewModel = SearchViewModel(
            standIn.dispatchers,
            standIn.lazy(ProductSearchUseCase(ProductRepositoryImpl(standIn.storeApi), StoreRepository(standIn.storeApi))),
        )
        val opened = mutableListOf<String>()
        rule.setContent {
            ComposeTheme {
                SearchProductScreen(
                    storeId = "s-1",
                    onNavigateUp = {},
                    onNavigateToProductDetailScreen = { opened += it },
                    viewModel = viewModel,
                )
            }
        }

        rule.onNode(hasSetTextAction()).performTextInput("spicy")
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Spicy Fried Chicken 2 pcs")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Spicy Fried Chicken 2 pcs").performClick()

        assertEquals(listOf("p-chicken-2"), opened)
    }
}

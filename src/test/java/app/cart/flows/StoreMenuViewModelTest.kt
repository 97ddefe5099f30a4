/*
 * Drives the store menu view model against MenuStandIn's backend. Loading a store fills storeFlow
 * with the store and menuFlow with its categories. Selecting a category then fills that category's
 * products and moves its uiState to Success. Every check first polls the flows through
 * standIn.await, because the loads do not finish inside the calls that start them.
 */
package app.cart.flows

import app.cart2.MenuUiModel
import app.state3.UiState
import menu.MenuStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A store's menu: the stand-in's categories first, then a chosen category's products. */
@RunWith(RobolectricTestRunner::class)
class StoreMenuViewModelTest {
    private val standIn = MenuStandIn()

    /**
     * Stops the backend created by MenuStandIn after each test so that it does not outlive the
     * test.
     */
    @After
    fun stop() = standIn.backend.stop()

    @Test
    fun storeMenuListsTheCategoriesAndLoadsAChosenCategorysProducts() {
        val viewModel = standIn.storeMenuViewModel()

        viewModel.loadStore(order = null, storeId = "s-1")
        // Both flows must be filled before the asserts run, so the wait checks the two conditions
        // together.
        standIn.await { viewModel.menuFlow.value.isNotEmpty() && viewModel.storeFlow.value != null }
        assertEquals("Ayala Avenue", viewModel.storeFlow.value?.name)
        // Before any products load, each category already reports a productCount of 2, in the
        // order the backend lists them.
        assertEquals(
            listOf("Chicken" to 2, "Pasta" to 2, "Breakfast" to 2, "Drinks" to 2, "Desserts" to 2),
            viewModel.menuFlow.value.map { it.categoryName to it.productCount },
        )

        val drinks = viewModel.menuFlow.value.first { it.categoryId == "c-drinks" }
        viewModel.selectCategory(drinks, force = false)
        // The drinks entry is looked up again by id rather than read from the earlier drinks
        // value, whose uiState and products were captured before the load.
        standIn.await { viewModel.menuFlow.value.first { it.categoryId == "c-drinks" }.uiState == UiState.Success }
        val loaded = viewModel.menuFlow.value.first { it.categoryId == "c-drinks" }.products
        // Prices are compared through toPlainString, so the scale counts: 45.00 must keep its two
        // decimals.
        assertEquals(
            listOf("Iced Tea" to "45.00", "Brewed Coffee" to "55.00"),
            loaded.map { product -> (product as MenuUiModel.ProductState.Store).let { it.title to it.currentPrice.toPlainString() } },
        )

        // A category that counts no products loads at once, with none.
        val desserts = viewModel.menuFlow.value.first { it.categoryId == "c-desserts" }
        // The copy passes a productCount of 0 while the backend counts 2, so an empty result shows
        // that the count passed in decides the outcome.
        viewModel.selectCategory(desserts.copy(productCount = 0), force = false)
        standIn.await { viewModel.menuFlow.value.first { it.categoryId == "c-desserts" }.uiState == UiState.Success }
        assertEquals(emptyList<MenuUiModel.ProductState>(), viewModel.menuFlow.value.first { it.categoryId == "c-desserts" }.products)
    }
}

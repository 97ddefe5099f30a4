package app.menu.ui

import analytics.AppsFlyerTracker
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.cart.flows.StoreMenuViewModel
import app.data.repository.ProductRepositoryImpl
import app.store2.StoreRepository
import app.theme.ComposeTheme
import app.usecase.CategoryAvailabilityUseCase
import app.usecase.GetCategoryProductsUseCase
import app.usecase.GetStoreProductsUseCase
import app.usecase.GetStoreUseCase
import app.usecase.PagedItemsUseCase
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
        val products = ProductRepositoryImpl(standIn.storeApi)
        val stores = StoreRepository(standIn.storeApi)
        val viewModel = StoreMenuViewModel(
            standIn.dispatchers,
            standIn.lazy(GetCategoryProductsUseCase(products)),
            standIn.lazy(GetStoreProductsUseCase(stores)),
            standIn.lazy(GetStoreUseCase(stores)),
            standIn.lazy(PagedItemsUseCase(products)),
            dagger.Lazy<CategoryAvailabilityUseCase> { error("day parting is not applied") },
        )
        val opened = mutableListOf<String>()
        // The menu's analytics events read the attribution id that the application sets at its start.
        AppsFlyerTracker.getInstance().appsFlyerUid = ""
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

/*
 * Supplies inputs for the master menu previews: a provider of three UiState values, and FakeData,
 * which builds menu categories from category and product name pairs.
 */
package app.menu.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.cart2.MenuUiModel
import app.state3.UiState
import java.math.BigDecimal

/**
 * The master menu previews' screen states: loaded, loading and failed.
 */
class UiStatePreviewProvider : PreviewParameterProvider<UiStatePreviewProvider.PreviewState> {
    data class PreviewState(val uiState: UiState)

    /**
     * One preview each for Success, Loading and an Error built with its default arguments.
     */
    override val values = sequenceOf(
        PreviewState(UiState.Success),
        PreviewState(UiState.Loading),
        PreviewState(UiState.Error()),
    )
}

/** A small master menu for previews: two categories of one product each. */
object FakeData {
    /**
     * Each pair becomes a category holding a single product; the list index gives the ids and
     * display order, so the second pair yields categoryId "c1", product id "p1" and displayOrder
     * 1. The slug is the lowercased name ("Drinks" gives "drinks"), and every product has no
     * images, no tag and the price 99.00.
     */
    fun masterMenuData(): List<MenuUiModel> = listOf("Chicken" to "Fried Chicken", "Drinks" to "Iced Tea").mapIndexed { index, (category, product) ->
        MenuUiModel(
            categoryId = "c$index",
            categoryName = category,
            categorySlug = category.lowercase(),
            productCount = 1,
            products = listOf(
                MenuUiModel.ProductState.Master(
                    id = "p$index",
                    title = product,
                    categoryList = listOf(category),
                    description = "",
                    displayOrder = index,
                    imageUrls = emptyList(),
                    tag = null,
                    price = BigDecimal("99.00"),
                    properties = emptyList(),
                )
            ),
            uiState = UiState.Success,
        )
    }
}

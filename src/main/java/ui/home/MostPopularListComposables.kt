/*
 * Builds a fixed list of sample popular products and renders it with MostPopularList, using a
 * click handler that does nothing.
 */
package ui.home

import androidx.compose.runtime.Composable
import app.store3.HomePopularProductUiModel as PopularProductUiModel
import java.math.BigDecimal

object MostPopularListComposables {
    val mostPopularListLambda: @Composable () -> Unit = {
        val listItem = PopularProductUiModel(
            id = "1",
            imageUrl = "https://picsum.photos/200/300",
            title = "Luxury french fries with parmesan",
            oldPrice = BigDecimal(17.95),
            currentPrice = BigDecimal(17.95),
            isAvailable = true,
            properties = listOf()
        )

        val products = listOf(
            listItem,
            listItem.copy(id = "2"),
            listItem.copy(id = "3", isAvailable = false)
        )

        MostPopularList(
            popularItemList = products,
            onClickPopularItem = { }
        )
    }
}

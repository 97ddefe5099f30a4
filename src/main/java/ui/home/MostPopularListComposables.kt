package ui.home

import androidx.compose.runtime.Composable
import app.store3.PopularProductUiModel
import java.math.BigDecimal

object MostPopularListComposables {
    /**
     * The three items have distinct ids, and the third is unavailable, so both states render in
     * one list.
     */
    val mostPopularListLambda: @Composable () -> Unit = {
        val listItem = PopularProductUiModel(
            productId = "1",
            image = "https://picsum.photos/200/300",
            title = "Luxury french fries with parmesan",
            totalPriceWithoutTotalDiscount = BigDecimal(17.95),
            basePrice = BigDecimal(17.95),
            available = true,
            discounts = listOf()
        )

        val products = listOf(
            listItem,
            listItem.copy(productId = "2"),
            listItem.copy(productId = "3", available = false)
        )

        MostPopularList(
            items = products,
            onItemSelected = { }
        )
    }
}

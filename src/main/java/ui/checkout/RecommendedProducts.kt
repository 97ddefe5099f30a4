/*
 * Shows a recommended-products section: a heading above a horizontally scrolling row of vertical
 * product cards built from the given product list. All cards share one remembered width state,
 * which each card writes after layout and each item reads to size its image URL. Both a tap on a
 * card and its add-to-cart action report the product id through the single onClick callback.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.brand.AppVerticalProductCardUiModel
import app.brand.ProductItemUiModel
import app.ui.components.AppVerticalProductCard
import app.theme.AppTheme as AppDimensions
import java.math.BigDecimal
import app.resources.R.string as StringIds
import app.theme3.RensavelTheme
import app.typography.TextStyles.base
import app.typography.resizeImageUrl
import app.theme.withColor

@Composable
@Preview
private fun RecommendedProductsPreview() {
    RensavelTheme {
        val decimal = BigDecimal(17.95)
        val list = listOf("https://picsum.photos/200/300")
        val decimal1 = BigDecimal(17.95)
        val collection = emptyList<ProductItemUiModel.Property>()

        val productItemUiModel =
            ProductItemUiModel(id = "1", imageUrlList = list, title = "Spicy Chicken Burger", currentPrice = decimal, oldPrice = decimal1, properties = collection, 0, true, true
        )

        RecommendedProducts(recommendedProductList = listOf(productItemUiModel, productItemUiModel.copy(id = "2"), productItemUiModel.copy(id = "3")), onClick = {})
    }
}

@Composable
fun RecommendedProducts(
    recommendedProductList: List<ProductItemUiModel>,
    onClick: (productId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Last measured card width in pixels, null until a card has been laid out; one value is shared
    // by every item in the row.
    val cardWidth = remember { mutableStateOf<Int?>(null) }
    Column(
        modifier = modifier
            .background(AppDimensions.colors.f().a())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only start and top padding are set here, because the row's content padding spaces the
        // cards below.
        Text(
            text = stringResource(StringIds.recommendedProducts),
            modifier = Modifier.padding(start = AppDimensions.dimensions.l(), top = AppDimensions.dimensions.c()
            ),
            style = withColor(base(AppDimensions.typography.e()), AppDimensions.colors.c().i())
        )

        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(all = AppDimensions.dimensions.l()),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(AppDimensions.dimensions.a()),
            verticalAlignment = Alignment.Top
        ) {
            // Items are addressed by index, and each one maps its product onto the card's own UI
            // model.
            items(count = recommendedProductList.size, itemContent = { index ->
                val productItemUiModel = recommendedProductList[index]
                val cardUiModel = AppVerticalProductCardUiModel(
                    imageUrl = productItemUiModel.imageUrlList.firstOrNull()?.let {
                        it.resizeImageUrl(
                            cardWidth.value
                        )
                    }.orEmpty(),
                    title = productItemUiModel.title,
                    currentPrice = productItemUiModel.currentPrice,
                    oldPrice = productItemUiModel.oldPrice,
                )
                AppVerticalProductCard(
                    // The measured card width is used to request images at a matching size
                    modifier = Modifier.onGloballyPositioned {
                        // Every positioned card overwrites the shared width, so the last one
                        // measured wins; a changed value recomposes the items reading it and
                        // rebuilds their image URLs.
                        cardWidth.value = it.size.width
                    },
                    productCardModel = cardUiModel,
                    onClickAddToCart = { onClick.invoke(productItemUiModel.id) },
                    onClick = { onClick.invoke(productItemUiModel.id) }
                )
            })
        }
    }
}

/*
 * Renders one search result as a clickable product list row followed by a divider, mapping the UI
 * model onto a product card model whose prices and availability change while the row is loading.
 */
package app.search

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.brand.AppProductCardModel
import app.cart2.SearchProductItemUiModel
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import ui.components.ProductListItem

@Composable
fun SearchProductItem(
    product: SearchProductItemUiModel,
    isLoading: Boolean,
    onClickItem: () -> Unit,
) {
    // While isLoading, both prices become null and isAvailable is false, yet isAbleToAddItem is
    // forced true; the image falls back to an empty string when imageUrls is empty.
    ProductListItem(
        productCardModel = AppProductCardModel(
            imageUrl = product.imageUrls.firstOrNull().orEmpty(),
            title = product.title,
            currentPrice = product.currentPrice.takeUnless { isLoading },
            oldPrice = product.originalPrice.takeUnless { isLoading },
            isAvailable = !isLoading,
            itemCount = product.quantity,
            tag = product.tag,
            isAbleToAddItem = if (isLoading) true else product.isAvailable,
        ),
        onClick = onClickItem,
    )
    // The divider is inset by the theme's horizontal padding.
    HorizontalDivider(modifier = Modifier.padding(horizontal = AppTheme2.dimensions.horizontalPadding()))
}

@Preview(showBackground = true)
@Composable
private fun SearchProductItemPreview(
    @PreviewParameter(SearchProductPreviewProvider::class) params: SearchProductPreviewProvider.SearchProductPreviewParams,
) {
    RensavelTheme {
        throw NullPointerException()
    }
}

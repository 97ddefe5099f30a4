/*
 * Renders one store menu row: a Store product becomes a product list card, any other product state
 * shows a placeholder, and a horizontal divider follows unless the row is alone in its list. The
 * card's clicks and increments go to the caller's callbacks along with the Store product.
 */
package ui.menu.store

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.cart2.MenuUiModel
import app.brand.AppProductCardModel
import app.theme.AppTheme
import app.theme3.RensavelTheme
import menu.MenuItemPlaceholder
import ui.components.ProductListItem

/**
 * Neither callback ever fires for non-Store states, since the placeholder gets no handlers;
 * addToCart gets the quantity value that the card passes to onIncrement.
 */
@Composable
fun StoreMenuItem(
    product: MenuUiModel.ProductState,
    isFirst: Boolean,
    isLast: Boolean,
    addToCart: (MenuUiModel.ProductState.Store, Int) -> Unit,
    onClickItem: (MenuUiModel.ProductState.Store) -> Unit,
) {
    // Only the first image URL reaches the card, and adding is always enabled, while availability
    // comes from the product.
    when (product) {
        is MenuUiModel.ProductState.Store ->
            ProductListItem(
                productCardModel =
                    AppProductCardModel(
                        imageUrl = product.imageUrls.firstOrNull().orEmpty(),
                        title = product.title,
                        currentPrice = product.currentPrice,
                        oldPrice = product.originalPrice,
                        isAbleToAddItem = true,
                        itemCount = product.quantity,
                        tag = product.tag,
                        isAvailable = product.isAvailable,
                    ),
                onClick = { onClickItem(product) },
                onIncrement = { quantity ->
                    addToCart(product, quantity)
                },
            )
        else ->
            MenuItemPlaceholder()
    }

    // The divider is only left out when both flags are set.
    if (isFirst && isLast) return

    // The divider is inset on both sides by the theme's horizontal padding.
    HorizontalDivider(
        Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding),
    )
}

@Preview(showBackground = true)
@Composable
private fun StoreMenuItemPreview(
    @PreviewParameter(RegisterOrLoginPreviewParameter::class) product: RegisterOrLoginPreviewParameter.PreviewState,
) {
    RensavelTheme {
    }
}

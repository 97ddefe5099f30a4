package app.menu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.brand.AppProductCardModel
import app.cart2.MenuUiModel
import app.theme.AppTheme
import menu.MenuItemPlaceholder
import ui.components.ProductListItem

/**
 * One product row of the master menu: a product card with a divider below it, or a placeholder
 * while the category's products load. The last category's list ends with extra space.
 */
@Composable
fun MasterMenuItem(
    product: MenuUiModel.ProductState,
    isLastProduct: Boolean,
    hideDivider: Boolean,
    onProductClick: (MenuUiModel.ProductState.Master) -> Unit,
) {
    when (product) {
        is MenuUiModel.ProductState.Master -> ProductListItem(
            productCardModel = AppProductCardModel(
                imageUrl = product.imageUrls.firstOrNull().orEmpty(),
                title = product.title,
                currentPrice = product.price,
                isAvailable = product.isAvailable,
                tag = product.tag,
            ),
            onClick = { onProductClick(product) },
        )

        else -> MenuItemPlaceholder()
    }
    if (!hideDivider) {
        HorizontalDivider(Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding))
    } else if (isLastProduct) {
        Spacer(Modifier.height(AppTheme.dimensions.largeSpace))
    }
}

/** The master menu list's row kinds, as Compose content types. */
internal object LeadingItemContentType
internal object CategoryTabsContentType
internal object CategoryHeaderContentType
internal object ProductContentType
internal object EmptyStateContentType

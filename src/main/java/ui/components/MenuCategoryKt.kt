/*
 * Renders a horizontally scrollable tab bar of menu category names and passes a search button and
 * a category-list button to it as trailing content. Selection state lives with the caller: the
 * selected index comes in as a parameter, and each tab tap is reported back through
 * setSelectedTabIndex. The preview builds one category with two products and shows the bar inside
 * RensavelTheme.
 */
package ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.cart2.MenuUiModel
import app.state3.UiState
import app.theme.AppTheme
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import java.math.BigDecimal

@Composable
fun MenuCategory(
    onClickSearch: () -> Unit,
    showCategoryListSheet: () -> Unit,
    selectedTabIndex: Int,
    menuList: List<MenuUiModel>,
    setSelectedTabIndex: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts from the tab bar's default colors and overrides only two of them: the default color
    // becomes the surface's onSurface, and the background becomes the primary container color.
    val scrollableTabBarColor = ScrollableTabBarDefaults.colors().copy(defaultColor = AppTheme.colors.surfaceColorScheme.onSurface, backgroundColor = AppTheme.colors.primaryColorScheme.containerColor)
    // Tab positions match menuList positions, so the index passed to setSelectedTabIndex also
    // indexes menuList. Categories with the same name still get separate tabs.
    val tabList = menuList.map { it.categoryName }
    // The tapped index is only forwarded here, so the highlight moves only when the caller passes
    // in a new selectedTabIndex.
    ScrollableTabBar(items = tabList, onTabSelected = { index -> setSelectedTabIndex(index) }, modifier = modifier, selectedIndex = selectedTabIndex, colors = scrollableTabBarColor) {
        // Only this first button gets start padding, using horizontalPadding. Its end padding uses
        // verticalPadding.
        IconButton(onClick = onClickSearch,
            modifier = Modifier.padding(
                start = AppTheme.dimensions.horizontalPadding,
                top = AppTheme.dimensions.verticalPadding,
                end = AppTheme.dimensions.verticalPadding,
                bottom = AppTheme.dimensions.verticalPadding
            ).size(AppSizes.IconButtonSize)) {
            // With a null contentDescription, neither icon has a spoken label.
            Icon(Icons.Outlined.Search, contentDescription = null)
        }
        IconButton(onClick = showCategoryListSheet, modifier = Modifier.padding(
            top = AppTheme.dimensions.verticalPadding,
            end = AppTheme.dimensions.verticalPadding,
            bottom = AppTheme.dimensions.verticalPadding
        ).size(AppSizes.IconButtonSize)) {
            Icon(Icons.Default.Menu, contentDescription = null)
        }
    }
}

@Preview
@Composable
private fun MenuCategoryPreview() {
    // The two mock products differ only in isAvailable, so the preview data covers both an
    // available and an unavailable product.
    val mockProducts = listOf(
        MenuUiModel.ProductState.Store(
            id = "id",
            baseVariantId = "baseVariantId",
            categoryList = emptyList(),
            quantity = 0,
            title = "Spicy Chicken Burger",
            description = "Sweet chili glaze, crispy caramel onions, green onions.",
            imageUrls = emptyList(),
            originalPrice = BigDecimal(17.95),
            currentPrice = BigDecimal(17.95),
            isCustomizable = true,
            isAvailable = true,
            tag = null,
            properties = emptyList()
        ),
        MenuUiModel.ProductState.Store(
            id = "id",
            baseVariantId = "baseVariantId",
            categoryList = emptyList(),
            quantity = 0,
            title = "Spicy Chicken Burger",
            description = "Sweet chili glaze, crispy caramel onions, green onions.",
            imageUrls = emptyList(),
            originalPrice = BigDecimal(17.95),
            currentPrice = BigDecimal(17.95),
            isCustomizable = true,
            isAvailable = false,
            tag = null,
            properties = emptyList()
        )
    )
    // The list has one category, so the bar shows a single tab, and selectedTabIndex 0 refers to
    // it.
    val mockMenuModel = MenuUiModel(
        categoryId = "1",
        categoryName = "🔥 Popular Items",
        categorySlug = "slug",
        productCount = 2,
        products = mockProducts,
        uiState = UiState.Success
    )

    RensavelTheme {
        // The callbacks do nothing, so tapping a tab in the preview never changes the selection.
        MenuCategory(
            onClickSearch = {  },
            showCategoryListSheet = {  },
            selectedTabIndex = 0,
            menuList = listOf(mockMenuModel),
            setSelectedTabIndex = {  },
        )
    }
}

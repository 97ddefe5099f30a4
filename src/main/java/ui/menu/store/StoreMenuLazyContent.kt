/*
 * Builds the store menu as one lazy list: a store card, then either the category sections or a
 * single empty-state row. Row counts for each category section become sticky-header entries for
 * lazyListBeldeVoWithStickyHeader. That call returns the list state, the selected tab, a tab-click
 * handler and an item offset. These feed visible-category loading, a jump to a pending category,
 * and menuListCreate. selectedCategoryItems is shared state: tab clicks add or remove entries, and
 * the section row counts read it.
 */
package ui.menu.store

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.cart2.MenuUiModel
import app.store3.StoreCardUiModel
import com.dalnotec.template.core.model.FulfillmentMethod
import menu.category.extension.ListenVisibleCategoryItemsToLoad
import beldevo.StickyHeaderItem
import beldevo.lazyListBeldeVoWithStickyHeader
import util.isNotNullOrEmpty

/**
 * Scrollable store menu: the store info card followed by the category menu list,
 * with the category tabs synced to the sticky headers.
 */
@Composable
fun StoreMenuLazyContent(
    categories: List<MenuUiModel>,
    store: StoreCardUiModel,
    onItemSelected: (MenuUiModel, Boolean) -> Unit,
    pendingCategory: MutableState<String?>,
    contentPadding: PaddingValues,
    method: FulfillmentMethod,
    storeCardValue: Int?,
    onStoreCardClick: () -> Unit,
    onCategoryClick: (Any?, Any?) -> Unit,
    onMenuItemClick: (MenuUiModel.ProductState.Store, Any?, String) -> Unit,
    onSectionCategoryNamePositionChanged: () -> Unit,
    onCategoryClearSelection: (Int) -> Unit,
    onSectionCategoryItemPositionChanged: () -> Unit,
    selectedTabPosition: State<Int>,
    selectedCategoryItems: SnapshotStateList<MenuUiModel>,
    selectedTabIndex: MutableIntState,
) {
    val tabPosition = selectedTabPosition.value
    // A non-empty banner URL makes the tab order start at 2 instead of 1.
    val startTabOrdering = if (store.storeBannerUrl.isNotNullOrEmpty()) 2 else 1
    // Row count of each sticky-header section of the menu list
    val tabCount = remember(categories, tabPosition) {
        // Reads of selectedCategoryItems inside derivedStateOf are tracked, so adding or removing
        // a category recomputes the counts without changing the remember keys.
        derivedStateOf {
            categories.mapIndexed { index, item ->
                val hasNonCustomizableItem =
                    item.products.any { !it.isCustomizable && it !is MenuUiModel.ProductState.Loading }
                val customizableCount = item.products.count {
                    it.isCustomizable && it !is MenuUiModel.ProductState.Loading
                }
                // A category counts as selected when its id or its slug matches.
                val categoryExists = selectedCategoryItems.any { category ->
                    category.categoryId == item.categoryId || category.categorySlug == item.categorySlug
                }
                // Example: 4 products, 1 customizable and 3 not. Selected gives 4 + 1 = 5 rows,
                // unselected gives 1 + 1 = 2. If all 4 are customizable, the count is 4, and that
                // else branch also covers categories with only loading rows.
                val sectionCount = when {
                    hasNonCustomizableItem && categoryExists -> item.products.size + 1
                    hasNonCustomizableItem -> customizableCount + 1
                    else -> item.products.size
                }
                // index is the category's position in categories, which is also the tab index used
                // by onTabClick.
                StickyHeaderItem(index = index, count = sectionCount)
            }
        }
    }.value

    // Header order always starts one past the tab order (3 vs 2 with a banner, 2 vs 1 without).
    val startHeaderOrdering = if (store.storeBannerUrl.isNotNullOrEmpty()) 3 else 2
    // selectedTabIndex seeds which tab starts as selected.
    val beldeVo = lazyListBeldeVoWithStickyHeader(
        stickyHeaders = tabCount,
        smoothScroll = false,
        startTabOrder = startTabOrdering,
        startHeaderOrder = startHeaderOrdering,
        tabPosition = selectedTabIndex.intValue
    )
    val selectedTab = beldeVo.selectedTabIndex
    val onTabClick = beldeVo.onTabClick
    val lazyListState = beldeVo.lazyListState
    val itemOffset = beldeVo.itemOffset
    // Categories scrolled into view are reported with false, while menuListCreate's position
    // callback reports with true.
    ListenVisibleCategoryItemsToLoad(
        lazyListState = lazyListState,
        items = categories,
        itemOffset = itemOffset,
        onItemsLoadingProcess = { onItemSelected(it, false) }
    )

    // Keyed on categories, this runs on first composition and whenever the list changes. It exits
    // early when nothing is pending.
    LaunchedEffect(categories) {
        val targetId = pendingCategory.value ?: return@LaunchedEffect
        val index = categories.indexOfFirst { it.categoryId == targetId || it.categorySlug == targetId }
        // indexOfFirst gives -1 when no id or slug matches, so unknown targets are skipped.
        if (index in categories.indices) {
            onTabClick(index)
        }
        // The pending target is cleared even when no category matched, so each request is used at
        // most once.
        pendingCategory.value = null
    }

    // Only the bottom inset of contentPadding is applied; its top, start and end values are
    // dropped.
    val adaptivePadding = PaddingValues(
        bottom = contentPadding.calculateBottomPadding()
    )
    LazyColumn(
        state = lazyListState,
        contentPadding = adaptivePadding,
        content = {
            /*
             * ----------------------- STORE BANNER INFO ------------------------
             */

            item(
                contentType = StoreBannerContentType,
                content = {
                    MenuCardInfo(
                        store = store,
                        fulfillmentMethod = method,
                        storeCardValue = storeCardValue,
                        storeCardClick = onStoreCardClick
                    )
                }
            )

            /*
             * ----------------- BODY - MENU LIST ------------------
             */
            if (categories.isNotEmpty()) {
                // The menu-item callback forwards null as the middle argument.
                menuListCreate(
                    tabPosition = selectedTab,
                    categories = categories,
                    selectedCategoryItems = selectedCategoryItems,
                    onChangeTab = onTabClick,
                    onTabCondition = onCategoryClick,
                    onMenuItemClick = { product, categoryId ->
                        onMenuItemClick(product, null, categoryId)
                    },
                    onClearSelection = onCategoryClearSelection,
                    onItemPosition = { onItemSelected(it, true) },
                    onChangePosition = onSectionCategoryNamePositionChanged,
                    onMenuLoaded = onSectionCategoryItemPositionChanged,
                    onTabClick = { tabItem ->
                        if (selectedCategoryItems.any { it.categoryId == tabItem.categoryId || it.categorySlug == tabItem.categorySlug }) {
                            // Clicking a tab whose category is already selected removes it;
                            // otherwise it is added, and the section row counts change to match.
                            selectedCategoryItems.remove(tabItem)
                        } else {
                            selectedCategoryItems.add(tabItem)
                        }
                    }
                )
            } else {
                // With no categories, the store card is followed by one empty-state row.
                item(contentType = EmptyMenuContentType, content = { EmptyMenuContent() })
            }
        }
    )
}

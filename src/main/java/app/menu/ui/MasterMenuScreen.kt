/*
 * Shows a store's menu as one long list of categories and their products, with a sticky row of
 * category tabs, a category picker sheet, pull-to-refresh and an order button. MasterMenuScreen
 * connects a StoreMenuViewModel to the UI: it collects categories and per-category state, asks for
 * a categories-only store load, and wraps navigation and selection callbacks with analytics
 * logging. MasterMenuScreenContent holds only view state, such as a pending deep-link scroll
 * target and whether the loading dialog is visible, and builds the lazy list through
 * MenuListContent. Both category visibility while scrolling and taps on category items go back to
 * the view model through one shared selection callback.
 */
package app.menu.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.LocalAnalyticsTracker
import analytics.AppsFlyerTracker
import analytics.ecommerce.logSelectItem
import analytics.ecommerce.logViewItemList
import app.brand.LocalBrandConfig
import app.cart.flows.StoreMenuViewModel
import app.cart2.MenuUiModel
import app.resources.R.string as ResourceIds
import app.store3.FulfillmentOption
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.ui.components.AppAddressTopAppBar
import app.ui.components.AppModalBottomSheet
import app.ui.components.BottomSheetAppBar
import app.ui.components.PrimaryButton
import app.ui.contentcard.ScreenDataContent
import menu.CategoryListSheet
import menu.category.extension.ListenVisibleCategoryItemsToLoad
import app.state3.UiState
import app.state3.findUiState
import beldevo.StickyHeaderItem
import beldevo.lazyListBeldeVoWithStickyHeader
import ui.components.MenuCategory
import ui.components.MenuCategoryItem

/**
 * Entry point for the menu route. categoryIdOrSlug may match either a category id or a category
 * slug and is used only as an initial scroll target; fulfillmentOption is passed unchanged to
 * every load request.
 */
@Suppress("LongMethod")
@Composable
fun MasterMenuScreen(
    categoryIdOrSlug: String,
    menuViewModel: StoreMenuViewModel,
    fulfillmentOption: FulfillmentOption?,

    onClickBack: () -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    onNavigateToProductDetailScreen: (product: MenuUiModel.ProductState.Master) -> Unit,
    onNavigateToProductSearchScreen: () -> Unit,
    onClickOrderNow: () -> Unit
) {
    val analyticsTracker = LocalAnalyticsTracker.current
    val brandConfig = LocalBrandConfig.current
    // Both flows are collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state; categories drives the list and categoryMap feeds the screen-level
    // UiState below.
    val categories by menuViewModel.categories.collectAsStateWithLifecycle()
    val categoryMap by menuViewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition; it requests categories only, with no store id and no forced reload.
    LaunchedEffect(Unit) {
        menuViewModel.loadStore(fulfillmentOption, storeId = null, loadCategoriesOnly = true)
    }

    // To track data events
    val viewedCategories = remember { mutableStateListOf<String>() }
    // Remembered per view model and fulfillment option, so the same lambda is passed down while
    // those stay unchanged. It forces a reload and clears viewedCategories, so after a refresh
    // each category can log its view-list event once more.
    val onRefresh = remember(menuViewModel, fulfillmentOption) {
        {
            menuViewModel.loadStore(fulfillmentOption, storeId = null, forceReload = true, loadCategoriesOnly = true)
            viewedCategories.clear()
        }
    }

    LaunchedEffect(Unit) {
        menuViewModel.loadStore(fulfillmentOption, storeId = null, loadCategoriesOnly = true)
    }

    // Derives the single state that drives loading, error and refresh handling from the collected
    // category map and the view model's categories source.
    val uiState = findUiState(categoryMap, menuViewModel.categories)

    // Navigation happens before the analytics call. The trailing Unit makes the lambda return Unit
    // whatever logSelectItem returns, so it matches the (Master, String) -> Unit parameter type.
    val onProductClick = { product: MenuUiModel.ProductState.Master, productCategoryId: String ->
        onNavigateToProductDetailScreen(product)

        analyticsTracker.logSelectItem(
            afId = AppsFlyerTracker.getInstance().appsFlyerUid,
            brandCode = brandConfig.brandCode,
            countryCode = brandConfig.countryCode,
            product = product,
            categoryId = productCategoryId
        )
        Unit
    }
    // Shared by two callers: the visible-items listener passes scrolled = false and category
    // header taps pass true. Nothing happens unless hasSelection is exactly true; both null and
    // false are skipped.
    val onCategoryChanged = { category: MenuUiModel, scrolled: Boolean ->
        if (menuViewModel.hasSelection == true) {
            menuViewModel.selectCategory(category, scrolled)
            // Logs a view-item-list event at most once per category id between refreshes, and only
            // once that category has loaded. Example: a category first reported while Loading is
            // selected but not logged; when it is reported again in Success it is logged and
            // recorded, and later reports skip the log.
            if (category.uiState is UiState.Success && !viewedCategories.contains(category.categoryId)) {
                viewedCategories.add(category.categoryId)
                analyticsTracker.logViewItemList(
                    afId = AppsFlyerTracker.getInstance().appsFlyerUid,
                    brandCode = brandConfig.brandCode,
                    countryCode = brandConfig.countryCode,
                    locationId = null,
                    categoryId = category.categoryId,
                    categoryName = category.categoryName,
                    products = category.products
                )
            }
        }
    }

    // The same refresh lambda serves both the error sheet's retry action and pull-to-refresh.
    MasterMenuScreenContent(
            uiState = uiState,
            categories = categories,
            onBack = onClickBack,
            onProductClick = onProductClick,
            onCategoryClick = onCategoryChanged,
            onNavigateToProductSearchScreen = onNavigateToProductSearchScreen,
            onNavigateToBrivoNorScreen = onNavigateToBrivoNorScreen,
            onSheetRetryClickAction = onRefresh,
            onRefresh = onRefresh,
            onClickOrderNow = onClickOrderNow,
            categoryIdDeepLink = categoryIdOrSlug,
    )
}

/**
 * Keeps only the dialog flag and the scroll target as its own state and takes everything else as
 * parameters, which lets the preview drive it with fixed data.
 */
@Suppress("LongParameterList")
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MasterMenuScreenContent(
    uiState: UiState,
    categories: List<MenuUiModel>,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    onNavigateToProductSearchScreen: () -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    onProductClick: (MenuUiModel.ProductState.Master, String) -> Unit,
    onClickOrderNow: () -> Unit,
    onSheetRetryClickAction: () -> Unit,
    onCategoryClick: (MenuUiModel, Boolean) -> Unit,
    categoryIdDeepLink: String? = null,

    ) {

    val isLoadingScreenState = uiState is UiState.Loading
    // Mirrors the loading indicator that ScreenDataContent reports through onLoadingChanged; while
    // it is true the bottom bar may stay visible even if the state is Loading.
    var isDialogVisible by remember { mutableStateOf(false) }
    // Saved across recreation, so a deep-link target that has not been applied yet survives a
    // configuration change; it is set to null once handled.
    var scrollTarget by rememberSaveable { mutableStateOf(categoryIdDeepLink) }

    Scaffold(
        topBar = {
           MasterMenuTopAppBar(onBack, onNavigateToBrivoNorScreen)
        },
        bottomBar = {
            if ((!isLoadingScreenState || isDialogVisible) && uiState !is UiState.Error) {
                if (categories.isNotEmpty()) {
                    MasterMenuBottomBar(
                        onClick = onClickOrderNow,
                        modifier = Modifier
                            .background(AppTheme2.colors.surface.background)
                            .navigationBarsPadding()
                    )
                }
            }
        }
    ) { paddingValues ->
        AppModalBottomSheet(
            content = { showBottomSheet, hideBottomSheet, _ ->
                @OptIn(ExperimentalMaterial3Api::class)
                val sheetState = rememberPullToRefreshState()
                val modifier = Modifier.padding(top = paddingValues.calculateTopPadding())
                val hasData = { categories.isNotEmpty() }
                val sheetEvent = { visible: Boolean -> isDialogVisible = visible }

                ScreenDataContent(
                    pullToRefreshState = sheetState,
                    modifier = modifier,
                    uiState = uiState,
                    onClickBack = onBack,
                    isLoading = isLoadingScreenState,
                    showContentOnError = hasData,
                    onRetry = onSheetRetryClickAction,
                    onRefresh = onRefresh,
                    onLoadingChanged = sheetEvent,
                    content = {
                        // Overscroll effect is disabled for the menu list
                        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                            // Rebuilt only when the categories list changes. Each header records
                            // the category's position and how many product rows follow it.
                            // Example: categories with 3 and 5 products give headers (0, 3) and
                            // (1, 5).
                            val headers by remember(categories) {
                                mutableStateOf(
                                    categories.mapIndexed { index, category ->
                                        StickyHeaderItem(index, count = category.products.size)
                                    }
                                )
                            }
                            // One state holder supplies the list state, the tab click handler, the
                            // scroll offset and the selected tab index, so the tab row, the
                            // listener and the deep-link scroll all work on the same list.
                            val lazyListState = lazyListBeldeVoWithStickyHeader(
                                headers,
                                animateScroll = false,
                                initialTabIndex = 1,
                                headerOffset = 2
                            )
                            val onTabClick = lazyListState.onTabClick
                            val scrollState = lazyListState.lazyListState
                            val scrollOffset = lazyListState.scrollOffset
                            val selectedIndex = lazyListState.selectedTab

                            // Reports categories that scroll into view, using the sticky-header
                            // offset as the minimum, and routes them to onCategoryClick with
                            // scrolled = false so their products can be requested.
                            scrollState.ListenVisibleCategoryItemsToLoad(
                                menuList = categories,
                                minOffset = scrollOffset,
                                onLoadCategoryProducts = {
                                    onCategoryClick(it, false)
                                }
                            )

                            // Handle new scroll target
                            LaunchedEffect(categories) {
                                // Runs whenever the categories list changes. The target is matched
                                // against both id and slug. indexOfFirst gives -1 when nothing
                                // matches, which fails the indices check, so no scroll happens.
                                // The target is cleared after the first run either way, so it is
                                // applied at most once.
                                if (scrollTarget != null) {
                                    val index = categories.indexOfFirst { menuItem ->
                                        menuItem.categoryId == scrollTarget || menuItem.categorySlug == scrollTarget
                                    }
                                    if (index in categories.indices) {
                                        onTabClick(index)
                                    }
                                    scrollTarget = null
                                }
                            }

                            // Only bottom padding goes to the list, so the last rows can scroll
                            // clear of the bottom bar; top padding is applied as a modifier on the
                            // data content instead.
                            val contentPadding = PaddingValues(
                                bottom = paddingValues.calculateBottomPadding(),
                            )
                            LazyColumn(
                                state = scrollState,
                                contentPadding = contentPadding
                            ) {
                                // This leading item always comes before the sticky tab row, so
                                // when categories exist the first category header is the third
                                // item in the list.
                                item(contentType = LeadingItemContentType) {
                                    Spacer(modifier = Modifier.fillMaxWidth())
                                }
                                if (categories.isNotEmpty()) {
                                    MenuListContent(
                                        selectedTab = selectedIndex,
                                        categories = categories,
                                        onTabClick = onTabClick,
                                        onProductClick = onProductClick,
                                        onNavigateToProductSearchScreen = onNavigateToProductSearchScreen,
                                        onCategoryClick = {
                                            onCategoryClick(it, true)
                                        },
                                        showBottomSheet = showBottomSheet,
                                        hideBottomSheet = hideBottomSheet,
                                    )
                                } else {
                                    // With no categories the list still holds one item as tall as
                                    // its viewport, so the list keeps filling the screen.
                                    item(contentType = EmptyStateContentType) {
                                        Spacer(modifier = Modifier.fillParentMaxSize())
                                    }
                                }
                            }
                        }
                    }
                )
            }
        )
    }
}

/**
 * Adds the menu's items to the LazyColumn. Item keys must be unique within the list, which
 * requires distinct category ids and, within each category, distinct product ids.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.MenuListContent(
    selectedTab: Int,
    categories: List<MenuUiModel>,
    onTabClick: (index: Int) -> Unit,
    onProductClick: (MenuUiModel.ProductState.Master, String) -> Unit,
    onNavigateToProductSearchScreen: () -> Unit,
    onCategoryClick: (MenuUiModel) -> Unit,
    showBottomSheet: (@Composable () -> Unit) -> Unit,
    hideBottomSheet: () -> Unit,
) {
    // Builds the sheet content only when the tab row asks for it. Choosing a name scrolls through
    // onTabClick before the sheet is hidden. selectedTab is the value this function received when
    // the list was last built.
    val showCategoryList = {
        showBottomSheet {

            val allCategoryNames = categories.map { it.categoryName }
            CategoryListSheet(
                items = allCategoryNames,
                selectedIndex = selectedTab,
                onClickClose = hideBottomSheet,
                onClickItem = {
                    onTabClick(it)
                    hideBottomSheet()
                },
                topBar = {
                    BottomSheetAppBar(
                        title = stringResource(ResourceIds.categoryListSheetTitle),
                        onClickClose = hideBottomSheet,
                    )
                },
            )
        }
    }

    // Sticky tab row that stays pinned while categories scroll beneath it. Tab taps and the picker
    // sheet both go through the same onTabClick.
    stickyHeader(
        contentType = CategoryTabsContentType
    ) {
        MenuCategory(
            onClickSearch = onNavigateToProductSearchScreen,
            showCategoryListSheet = showCategoryList,
            selectedTabIndex = selectedTab,
            menuList = categories,
            setSelectedTabIndex = onTabClick,
        )
    }

    // Each category gets one header item keyed by category id, then one item per product. A
    // category whose state is Error shows only its header.
    categories.forEachIndexed { categoryIndex, category ->
        item(
            contentType = CategoryHeaderContentType,
            key = category.categoryId
        ) {
            MenuCategoryItem(menuSection = category, onCategoryClick)
        }

        if (category.uiState !is UiState.Error) {
            category.products.forEachIndexed { productIndex, product ->
                item(
                    contentType = ProductContentType,
                    key = category.categoryId + "_" + product.id
                ) {
                    // hideDivider is set for the last product of every category, and isLastProduct
                    // only for the last product of the last category. Example: with 2 and 3
                    // products, category 1 product 2 gets both flags, while category 0 product 1
                    // gets only hideDivider.
                    MasterMenuItem(
                        product = product,
                        isLastProduct = categoryIndex == categories.lastIndex && productIndex == category.products.lastIndex,
                        hideDivider = productIndex == category.products.lastIndex,
                        onProductClick = { onProductClick(it, category.categoryId) },
                    )
                }
            }
        }
    }
}

/**
 * Renders the content once for each state supplied by UiStatePreviewProvider, using fake menu data
 * and no deep link.
 */
@Composable
@Preview
private fun MasterMenuScreenPreview(
    @PreviewParameter(UiStatePreviewProvider::class) screen: UiStatePreviewProvider.PreviewState,
) {
    RensavelTheme(
        content = {
            MasterMenuScreenContent(
                uiState = screen.uiState,
                categories = FakeData.masterMenuData(),
                onBack = { },
                onRefresh = {},
                onProductClick = { _, _ -> },
                onCategoryClick = { _, _ -> },
                onClickOrderNow = {},
                onNavigateToProductSearchScreen = {},
                onSheetRetryClickAction = {},
                onNavigateToBrivoNorScreen = {},
            )
        },
    )
}


/**
 * Top bar with a fixed title and subtitle from resources. Tapping the delivery preferences area
 * calls onNavigateToBrivoNorScreen, and the back icon has no content description.
 */
@Composable
private fun MasterMenuTopAppBar(
    onBack: () -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
) {
    AppAddressTopAppBar(
        title = stringResource(ResourceIds.menuTopBarTitle),
        address = stringResource(ResourceIds.menuTopBarSubtitle),
        onClickDeliveryPreferences = onNavigateToBrivoNorScreen,
        leadingContent = {
            IconButton(
                onClick = onBack,
                modifier = Modifier.padding(horizontal = AppTheme2.dimensions.navigationIconPadding),
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            )
        }
    )
}

/**
 * A divider sits above a full-width order button. The column pads for the navigation bar and the
 * keyboard, so the button stays above both.
 */
@Composable
private fun MasterMenuBottomBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val message = stringResource(ResourceIds.orderNowButtonLabel)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .navigationBarsPadding()
            .imePadding()
    ) {
        HorizontalDivider(
            color = AppTheme2.colors.border.divider,
        )
        PrimaryButton(
            text = message,
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme2.dimensions.contentHorizontalPadding,
                    end = AppTheme2.dimensions.contentHorizontalPadding,
                    top = AppTheme2.dimensions.buttonTopPadding,
                    bottom = AppTheme2.dimensions.buttonBottomPadding,
                )
        )
    }
}

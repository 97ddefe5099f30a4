/*
 * Renders a store's menu screen. It collects the menu, store card and cart state from three view
 * models, starts menu and cart fetches in keyed effects, and passes plain values and callbacks to
 * a stateless content composable. That composable shows one of three things: a store-not-found
 * placeholder, a loading overlay, or a lazy list. The list holds a store card, a sticky category
 * header and one section per category, and a view-cart bar appears when the cart amount is
 * positive. When a category becomes visible it is loaded lazily and reported to analytics once,
 * and a product tap is forwarded together with its category id so select-item analytics can be
 * logged. The expanded state of unavailable-item sections lives in a state list that is shared
 * between the content composable and the section builder.
 */
package ui.menu.store

import android.location.Location
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.AnalyticsSession
import analytics.LocalAnalyticsTracker
import app.theme3.RensavelTheme
import app.brand.AddressTopAppBarUiModel
import app.brand.LocalBrandConfig
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import app.typography.showErrorMessage
import app.typography.toAddressTopAppBarUiModel
import app.ui.components.AppAddressTopAppBar
import app.ui.components.AppAddressTopAppBarDefaults
import app.ui.components.AppModalBottomSheet
import app.ui.components.AppPlaceholder
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppQuantityBadge
import app.ui.components.AppQuantityBadgeDefaults
import app.ui.components.PrimaryButton
import app.dispatch.RepeatOnLifecycleEffect
import app.cart2.MenuUiModel
import app.cart2.StoreMenuCartUiModel
import app.cart2.toCartUiModel
import ui.components.MenuCategory
import ui.components.MenuCategoryItem
import ui.components.MenuUnavailableSection
import menucomponents.StoreCard
import app.storehours.toFormattedPrice
import app.resources.R
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.state3.UiState
import state.uiStateOf
import store.FulfillmentPreferences
import app.store3.StoreCardUiModel
import app.cart.flows.StoreMenuViewModel
import app.theme.AppTheme
import analytics.ecommerce.logSelectItem
import analytics.ecommerce.logViewItemList
import app.util.collectAsEffect
import util.orFalse
import java.math.BigDecimal

/**
 * StoreMenuScreen composable displays the store menu items.
 *
 * @param storeId The ID of the store to display the menu for.
 * @param categoryIdOrSlug The ID or slug of the category to select initially.
 * @param authStatus The current authentication status of the user.
 * @param location The current location of the user.
 * @param fulfillmentPreferences The selected fulfillment preferences, if any.
 * @param onClickBack Callback for when the back button is clicked.
 * @param onClickItem Callback for when a menu item is clicked.
 * @param onClickChangeStore Callback for when the store change button is clicked.
 * @param onClickAddress Callback for when the address top app bar is clicked.
 * @param onClickViewCart Callback for when the view cart button is clicked.
 * @param onUpdateStore Callback for when the store is updated.
 * @param onNavigateToProductSearchScreen Callback for when search button is clicked.
 * @param cartSharedViewModel The ViewModel for managing cart state.
 * @param menuViewModel The ViewModel for managing store menu state.
 * @param appViewModel The ViewModel for managing application state.
 */
@Suppress("LongParameterList")
@Composable
fun StoreMenuScreen(
    storeId: String,
    categoryIdOrSlug: String,
    authStatus: AuthStatus,
    location: Location?,
    fulfillmentPreferences: FulfillmentPreferences?,
    onClickBack: () -> Unit,
    onClickItem: (MenuUiModel.Item.Product, CartDetailsModel.LineItem?) -> Unit,
    onClickChangeStore: () -> Unit,
    onClickAddress: () -> Unit,
    onClickViewCart: () -> Unit,
    onUpdateStore: (StoreDetailModel) -> Unit,
    onNavigateToProductSearchScreen: () -> Unit,
    cartSharedViewModel: CartViewModel,
    menuViewModel: StoreMenuViewModel,
    appViewModel: HomeViewModel
) {
    // The context is only needed to show cart errors. The analytics tracker and brand
    // configuration are read from composition locals here so that the item-click and visibility
    // callbacks below can log events without reaching back into composition.
    val context = LocalContext.current
    val analyticsTracker = LocalAnalyticsTracker.current
    val brandConfiguration = LocalBrandConfig.current
    // Each flow is collected with collectAsStateWithLifecycle, so collection pauses while the
    // screen's lifecycle is below STARTED and resumes afterwards.
    val uiStates by menuViewModel.uiStates.collectAsStateWithLifecycle()
    val storeCardUiModel by menuViewModel.storeCardUiModel.collectAsStateWithLifecycle()
    val categories by menuViewModel.categories.collectAsStateWithLifecycle()
    val cartUiStates by cartSharedViewModel.uiStates.collectAsStateWithLifecycle()
    val cartDetails by cartSharedViewModel.cartDetails.collectAsStateWithLifecycle()

    // Stores emitted by updatedStore are passed straight to the caller through onUpdateStore, so
    // the caller can react to a store change made by the menu view model.
    menuViewModel.updatedStore.collectAsEffect { store ->
        onUpdateStore(store)
    }
    // Cart failures reach the user only through this handler, which shows each throwable as a
    // message using the current context.
    cartSharedViewModel.errors.collectAsEffect { throwable ->
        showErrorMessage(throwable, context)
    }

    // The menu is refetched whenever the store id, the location or the fulfillment preferences
    // change. LaunchedEffect cancels the previous run before starting a new one, so only the
    // latest key set keeps fetching. Categories are requested along with the menu.
    LaunchedEffect(storeId, location, fulfillmentPreferences) {
        menuViewModel.fetchStoreMenu(fulfillmentPreferences, storeId, location, loadCategories = true)
    }
    // The menu view model is given the current cart first, and then the cart view model gets the
    // current preferences. This effect reruns on any change to either the cart or the preferences
    // object.
    LaunchedEffect(cartDetails, fulfillmentPreferences) {
        menuViewModel.updateCart(cartDetails)
        cartSharedViewModel.updateFulfillmentPreferences(fulfillmentPreferences)
    }

    // Survives recreation so that only the very first cart fetch passes true
    var hasLoadedCart by rememberSaveable { mutableStateOf(false) }
    // Only the store id and the fulfillment method are used as keys below, rather than the whole
    // preferences object. A change to another field, such as estimatedRouteTime, therefore does
    // not refetch the cart. The effect then keeps the preferences captured when it started.
    val currentStoreId = fulfillmentPreferences?.store?.id
    val fulfillmentMethod = fulfillmentPreferences?.fulfillmentMethod
    LaunchedEffect(authStatus, currentStoreId, fulfillmentMethod) {
        // The third argument is true only for the first fetch after the screen is created, because
        // hasLoadedCart is saved across recreation. Every later key change passes false. The flag
        // is flipped only after the call returns.
        cartSharedViewModel.fetchCartDetails(authStatus, fulfillmentPreferences, !hasLoadedCart)
        hasLoadedCart = true
    }
    // This runs on the first composition and again each time the store card model changes,
    // including while it is still null.
    LaunchedEffect(storeCardUiModel) {
        appViewModel.setStoreMenuVisible(true)
    }
    // appViewModel.refresh is wired to RepeatOnLifecycleEffect, so the refresh follows that
    // helper's lifecycle schedule rather than a one-time effect.
    RepeatOnLifecycleEffect {
        appViewModel.refresh()
    }
    // IDs of categories whose item list was already reported to analytics
    val viewedCategoryIds = remember { mutableStateListOf<String>() }
    // One retry serves both the category-error path and the store-info placeholder. It forces the
    // menu fetch (fourth argument true), forces the cart fetch (true), and clears the
    // viewed-category set so view-item-list events are logged again after reloading.
    val onRetry = {
        menuViewModel.fetchStoreMenu(fulfillmentPreferences, storeId, location, true, loadCategories = true)
        cartSharedViewModel.fetchCartDetails(authStatus, fulfillmentPreferences, true)
        viewedCategoryIds.clear()
    }
    // This is null when there are no preferences, in which case the top bar falls back to empty
    // title, subtitle and address label.
    val addressTopAppBarUiModel = fulfillmentPreferences?.toAddressTopAppBarUiModel()

    // Each region's UiState comes from uiStateOf, which is given the owning view model's uiStates
    // and the flow that region shows. The store card and the menu therefore share
    // menuViewModel.uiStates, and the cart uses the cart view model's uiStates.
    StoreMenuScreenContent(
        storeCardState = uiStateOf(uiStates, menuViewModel.storeCardUiModel),
        storeCardUiModel = storeCardUiModel,
        menuState = uiStateOf(uiStates, menuViewModel.categories),
        categories = categories,
        cartState = uiStateOf(cartUiStates, cartSharedViewModel.cartDetails),
        cartUiModel = cartDetails?.toCartUiModel(),
        fulfillmentMethod = fulfillmentPreferences?.fulfillmentMethod,
        durationInMinutes = fulfillmentPreferences?.estimatedRouteTime?.durationInMinutes,
        addressTopAppBarUiModel = addressTopAppBarUiModel,
        onClickBack = onClickBack,
        onNavigateToProductSearchScreen = onNavigateToProductSearchScreen,
        onClickItem = { product, lineItem, productCategoryId ->
            onClickItem(product, lineItem)
            logSelectItem(
                analyticsTracker,
                AnalyticsSession.getInstance().userId,
                brandConfiguration.brandCode,
                brandConfiguration.countryCode,
                product,
                productCategoryId
            )
        },
        onClickChangeStore = onClickChangeStore,
        onClickViewCart = onClickViewCart,
        onClickAddress = onClickAddress,
        onRetryCategory = onRetry,
        onCategoryVisible = { category, isVisible ->
            if (menuViewModel.isMenuLoaded == true) {
                // Loading is requested only once isMenuLoaded is exactly true. A null or false
                // value skips both the load and the analytics below.
                menuViewModel.loadCategory(category, isVisible)
                // Analytics use the category value passed to this callback. A category that
                // becomes Success only after loadCategory is therefore logged on a later
                // visibility callback, not on this one.
                if (category.uiState is UiState.Success && !viewedCategoryIds.contains(category.id)) {
                    // The id is recorded before logging, so repeated visibility callbacks for the
                    // same category log at most once until onRetry clears the list.
                    viewedCategoryIds.add(category.id)
                    logViewItemList(
                        analyticsTracker,
                        AnalyticsSession.getInstance().userId,
                        brandConfiguration.brandCode,
                        brandConfiguration.countryCode,
                        storeId,
                        category.id,
                        category.name,
                        category.items
                    )
                }
            }
        },
        onQuantityChange = { product, quantity ->
            menuViewModel.updateProductQuantity(product, quantity)
        },
        onRetryStoreInfo = onRetry,
        selectedCategoryIdOrSlug = categoryIdOrSlug
    )
}

/**
 * Stateless body of the screen. The Scaffold's content picks between a change-store placeholder
 * (menu error), a retry placeholder (no store card after loading), or the lazy menu list. The
 * bottom bar and a loading overlay depend on the combined loading state and on whether content has
 * been shown once. Selected category and expanded unavailable sections are held here and passed
 * into the list builders.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
private fun StoreMenuScreenContent(
    storeCardState: UiState,
    menuState: UiState,
    cartState: UiState,
    storeCardUiModel: StoreCardUiModel?,
    addressTopAppBarUiModel: AddressTopAppBarUiModel?,
    categories: List<MenuUiModel>,
    cartUiModel: StoreMenuCartUiModel?,
    fulfillmentMethod: FulfillmentMethod?,
    durationInMinutes: Int?,
    onClickBack: () -> Unit,
    onNavigateToProductSearchScreen: () -> Unit,
    onClickItem: (MenuUiModel.Item.Product, CartDetailsModel.LineItem?, String) -> Unit,
    onClickChangeStore: () -> Unit,
    onClickViewCart: () -> Unit,
    onClickAddress: () -> Unit,
    onRetryCategory: () -> Unit,
    onCategoryVisible: (MenuUiModel, Boolean) -> Unit,
    onQuantityChange: (MenuUiModel.Item.Product, Int) -> Unit,
    onRetryStoreInfo: () -> Unit,
    selectedCategoryIdOrSlug: String? = null,
) {
    // This holds the measured pixel height of the view-cart bar and is used as the list's bottom
    // padding so the last items can scroll clear of the bar. It is 0 until the bar is first laid
    // out.
    var bottomBarHeight by remember { mutableIntStateOf(0) }
    // The screen counts as loading while any of the store card, menu or cart is loading.
    val isLoading = storeCardState is UiState.Loading ||
        menuState is UiState.Loading ||
        cartState is UiState.Loading
    // This latches to true the first time loading finishes and never goes back to false. Later
    // reloads, such as a retry, therefore keep the bottom bar and skip the full-screen spinner.
    // Because it uses remember, it resets if the screen is recreated.
    var isContentShown by remember { mutableStateOf(false) }
    // The initial value comes from the navigation argument, which may be an id or a slug. After a
    // tap it holds a category id. The value survives recreation, and later changes to
    // selectedCategoryIdOrSlug are ignored once a value is stored.
    var selectedCategory by rememberSaveable { mutableStateOf(selectedCategoryIdOrSlug) }
    // Categories whose unavailable items are shown. Membership is tested by matching either the id
    // or the slug.
    val expandedCategories = remember { mutableStateListOf<MenuUiModel>() }
    val expandedCount by remember { derivedStateOf { expandedCategories.size } }

    // The bottom bar appears only when content can show (not loading, or shown once before), the
    // menu has no error, there is at least one category and a store card exists.
    Scaffold(
        topBar = {
            StoreMenuTopAppBar(addressTopAppBarUiModel, onClickBack, onClickAddress)
        },
        bottomBar = {
            if ((!isLoading || isContentShown) &&
                menuState !is UiState.Error &&
                categories.isNotEmpty() &&
                storeCardUiModel != null
            ) {
                // The comparison uses BigDecimal.compareTo, so scale is ignored. For example, 0.00
                // is not greater than 0, which hides the bar, while 0.01 shows it.
                if (cartUiModel != null && cartUiModel.amount > BigDecimal.ZERO) {
                    // onGloballyPositioned sits before navigationBarsPadding in the chain, so the
                    // recorded height includes the navigation-bar inset. This makes the list's
                    // bottom padding cover both the bar and the inset.
                    ViewCartBottomBar(
                        cartUiModel = cartUiModel,
                        onClickViewCart = onClickViewCart,
                        modifier = Modifier
                            .background(AppTheme.colors.material.background)
                            .onGloballyPositioned { layoutCoordinates ->
                                bottomBarHeight = layoutCoordinates.size.height
                            }
                            .navigationBarsPadding()
                    )
                }
            }
        }
    ) { paddingValues ->
        AppModalBottomSheet { showBottomSheet, hideBottomSheet ->
            LaunchedEffect(isLoading) {
                // Loading going false at any point sets the latch. Loading becoming true again
                // leaves it set.
                if (!isLoading) isContentShown = true
            }
            when {
                // A menu error takes priority over everything else. Its button leads the user to
                // choose another store instead of retrying.
                menuState is UiState.Error -> StoreNotFoundPlaceHolder(
                    onClick = onClickChangeStore,
                    modifier = Modifier.padding(paddingValues)
                )

                // A missing store card only counts as not found once nothing is loading. While
                // loading, the list is still shown, without the card.
                storeCardUiModel == null && !isLoading -> StoreNotFoundPlaceHolder(
                    onClick = onRetryStoreInfo,
                    modifier = Modifier.padding(paddingValues)
                )

                else -> LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = paddingValues.calculateTopPadding()),
                    contentPadding = PaddingValues(
                        bottom = with(LocalDensity.current) {
                            (if (cartUiModel != null && cartUiModel.amount > BigDecimal.ZERO) bottomBarHeight else 0).toDp()
                        }
                    )
                ) {
                    // The card item is left out while storeCardUiModel is null, so category
                    // sections can render before store info arrives.
                    if (storeCardUiModel != null) {
                        item {
                            StoreMenuCardInfo(
                                storeCardUiModel,
                                fulfillmentMethod,
                                durationInMinutes,
                                onClickChangeStore
                            )
                        }
                    }
                    // The selection matches either id or slug. An unmatched value gives -1, which
                    // is raised to 0: a slug "drinks" that no category has selects the first
                    // category. An empty list also yields 0.
                    MenuListContent(
                        selectedIndex = categories
                            .indexOfFirst { it.id == selectedCategory || it.slug == selectedCategory }
                            .coerceAtLeast(0),
                        categories = categories,
                        expandedCategories = expandedCategories,
                        onClickCategory = { category -> selectedCategory = category.id },
                        onQuantityChange = onQuantityChange,
                        onClickProduct = { product, categoryId -> onClickItem(product, null, categoryId) },
                        onClickSearch = onNavigateToProductSearchScreen,
                        onCategoryDisplayed = { category ->
                            if (category.uiState is UiState.Error) {
                                // A category in error triggers the screen-wide retry instead of
                                // reloading only that category.
                                onRetryCategory()
                            } else {
                                // Non-error categories are always reported as visible. No false
                                // visibility is sent from this path.
                                onCategoryVisible(category, true)
                            }
                        },
                        showBottomSheet = showBottomSheet,
                        onDismissBottomSheet = hideBottomSheet,
                        onClickUnavailableSection = { category ->
                            if (expandedCategories.any { it.id == category.id || it.slug == category.slug }) {
                                // Clicking an expanded section collapses it by removing every
                                // entry that matches by id or slug. Clicking a collapsed one adds
                                // the category, toggling the section.
                                expandedCategories.removeAll { it.id == category.id || it.slug == category.slug }
                            } else {
                                expandedCategories.add(category)
                            }
                        }
                    )
                }
            }
        }
        // The overlay spinner appears only for the initial cart load: the cart is loading, the
        // menu is not, and content has never been shown. It is declared after the sheet host in
        // the Scaffold content.
        if (cartState is UiState.Loading && menuState !is UiState.Loading && !isContentShown) {
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                hasScrim = true
            )
        }
    }
}

/**
 * Both not-found cases share these visuals. Only the button action passed by the caller differs.
 */
@Composable
private fun StoreNotFoundPlaceHolder(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppPlaceholder(
        painterResource(R.drawable.store_not_found),
        stringResource(R.string.store_not_found_title),
        modifier,
        description = stringResource(R.string.store_not_found_description),
        buttonText = stringResource(R.string.store_not_found_button),
        onClickButton = onClick
    )
}

/**
 * Cart bar: a full-width primary button with the item count in a leading badge and the formatted
 * cart amount at the trailing end. The caller decides when it is shown.
 */
@Composable
fun ViewCartBottomBar(
    cartUiModel: StoreMenuCartUiModel,
    onClickViewCart: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The divider above the button separates the bar from the scrolling list behind it.
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
        PrimaryButton(
            stringResource(R.string.view_cart),
            onClickViewCart,
            Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.spacingLarge,
                    end = AppTheme.dimensions.spacingLarge,
                    top = AppTheme.dimensions.spacingXSmall,
                    bottom = AppTheme.dimensions.spacingSmall
                )
                .background(AppTheme.colors.material.surface),
            AppTheme.styles.button.primary,
            isFullWidth = true,
            leadingContent = {
                AppQuantityBadge(
                    cartUiModel.count.toString(),
                    colors = AppQuantityBadgeDefaults.themeColors.copy(
                        AppTheme.colors.secondary.main,
                        AppTheme.colors.neutral.white
                    )
                )
            },
            trailingContent = {
                Text(
                    text = cartUiModel.amount.toFormattedPrice(),
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.labelLarge
                )
            }
        )
    }
}

/**
 * Adds the sticky category header and every category section to the list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongParameterList")
private fun LazyListScope.MenuListContent(
    selectedIndex: Int,
    categories: List<MenuUiModel>,
    expandedCategories: List<MenuUiModel>,
    onClickCategory: (MenuUiModel) -> Unit,
    onQuantityChange: (MenuUiModel.Item.Product, Int) -> Unit,
    onClickProduct: (MenuUiModel.Item.Product, String) -> Unit,
    onClickSearch: () -> Unit,
    onCategoryDisplayed: (MenuUiModel) -> Unit,
    showBottomSheet: (@Composable () -> Unit) -> Unit,
    onDismissBottomSheet: () -> Unit,
    onClickUnavailableSection: (MenuUiModel) -> Unit,
) {
    // Opens the modal bottom sheet with one row per category, where the currently selected index
    // is shown in bold. Tapping a row closes the sheet first and then selects that category.
    val onClickShowCategories = {
        showBottomSheet {
            LazyColumn {
                itemsIndexed(categories) { index, category ->
                    Text(
                        text = category.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                onDismissBottomSheet()
                                onClickCategory(category)
                            }
                            .padding(AppTheme.dimensions.spacingLarge),
                        fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
    // The category header stays pinned at the top while the category sections scroll beneath it.
    // It gets the same selection and click handler as the sheet.
    stickyHeader(contentType = StickyHeaderContentType) {
        MenuCategory(onClickSearch, onClickShowCategories, selectedIndex, categories, onClickCategory)
    }
    // Sections are appended in category order, so the list order matches the indexes used for
    // selectedIndex.
    categories.forEachIndexed { index, category ->
        MenuSectionContent(
            index,
            category,
            categories,
            expandedCategories,
            onQuantityChange,
            onClickProduct,
            onCategoryDisplayed,
            onClickUnavailableSection
        )
    }
}

/**
 * Shows the store card with a favorite toggle that lives only in this composable, followed by a
 * divider.
 */
@Composable
private fun StoreMenuCardInfo(
    storeUiModel: StoreCardUiModel,
    fulfillmentMethod: FulfillmentMethod?,
    durationInMinutes: Int?,
    onClick: () -> Unit,
) {
    // Without a key, the initial isFavorite is read only on first composition. Later changes to
    // storeUiModel.isFavorite are ignored while this item stays composed.
    var isFavorite by remember { mutableStateOf(storeUiModel.isFavorite) }
    // A null favorite value is treated as false in the copy handed to the card.
    val storeUiModelCopy = storeUiModel.copy(isFavorite = isFavorite.orFalse())
    // The callback is remembered so StoreCard receives the same lambda instance across
    // recompositions. It only updates local state.
    val onStoreCardFavoriteButtonClicked =
        remember { { isFavoriteValue: Boolean -> isFavorite = isFavoriteValue } }

    StoreCard(
        storeUiModelCopy,
        fulfillmentMethod,
        durationInMinutes,
        onStoreCardFavoriteButtonClicked,
        onClick,
        Modifier.padding(
            start = AppTheme.dimensions.spacingLarge,
            end = AppTheme.dimensions.spacingLarge,
            top = AppTheme.dimensions.spacingLarge
        )
    )
    HorizontalDivider()
}

/**
 * Top bar showing the fulfillment address. A null model yields empty title, subtitle and address
 * label, and back navigation goes through the navigation icon.
 */
@Composable
private fun StoreMenuTopAppBar(
    store: AddressTopAppBarUiModel?,
    onClickBack: () -> Unit,
    onClickAddress: () -> Unit,
) {
    AppAddressTopAppBar(
        title = store?.title ?: "",
        subtitle = store?.subtitle ?: "",
        onClickAddress = onClickAddress,
        addressLabel = store?.addressLabel ?: "",
        styles = AppAddressTopAppBarDefaults.styles.copy(
            containerColor = AppTheme.colors.primary.container
        ),
        leadingIcon = {
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onClickBack,
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingMedium)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        }
    )
}

/**
 * Preview of the store menu content with sample data.
 */
@Composable
@Preview
private fun StoreMenuScreenPreview(
    @PreviewParameter(StoreMenuPreviewParameterProvider::class)
    previewData: StoreMenuPreviewParameterProvider.PreviewData
) {
    // The preview leaves selectedCategoryIdOrSlug at its null default, so the first category is
    // selected, and all callbacks are no-ops.
    RensavelTheme {
        StoreMenuScreenContent(
            storeCardState = previewData.storeCardState,
            menuState = previewData.menuState,
            cartState = previewData.cartState,
            storeCardUiModel = previewData.storeCardUiModel,
            addressTopAppBarUiModel = previewData.addressTopAppBarUiModel,
            categories = previewData.categories,
            cartUiModel = previewData.cartUiModel,
            fulfillmentMethod = null,
            durationInMinutes = null,
            onClickBack = {},
            onNavigateToProductSearchScreen = {},
            onClickItem = { _, _, _ -> },
            onClickChangeStore = {},
            onClickViewCart = {},
            onClickAddress = {},
            onRetryCategory = {},
            onCategoryVisible = { _, _ -> },
            onQuantityChange = { _, _ -> },
            onRetryStoreInfo = {}
        )
    }
}

/**
 * Adds one category header and its items. Unavailable items are listed only
 * when their section is expanded.
 */
@Suppress("LongParameterList", "LongMethod")
private fun LazyListScope.MenuSectionContent(
    categoryIndex: Int,
    category: MenuUiModel,
    categories: List<MenuUiModel>,
    expandedCategories: List<MenuUiModel>,
    onQuantityChange: (MenuUiModel.Item.Product, Int) -> Unit,
    onClickProduct: (MenuUiModel.Item.Product, String) -> Unit,
    onCategoryDisplayed: (MenuUiModel) -> Unit,
    onClickUnavailableSection: (MenuUiModel) -> Unit,
) {
    // The header item is keyed by category id, so ids must be unique across categories because
    // LazyColumn rejects duplicate keys. Item keys combine category id and item id, so the same
    // product can appear in two categories.
    item(key = category.id, contentType = CategoryContentType) {
        MenuCategoryItem(category, onCategoryDisplayed)
    }
    // Loading and Idle categories fall to the else branch and list all items unfiltered. An Error
    // category adds only its header.
    val uiState = category.uiState
    if (uiState !is UiState.Loading && uiState !is UiState.Idle) {
        if (uiState !is UiState.Error) {
            // Items are split by availability while keeping their original order within each
            // group.
            val availableItems = category.items.filter { it.isAvailable }
            val unavailableItems = category.items.filter { !it.isAvailable }
            availableItems.forEachIndexed { itemIndex, menuItem ->
                item(key = "${category.id}_${menuItem.id}", contentType = MenuItemContentType) {
                    StoreMenuItem(
                        menuItem,
                        categoryIndex == categories.lastIndex,
                        itemIndex == category.items.lastIndex,
                        onQuantityChange
                    ) { product -> onClickProduct(product, category.id) }
                }
            }
            // The unavailable-items toggle row appears only when at least one unavailable item
            // exists. For example, 3 available and 0 unavailable items add no toggle row.
            if (unavailableItems.isNotEmpty()) {
                // Expansion is matched by id or slug, the same rule used when the section is
                // toggled.
                val isExpanded = expandedCategories.any {
                    it.id == category.id || it.slug == category.slug
                }
                item(contentType = UnavailableSectionContentType) {
                    MenuUnavailableSection(isExpanded, onClick = { onClickUnavailableSection(category) })
                }
                // Collapsed sections add no item entries for unavailable products, so the section
                // collapses to just its toggle row.
                if (isExpanded) {
                    // Here the last-item flag is measured against unavailableItems.lastIndex, so
                    // the final unavailable product is the one flagged last.
                    unavailableItems.forEachIndexed { itemIndex, menuItem ->
                        item(key = "${category.id}_${menuItem.id}", contentType = MenuItemContentType) {
                            StoreMenuItem(
                                menuItem,
                                categoryIndex == categories.lastIndex,
                                itemIndex == unavailableItems.lastIndex,
                                onQuantityChange
                            ) { product -> onClickProduct(product, category.id) }
                        }
                    }
                }
            }
        }
    } else {
        // In Loading or Idle state every item is listed in order, with the last-item flag taken
        // from category.items.lastIndex.
        category.items.forEachIndexed { itemIndex, menuItem ->
            item(key = "${category.id}_${menuItem.id}", contentType = MenuItemContentType) {
                StoreMenuItem(
                    menuItem,
                    categoryIndex == categories.lastIndex,
                    itemIndex == category.items.lastIndex,
                    onQuantityChange
                ) { product -> onClickProduct(product, category.id) }
            }
        }
    }
}

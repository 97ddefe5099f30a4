/*
 * Shows a store search screen in which the keyword typed in the top bar goes to the view model,
 * and the view model's paged results fill a shared store list. Location and fulfillment method
 * reach the view model through effects keyed on each value, so a changed value is sent again.
 * SearchStoreScreen collects the flows and decides whether a store's menu opens or, for delivery,
 * the outside-radius dialog appears. SearchStoreScreenContent only renders and forwards callbacks.
 * Scrolling clears keyboard focus, and the not-found placeholder is withheld while the search
 * state is still initial.
 */
package ui.stores.search

import android.location.Location
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.resources.R
import app.store3.StoreItemUiModel
import app.store3.storeId
import app.store3.storeName
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.theme.withTextAlign
import app.ui.components.SearchTopAppBar
import app.util.openMapDirections as openMapAppWithDirections
import app.util.showToast
import app.brand.LocalBrandConfig
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.isDelivery
import app.state3.UiState
import app.state3.findUiState
import ui.components.StoreOutsideDeliveryRadiusDialog
import ui.stores.StoreListContent

/**
 * Holds all screen state and wires view-model flows and navigation callbacks into the stateless
 * content below.
 */
@Suppress("LongParameterList", "UnusedPrivateMember")
@Composable
fun SearchStoreScreen(
    location: Location?,
    fulfillmentMethod: FulfillmentMethod?,
    onNavigateUp: () -> Unit,
    onNavigateToStoreDetailsScreen: (storeId: String) -> Unit,
    onNavigateToStoreMenuScreen: (storeId: String) -> Unit,
    viewModel: SearchStoreViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val brandConfig = LocalBrandConfig.current
    // Paging items are collected from the same uiState flow that is later handed to findUiState,
    // so list contents and load state come from one source.
    val storeItems: LazyPagingItems<StoreItemUiModel> =
        viewModel.uiState.collectAsLazyPagingItems()
    val searchKeyword by viewModel.keyword.collectAsStateWithLifecycle()
    val storeDistances by viewModel.state.collectAsStateWithLifecycle()

    // rememberSaveable lets the dialog flag and the chosen store outlive activity recreation, as
    // long as their values can be saved.
    var isWithinRadiusDialogVisible by rememberSaveable { mutableStateOf(false) }
    var selectedStore by rememberSaveable { mutableStateOf<StoreItemUiModel?>(null) }

    // Delivery orders for a store outside its delivery radius show a dialog instead of proceeding.
    val onStoreSelected: (StoreItemUiModel, () -> Unit) -> Unit = { storeItem, onWithinRadius ->
        if (fulfillmentMethod.isDelivery() &&
            !storeItem.isDeliveryAvailableWithin(brandConfig.stores.nearbyStoreMeters)
        ) {
            // The store is recorded first so the dialog can show its name, and the navigation
            // callback is deliberately not run in this branch.
            selectedStore = storeItem
            isWithinRadiusDialogVisible = true
        } else {
            // Navigation goes ahead when the order is not delivery, or when the store delivers
            // within brandConfig.stores.nearbyStoreMeters.
            onWithinRadius()
        }
    }

    // Runs on first composition and again whenever location changes, so the view model always has
    // the latest value.
    LaunchedEffect(location) { viewModel.setLastLocation(location) }

    LaunchedEffect(fulfillmentMethod) { viewModel.setFulfillmentMethod(fulfillmentMethod) }

    // Both Order Now and View Menu pass through onStoreSelected. A false flag to
    // onStoreRadiusCheck would skip the check and open the menu directly.
    SearchStoreScreenContent(
        searchKeyword = searchKeyword,
        storeItems = storeItems,
        uiState = storeDistances.findUiState(viewModel.uiState),
        isWithinRadiusDialogVisible = isWithinRadiusDialogVisible,
        selectedStore = selectedStore,
        onKeywordChange = viewModel::onSearchKeywordChanged,
        onShowRadiusToast = { context.showToast(R.string.radius_toast_message) },
        onNavigateUp = onNavigateUp,
        onRetry = viewModel::searchCurrentKeyword,
        onNavigateToStoreDetails = onNavigateToStoreDetailsScreen,
        onOpenMapDirections = context::openMapAppWithDirections,
        onStoreClick = { storeItem ->
            onStoreSelected(storeItem) { onNavigateToStoreMenuScreen(storeItem.storeId) }
        },
        onStoreRadiusCheck = { isWithinRadius, storeItem ->
            if (isWithinRadius)
                onStoreSelected(storeItem) { onNavigateToStoreMenuScreen(storeItem.storeId) }
            else
                onNavigateToStoreMenuScreen(storeItem.storeId)
        },
        onDismissRadiusDialog = { isWithinRadiusDialogVisible = false },
    )
}

/**
 * Takes no state of its own beyond list scrolling, and everything else arrives as parameters and
 * callbacks.
 */
@Composable
private fun SearchStoreScreenContent(
    searchKeyword: String,
    storeItems: LazyPagingItems<StoreItemUiModel>,
    uiState: UiState,
    isWithinRadiusDialogVisible: Boolean,
    selectedStore: StoreItemUiModel?,
    onKeywordChange: (String) -> Unit,
    onShowRadiusToast: (withinRadius: Boolean) -> Unit,
    onNavigateUp: () -> Unit,
    onRetry: () -> Unit,
    onNavigateToStoreDetails: (storeId: String) -> Unit,
    onOpenMapDirections: (storeId: String) -> Unit,
    onStoreClick: (StoreItemUiModel) -> Unit,
    onStoreRadiusCheck: (Boolean, StoreItemUiModel) -> Unit,
    onDismissRadiusDialog: () -> Unit
) {
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    // derivedStateOf makes readers recompose only when scrolling starts or stops, not on every
    // scrolled frame.
    val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }

    // The effect restarts on each flip of isScrolling. Only the start of a scroll clears focus,
    // which hides the keyboard while the user browses results.
    LaunchedEffect(isScrolling) {
        if (isScrolling) {
            focusManager.clearFocus()
        }
    }

    // The dialog is drawn beside the Scaffold. Dismissing only hides it and leaves selectedStore
    // set. A null store shows an empty name.
    if (isWithinRadiusDialogVisible) {
        StoreOutsideDeliveryRadiusDialog(
            storeName = selectedStore?.storeName.orEmpty(),
            onDismiss = onDismissRadiusDialog,
        )
    }

    // The search bar's text is the keyword read back from the view model, so each typed character
    // makes a round trip through onKeywordChange before it appears.
    Scaffold(
        topBar = {
            SearchTopAppBar(
                text = searchKeyword,
                onClickBack = onNavigateUp,
                onQueryChange = onKeywordChange,
                onSearch = {},
                placeholder = stringResource(id = R.string.SearchBar_placeholder),
                onCloseSearch = {},
                leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) }
            )
        }
    ) { contentPadding ->
        val modifier = Modifier
            .padding(top = contentPadding.calculateTopPadding())
            .imePadding()

        // The modifier applies only the top content padding plus imePadding, so the list's bottom
        // stays above the keyboard. The full contentPadding is also passed on separately.
        StoreListContent(
            title = stringResource(id = R.string.Recent_Stores_Search_Results),
            stores = storeItems,
            paddingValues = contentPadding,
            onClickBack = onNavigateUp,
            onClickTryAgain = onRetry,
            onFavoriteCheckedChange = {},
            onClickDirections = onOpenMapDirections,
            onClickItem = onNavigateToStoreDetails,
            onClickOrderNow = onStoreClick,
            onClickViewMenu = { onStoreRadiusCheck(true, it) },
            modifier = modifier,
            state = listState,
            emptyContent = if (uiState == UiState.Init) null else {
                { StoresNotFoundPlaceholder() }
            }
        )
    }
}

/**
 * Supplies preview data through SearchStorePreviewParameterProvider inside RensavelTheme.
 */
@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Composable
private fun SearchStoreScreenPreview(
    @PreviewParameter(SearchStorePreviewParameterProvider::class)
    previewData: SearchStorePreviewParameterProvider.PreviewData
) {
    RensavelTheme {
        throw NullPointerException()
    }
}

/**
 * Shows a centred icon, a bold headline and a secondary message stacked vertically for an empty
 * search result.
 */
@Composable
private fun StoresNotFoundPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = AppTheme2.dimensions.horizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified leaves the drawable's own colours untinted. A null contentDescription
        // marks the icon as decorative for accessibility.
        Icon(
            painter = painterResource(id = R.drawable.ic_stores_not_found),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // The title is spaced from the icon by iconTextSpacing and uses the primary text colour.
        Text(
            text = stringResource(id = R.string.stores_not_found_title),
            modifier = Modifier.padding(top = AppTheme2.dimensions.iconTextSpacing),
            style = AppTheme2.typography.headline
                .bold()
                .withTextAlign(TextAlign.Center)
                .withColor(AppTheme2.colors.text.primary)
        )
        // The message gets vertical textSpacing on both sides and the dimmer secondary text
        // colour, so it reads as supporting text under the title.
        Text(
            text = stringResource(id = R.string.stores_not_found_message),
            modifier = Modifier.padding(vertical = AppTheme2.dimensions.textSpacing),
            style = AppTheme2.typography.body
                .regular()
                .withTextAlign(TextAlign.Center)
                .withColor(AppTheme2.colors.text.secondary)
        )
    }
}

/*
 * Renders the store locator screen, which switches between a paged list of stores and a map of
 * stores that can show an error placeholder. StoresScreen collects the store view model's flows
 * (paged results, map store list, mode, loading and error) and the selected store from the shared
 * HomeViewModel. It starts the first load and hands plain state plus callbacks to
 * StoresScreenContent. StoresScreenContent picks list or map content from storeListMode and sends
 * order and menu taps through a delivery-radius check, which can raise a dialog instead of
 * navigating. The list header holds a disabled, tap-only search bar that hides once the list
 * scrolls away from the top.
 */
package ui.stores

import android.content.Context
import android.location.Location
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Surface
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.theme3.RensavelTheme
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.isDelivery
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppSearchBar
import app.ui.components.AppSearchBarDefaults
import app.brand.LocalBrandConfig
import ui.components.StoreOutsideDeliveryRadiusDialog
import app.cart.HomeViewModel
import app.map2.toLatLng
import kotlinx.coroutines.flow.flowOf
import app.map2.MapConfiguration
import app.store3.StoreItemUiModel
import app.store3.storeId
import app.store3.storeName
import org.maplibre.android.geometry.LatLng
import app.storehours.rememberLazyListState
import app.resources.R
import app.theme.AppTheme
import app.util.openMapDirections
import app.util.showToast

/**
 * Binds the view models to the stateless content: every load request passes the selected store's
 * fulfillment method, which is null while no store is selected.
 */
@Composable
fun StoresScreen(
    mapConfiguration: MapConfiguration,
    initLocation: Location?,
    onShowLocationBottomSheet: () -> Unit,
    onClickSearchBox: () -> Unit,
    onClickItem: (String) -> Unit,
    onClickOrderNow: (String) -> Unit,
    onClickViewSelectedStoreMenu: (String) -> Unit,
    onClickBack: () -> Unit,
    appViewModel: HomeViewModel,
    viewModel: StoreListViewModel = hiltViewModel()
) {

    // The context lets onClickCall be bound as a method reference to openMapDirections further
    // down.
    val context: Context = LocalContext.current

    // The paging items feed list mode only, while storeList below feeds map mode only, so each
    // mode reads from its own flow.
    val lazyPagingStoreListData = viewModel.storeResultFlow.collectAsLazyPagingItems()
    val storeList by viewModel.storeListFlow.collectAsStateWithLifecycle()
    val storeListMode by viewModel.storeListModeFlow.collectAsStateWithLifecycle()
    val isLoading by viewModel.loading.collectAsStateWithLifecycle()
    val isError by viewModel.errorStateFlow.collectAsStateWithLifecycle()
    val selectedStore by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
    // This value is used both for every load request and for the delivery-radius check in
    // StoresScreenContent.
    val fulfillmentMethod = selectedStore?.fulfillmentMethod

    // Keyed on initLocation, so this runs on first composition and again whenever a different
    // location is passed in, but not when the fulfillment method changes.
    LaunchedEffect(initLocation) {
        // Passes false as the third argument, where the switch to list mode below passes true.
        viewModel.loadStores(initLocation, fulfillmentMethod, false)
        // With no location the stores still load with null, and the location bottom sheet is
        // opened so the user can supply one.
        if (initLocation == null) {
            onShowLocationBottomSheet()
        }
    }

    StoresScreenContent(
        loading = isLoading,
        error = isError,
        storeListMode = storeListMode,
        mapConfiguration = mapConfiguration,
        location = initLocation,
        lazyPagingStoreListData = lazyPagingStoreListData,
        storeList = storeList,
        fulfillmentMethod = fulfillmentMethod,
        onRetry = { viewModel.refreshLocation(initLocation, fulfillmentMethod) },
        onClickSearchBox = onClickSearchBox,
        onClickItem = onClickItem,
        onClickCall = context::openMapDirections,
        onClickOrderNow = onClickOrderNow,
        onClickViewSelectedStoreMenu = onClickViewSelectedStoreMenu,
        onMapLocationChanged = { viewModel.fetchStoresForMap(it, fulfillmentMethod) },
        onMarkerClicked = onClickItem,
        onModeChanged = { mode ->
            if (mode == StoreListMode.ListMode.Instance) {
                // Choosing list mode reloads the paged stores around the initial location.
                viewModel.loadStores(location = initLocation, fulfillmentMethod, true)
            } else {
                // Map mode fetches around the initial location converted to LatLng, or with null
                // when no location is known yet.
                viewModel.fetchStoresForMap(initLocation?.toLatLng(), fulfillmentMethod)
            }
        },
        onClickBack = onClickBack,
        onClickRecenter = onShowLocationBottomSheet
    )
}

/**
 * Stateless body of the screen: all data and actions arrive as parameters, which lets the preview
 * below drive it with fixed data.
 */
@Composable
private fun StoresScreenContent(
    loading: Boolean,
    error: Boolean,
    storeListMode: StoreListMode,
    mapConfiguration: MapConfiguration,
    location: Location?,
    lazyPagingStoreListData: LazyPagingItems<StoreItemUiModel>,
    storeList: List<StoreItemUiModel>,
    fulfillmentMethod: FulfillmentMethod?,
    onRetry: () -> Unit,
    onClickSearchBox: () -> Unit,
    onClickItem: (String) -> Unit,
    onClickCall: (String) -> Unit,
    onClickOrderNow: (String) -> Unit,
    onClickViewSelectedStoreMenu: (String) -> Unit,
    onMapLocationChanged: (center: LatLng) -> Unit,
    onMarkerClicked: (String) -> Unit,
    onModeChanged: (storeListMode: StoreListMode) -> Unit,
    onClickBack: () -> Unit,
    onClickRecenter: () -> Unit,
) {
    val context = LocalContext.current
    val brandConfiguration = LocalBrandConfig.current
    // One list state is built from the paging items and shared by the list and its search header,
    // so the header's visibility follows the list's scroll position.
    val lazyListState: LazyListState = lazyPagingStoreListData.rememberLazyListState()

    // Held with remember rather than rememberSaveable, so an open dialog and the tapped store are
    // lost when the activity is recreated.
    var showStoreOutsideDeliveryRadiusDialog by remember { mutableStateOf(false) }
    var tappedStoreItem by remember { mutableStateOf<StoreItemUiModel?>(null) }

    // For delivery, a store outside the delivery radius opens a dialog instead of continuing.
    val onStoreItemClick: (StoreItemUiModel, () -> Unit) -> Unit =
        { storeItem, onWithinRadius ->
            if (fulfillmentMethod.isDelivery() &&
                !storeItem.isDeliveryAvailableWithin(
                    brandConfiguration.stores.nearbyStoreMeters
                )
            ) {
                // The tapped store is kept so the dialog can show its name; in this branch
                // onWithinRadius is never invoked, so no navigation happens.
                tappedStoreItem = storeItem
                showStoreOutsideDeliveryRadiusDialog = true
            } else {
                // Non-delivery methods, and delivery stores within nearbyStoreMeters, go straight
                // on to the order or menu action.
                onWithinRadius()
            }
        }

    Scaffold(topBar = {
        AppCenterTopAppBar(
            title = stringResource(R.string.stores_title),
            styles = AppCenterTopAppBarDefaults.styles().let {
                // Copies the default bar styles and replaces only the title text colour.
                it.copy(titleTextStyle = it.titleTextStyle.copy(color = AppTheme.colors.nutral.primaryText))
            },
            navigationIcon = {
                if (storeListMode is StoreListMode.MapMode) {
                    IconButton(onClick = onRetry) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            },
            actions = {
                if (storeListMode is StoreListMode.ListMode) {
                    IconButton(onClick = onRetry) {
                        Icon(Icons.Filled.Place, contentDescription = null)
                    }
                } else {
                    IconButton(onClick = onRetry) {
                        Icon(Icons.AutoMirrored.Filled.List, contentDescription = null)
                    }
                }
            },
        )
    }, contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(
        NavigationBarDefaults.windowInsets), content = { contentPadding ->
        if (storeListMode == StoreListMode.ListMode.Instance) {
            // List mode is matched by equality with ListMode.Instance here, while the top bar uses
            // type checks.
            StoreListContent(
                title = stringResource(R.string.store_list_title),
                stores = lazyPagingStoreListData,
                paddingValues = contentPadding,
                onClickBack = onClickBack,
                onClickTryAgain = { onModeChanged(storeListMode) },
                onFavoriteCheckedChange = { context.showToast(R.string.toast_message) },
                onClickDirections = onClickCall,
                onClickItem = onClickItem,
                onClickOrderNow = { storeItem: StoreItemUiModel ->
                    onStoreItemClick(storeItem) { onClickOrderNow(storeItem.storeId) }
                },
                onClickViewMenu = { storeItem: StoreItemUiModel ->
                    onStoreItemClick(storeItem) {
                        // Order and menu taps in the list both go through the same delivery-radius
                        // gate before their store id is passed on.
                        onClickViewSelectedStoreMenu(storeItem.storeId)
                    }
                },
                modifier = Modifier.padding(top = contentPadding.calculateTopPadding()),
                state = lazyListState,
            ) {
                // The trailing lambda supplies the list's header, which is the collapsible search
                // placeholder.
                SearchBarPlaceHolder(lazyListState, onClickSearchBox)
            }
        } else {
            // The error flag is only consulted in map mode; list mode has its own try-again path
            // through onModeChanged.
            if (error) {
                // Try again calls onModeChanged with the current mode, and StoresScreen turns that
                // into a fresh map fetch around the initial location.
                StoresErrorPlaceholder(
                    onClickTryAgain = { onModeChanged(storeListMode) },
                    onClickBack = onClickBack,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                )
            } else {
                // The map takes the plain storeList, not the paging items. Favourite toggles here
                // do nothing, while the list shows a toast, and "search this area" sends the map's
                // centre to fetchStoresForMap.
                StoresMapView(
                    isLoading = loading,
                    storeList = storeList,
                    initialLocation = location,
                    mapConfiguration = mapConfiguration,
                    onFavoriteCheckedChange = { _: StoreItemUiModel, _: Boolean -> },
                    onClickDirections = onClickCall,
                    onClickOrderNow = { storeItem: StoreItemUiModel ->
                        onStoreItemClick(storeItem) {
                            // Same radius gate as in the list, so a delivery store outside the
                            // radius opens the dialog instead of ordering.
                            onClickOrderNow(storeItem.storeId)
                        }
                    },
                    onClickViewMenu = { storeItem: StoreItemUiModel ->
                        onStoreItemClick(storeItem) {
                            onClickViewSelectedStoreMenu(storeItem.storeId)
                        }
                    },
                    onClickViewDetails = onMarkerClicked,
                    onClickSearchThisArea = onMapLocationChanged,
                    onRequestLocation = onClickRecenter,
                    modifier = Modifier.padding(top = contentPadding.calculateTopPadding())
                )
            }
        }
    })

    // The dialog sits outside the Scaffold and draws over either mode. Dismissing it only clears
    // the flag, and the next outside-radius tap overwrites tappedStoreItem.
    if (showStoreOutsideDeliveryRadiusDialog) {
        StoreOutsideDeliveryRadiusDialog(
            tappedStoreItem?.storeName ?: "",
            { showStoreOutsideDeliveryRadiusDialog = false })
    }
}

/**
 * Each argument from ListPreviewProvider renders one combination of mode, loading, error and
 * fulfillment method. The paged list is built from the same static store list through
 * flowOf(PagingData.from(...)).
 */
@Preview
@Composable
private fun StoresScreenPreview(@PreviewParameter(ListPreviewProvider::class) data: ListPreviewProvider.ListArgument) {
    RensavelTheme {
        Surface {
            StoresScreenContent(
                loading = data.loading,
                error = data.error,
                mapConfiguration = MapConfiguration(""),
                storeListMode = data.storeListMode,
                location = data.location,
                lazyPagingStoreListData = flowOf(PagingData.from(data.storeList)).collectAsLazyPagingItems(),
                storeList = data.storeList,
                fulfillmentMethod = data.fulfillmentMethod,
                onRetry = {},
                onClickBack = {},
                onClickSearchBox = {},
                onClickCall = {},
                onClickItem = {},
                onClickOrderNow = {},
                onClickViewSelectedStoreMenu = {},
                onMapLocationChanged = {},
                onMarkerClicked = {},
                onModeChanged = {},
                onClickRecenter = {},
            )
        }
    }
}

/**
 * Row holding the app search bar with a search icon in front and a location icon at the end; its
 * typed text is kept locally and also forwarded to onSearch.
 */
@Composable
private fun StoresSearchBar(
    onSearchBoxExpandStateChange: (Boolean) -> Unit,
    onSearch: (String) -> Unit,
    onClickBack: (String) -> Unit,
    onClickSearchBox: () -> Unit,
    onClickLocation: () -> Unit,
    modifier: Modifier = Modifier,
    searchQuery: String? = null,
    enabled: Boolean = true,
    styles: AppSearchBarDefaults.Styles = AppSearchBarDefaults.styles(),
) {
    // Seeded from searchQuery only on the first composition and saved across recreation; later
    // changes to searchQuery do not reset it.
    var query by rememberSaveable { mutableStateOf(searchQuery ?: "") }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
    ) {
        // onQueryChange updates the local query before forwarding it, so the field shows what was
        // typed, and the search action is routed to onClickBack with the current text.
        AppSearchBar(
            text = query,
            onFocusChange = onSearchBoxExpandStateChange,
            onQueryChange = {
                query = it
                onSearch(it)
            },
            onSearch = { onClickBack(it) },
            modifier = Modifier.weight(1f),
            style = styles,
            enabled = enabled,
            clickable = true,
            onClick = onClickSearchBox,
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = { Icon(Icons.Filled.LocationOn, contentDescription = null) },
        )
    }
}

/**
 * Search header that is shown only while the list is at its top; a tap on the disabled bar runs
 * onClickLocation, which StoresScreenContent binds to onClickSearchBox.
 */
@Composable
private fun SearchBarPlaceHolder(
    listState: ScrollableState,
    onClickLocation: () -> Unit
) {
    val context = LocalContext.current
    // Wrapping the check in derivedStateOf means recomposition happens only when the list reaches
    // or leaves its top, not on every scroll offset change.
    val verticalScrollPosition by remember {
        derivedStateOf { !listState.canScrollBackward }
    }
    // Expands from the top, starting at 1 px height, over 200 ms, and shrinks over 200 ms when the
    // list scrolls down.
    AnimatedVisibility(
        verticalScrollPosition,
        enter = expandVertically(
            animationSpec = tween(200),
            expandFrom = Alignment.Top,
            initialHeight = { 1 }
        ),
        exit = shrinkVertically(
            animationSpec = tween(200)
        )
    ) {
        // The bar is disabled, so it works as a button: a tap runs onClickLocation, while the
        // search action and the location callback only show a toast.
        StoresSearchBar(
            styles = AppSearchBarDefaults.styles().copy(
                textFieldStyle = AppTheme.styles.textField.primary
            ),
            modifier = Modifier.padding(
                start = AppTheme.dimensions.screenPadding,
                top = AppTheme.dimensions.screenPadding,
                end = AppTheme.dimensions.screenPadding,
                bottom = AppTheme.dimensions.sectionSpacing
            ),
            onSearchBoxExpandStateChange = { },
            onSearch = { },
            onClickBack = {
                context.showToast(R.string.toast_message)
            },
            onClickSearchBox = onClickLocation,
            onClickLocation = { context.showToast(R.string.toast_message) },
            enabled = false,
        )
    }
}

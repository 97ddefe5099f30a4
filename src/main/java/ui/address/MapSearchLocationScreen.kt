/*
 * Shows a screen for searching for a location and choosing an address, after which the view model
 * picks a store for it. The stateful entry point collects the view model's flows, passes the
 * initial location and keyword, and forwards the selected address through onLocationSelected. A
 * stateless content composable draws everything from its parameters, which lets the preview drive
 * it. Tapping an address clears focus and starts store selection for delivery. While that
 * selection is loading, a progress indicator covers the content.
 */
package ui.address

import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.withColor
import app.ui.components.AppDialog
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.CardState
import app.ui.components.SearchTopAppBar
import app.util.collectAsEffect
import app.brand.LocationItemUiModel
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import app.state3.UiState
import app.state3.findUiState
import ui.components.VerticalButtonDialog
import ui.components.VerticalButtonDialogDefaults

/**
 * MapSearchLocationScreen is used to search for a location,
 * and once a location is selected, a store is selected for that address.
 *
 * @param lastLocation - If available, pass in the user's current location.
 * @param keyword - If available, pass in a keyword to search for initially.
 * @param onLocationSelected - Callback with the address once a store has been selected for it.
 * @param onClickBack - Callback when the back button is clicked.
 * @param viewModel - The ViewModel for managing the state and logic of the screen.
 */

@Composable
fun MapSearchLocationScreen(
    lastLocation: Location?,
    keyword: String?,
    onLocationSelected: (AddressModel) -> Unit,
    onClickBack: () -> Unit,
    viewModel: StoreSearchViewModel = hiltViewModel(),
) {
    // Each flow is collected with collectAsStateWithLifecycle, so collection pauses while the
    // lifecycle is below STARTED and any change recomposes the screen.
    val query by viewModel.getSearchText().collectAsStateWithLifecycle()
    val searchState by viewModel.getSearchState().collectAsStateWithLifecycle()
    val locations by viewModel.getResultStores().collectAsStateWithLifecycle()
    // This one state value is queried twice below with findUiState, once per flow, so results
    // loading and selection loading can be shown separately.
    val selectionUiState by viewModel.state.collectAsStateWithLifecycle()
    val showOutOfDelivery by viewModel.getTopAddressesVisible().collectAsStateWithLifecycle()
    val showUnavailableStore by viewModel.getMoreAddressesVisible().collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState()

    // Closing the keyboard once the list starts scrolling
    val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
    // The effect restarts each time isScrolling changes. Focus is cleared only on the
    // false-to-true change, so the end of a scroll does nothing.
    LaunchedEffect(isScrolling) {
        if (isScrolling) {
            focusManager.clearFocus()
        }
    }

    // This is keyed only on lastLocation. A new keyword with the same location does not reach the
    // view model until lastLocation changes.
    LaunchedEffect(lastLocation) {
        // The location is set before the keyword, so the view model has the location when it
        // receives the keyword.
        viewModel.setLastLocation(lastLocation)
        viewModel.setKeyword(keyword)
    }

    // The lambda runs for each address the store-selection flow emits, so the caller learns of an
    // address only after a store has been chosen for it.
    viewModel.getStoreSelected().collectAsEffect { address ->
        onLocationSelected(address)
    }

    // This lambda is built on every recomposition. Each click asks for a delivery store for the
    // tapped address, and duplicate taps trigger repeated requests.
    val onAddressClicked: (AddressModel) -> Unit = {
        // Closing the keyboard on an item click
        focusManager.clearFocus()
        viewModel.selectStoreForAddress(it, FulfillmentMethod.DELIVERY)
    }

    // The arguments are positional and must match the parameter order of
    // MapSearchLocationScreenContent. The last three lambdas line up with onDismissOutOfDelivery,
    // onDismissUnavailableStore and onSwitchToPickup.
    MapSearchLocationScreenContent(
        query,
        selectionUiState.findUiState(viewModel.getResultStores()),
        selectionUiState.findUiState(viewModel.getStoreSelected()),
        listState,
        searchState,
        locations,
        showOutOfDelivery,
        showUnavailableStore,
        onAddressClicked,
        onClickBack,
        { viewModel.setSearchText(it) },
        { viewModel.searchCurrentKeyword() },
        { viewModel.hideTopAddressesPrompt() },
        { viewModel.hideMoreAddressesPrompt() },
        { viewModel.hideMoreAddressesPrompt() }
    )
}

/**
 * Holds no state of its own. Every value and callback comes in as a parameter, so the screen can
 * be previewed or tested with fixed data.
 */
@Composable
fun MapSearchLocationScreenContent(
    searchQuery: String,
    searchResultUiState: UiState,
    addressSelectionUiState: UiState,
    lazyListState: LazyListState,
    searchError: CardState,
    searchResultLocationList: List<LocationItemUiModel>,
    showOutOfDelivery: Boolean,
    showUnavailableStore: Boolean,
    onClickLocationItem: (AddressModel) -> Unit,
    onClickBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    onClickTryAgain: () -> Unit,
    onDismissOutOfDelivery: () -> Unit,
    onDismissUnavailableStore: () -> Unit,
    onSwitchToPickup: () -> Unit
) {
    // imePadding shrinks the content area when the keyboard opens, so the results and placeholder
    // stay above it.
    Scaffold(
        modifier = Modifier
            .background(AppTheme2.colors.background.primary)
            .systemBarsPadding()
            .imePadding(),
        topBar = {
            SearchTopAppBar(
                searchQuery,
                onClickBack,
                onQueryChange,
                {},
                placeholder = stringResource(R.string.search_location_title),
                onCloseSearch = {},
                searchTrailingIcon = {}
            )
        },
        content = { padding ->
            if (showOutOfDelivery) {
                // The confirm button and dismissing the dialog both call onDismissOutOfDelivery,
                // so this dialog has only one outcome.
                AppDialog(
                    title = stringResource(R.string.store_unavailable_title),
                    message = stringResource(R.string.out_of_delivery_message),
                    primaryButtonText = stringResource(R.string.dialog_confirm),
                    painter = painterResource(R.drawable.ic_store_unavailable),
                    onPrimaryClick = onDismissOutOfDelivery,
                    showCloseIcon = true,
                    onDismiss = onDismissOutOfDelivery
                )
            }

            if (showUnavailableStore) {
                // The dialog is drawn in its own if block, apart from the out-of-delivery dialog,
                // so both can appear at once when both flags are true. Its default close icon is
                // replaced with the store-unavailable drawable.
                VerticalButtonDialog(
                    title = stringResource(R.string.store_unavailable_title),
                    primaryButtonText = stringResource(R.string.switch_to_pickup),
                    primaryButtonOnClick = onSwitchToPickup,
                    onClose = onDismissUnavailableStore,
                    content = {},
                    styles = VerticalButtonDialogDefaults.styles().copy(closeIcon = R.drawable.ic_store_unavailable)
                )
            }

            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The choice is based only on the query text. Any non-empty query shows the
                // results area, even before a search has run.
                if (searchQuery.isEmpty()) {
                    SearchInitialStatePlaceholder(modifier = Modifier.fillMaxSize())
                } else {
                    // The modifier is passed last, by position, after the named arguments.
                    LocationSearchResultContent(
                        lazyListState = lazyListState,
                        searchResultUiState = searchResultUiState,
                        searchError = searchError,
                        searchResultLocationList = searchResultLocationList,
                        onClickLocationItem = onClickLocationItem,
                        onClickTryAgain = onClickTryAgain,
                        Modifier.fillMaxSize()
                    )
                }

                // The indicator is drawn after the content in the same Box, so it covers the list.
                // It appears only while the selection state is exactly UiState.Loading.
                if (addressSelectionUiState == UiState.Loading) {
                    AppPrimaryCircularProgressIndicator(Modifier.fillMaxSize())
                }
            }
        }
    )
}

/**
 * Runs once for each parameter set from SearchLocationPreviewProvider, and all callbacks do
 * nothing.
 */
@Preview(showBackground = true)
@Composable
private fun MapSearchLocationScreenPreview(
    @PreviewParameter(SearchLocationPreviewProvider::class)args: SearchLocationPreviewProvider.Params
) {
    // The content is wrapped in a theme so the AppTheme2 colours and dimensions used inside
    // resolve as they do at runtime.
    RensavelTheme {
        MapSearchLocationScreenContent(
            args.query,
            args.resultsUiState,
            args.selectionUiState,
            rememberLazyListState(),
            args.searchState,
            args.searchResultLocationList,
            args.showOutOfDelivery,
            args.showUnavailableStore,
            {},
            {},
            {},
            {},
            {},
            {},
            {})
    }
}

/**
 * Shown while the query is empty. The column centres an image, a title and a description across
 * the full width.
 */
@Composable
private fun SearchInitialStatePlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme2.dimensions.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image's content description is the title string, so screen readers announce the same
        // text as the title shown below it.
        Image(
            painter = painterResource(R.drawable.ic_search_location),
            contentDescription = stringResource(R.string.search_location_title),
            Modifier.size(AppSizes.placeholderImageSize)
        )
        // The title uses bold titleMedium in the primary text colour, with small spacing above and
        // medium spacing below to separate it from the description.
        Text(
            stringResource(R.string.search_location_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = AppTheme2.dimensions.spacingSmall,
                    bottom = AppTheme2.dimensions.spacingMedium
                ),
            textAlign = TextAlign.Center,
            style = withColor(bold(AppTheme2.typography.titleMedium), AppTheme2.colors.text.primary))
        // The description uses bodyMedium in the secondary text colour and is centred across the
        // full width.
        Text(
            stringResource(R.string.search_location_description),
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = withColor(AppTheme2.typography.bodyMedium, AppTheme2.colors.text.secondary))
    }
}

/*
 * Shows a paged list of stores the user can switch to, with a back button, a trailing item driven
 * by load state, and a dialog for stores out of delivery range. ChangeStoreScreen reads the
 * selected store's estimated route time from the shared view model and asks ChangeStoreViewModel
 * to fetch stores once when the screen first appears. It collects two paging streams: list UI
 * models to display and store detail models to hand to the caller. A click carries only a row
 * index, and onStoreItemClicked reads that same index from both streams, so the two must stay
 * aligned position for position. A nullable string in saveable state holds the store name shown by
 * the out-of-range dialog.
 */
package changestore

import android.location.Location
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import config.AppConfig
import config.LocalAppConfig
import app.cart.HomeViewModel
import com.dalnotec.template.core.model.EstimatedRouteTimeModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.isDelivery
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.components.AppCenterTopAppBarDefaults as AppTopAppBarDefaults
import app.theme.AppTheme
import app.theme.withTextAlign
import app.resources.R
import ui.components.StoreOutsideDeliveryRadiusDialog
import ui.stores.StoreItem
import app.store3.FulfillmentOption
import app.store3.StoreItemUiModel
import app.store3.getTagStyles
import app.theme.normal as regular
import app.theme.semiBold
import app.theme.withColor
import app.theme3.RensavelTheme

@Preview
@Composable
private fun ChangeStoreScreenPreview() {
    RensavelTheme {
        throw NullPointerException()
    }
}

/**
 * Connects the view models to the stateless content; location may be null and is passed to
 * fetchStores as is.
 */
@Composable
fun ChangeStoreScreen(
    location: Location?,
    onClickBack: () -> Unit,
    fulfillmentMethod: FulfillmentMethod,
    onClickStoreItem: (StoreDetailModel) -> Unit,
    appViewModel: HomeViewModel,
    viewModel: ChangeStoreViewModel = hiltViewModel(),
) {
    val config = LocalAppConfig.current
    // Collected with lifecycle awareness; the value is null until a store is selected, and then
    // estimatedRouteTimeModel is null too.
    val currentStoreFulfillmentOptionUiState =
        appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
    val estimatedRouteTimeModel: EstimatedRouteTimeModel? =
        currentStoreState(currentStoreFulfillmentOptionUiState)?.estimatedRouteTime

    // Reads location, route time and fulfillment method from the current composition, so the try
    // again lambda built on a later recomposition fetches with the latest values.
    fun refreshRoute() {
        viewModel.fetchStores(
            location = location,
            estimatedRouteTimeModel = estimatedRouteTimeModel,
            fulfillmentMethod = fulfillmentMethod,
        )
    }

    // Keyed on Unit, so the fetch runs once when the screen enters composition; later changes to
    // location, fulfillmentMethod or the selected store's route time do not fetch again unless the
    // user taps try again.
    LaunchedEffect(Unit) {
        refreshRoute()
    }

    // Row index i in this stream must describe the same store as index i in storeDetailItems,
    // because a click looks up both by position.
    val storeItemUiModel = viewModel.storeItems.collectAsLazyPagingItems()
    val storeDetailItemUiModel = viewModel.storeDetailItems.collectAsLazyPagingItems()
    // Null means no dialog and a store name means the dialog is open; rememberSaveable keeps that
    // value across recomposition.
    val errorMessage = rememberSaveable { createErrorState() }
    val message = getErrorMessage(errorMessage)
    // The dialog stays up until dismissal writes null back.
    if (message != null) {
        StoreOutsideDeliveryRadiusDialog(
            storeName = message,
            onDismiss = { clearErrorMessage(errorMessage) },
        )
    }

    ChangeStoreScreenContent(
        storeItemUiModel = storeItemUiModel,
        onClickBack = onClickBack,
        onClickSearch = { noOp() },
        onClickItem = {
            onStoreItemClicked(
                storeItemUiModel = storeItemUiModel,
                config = config,
                fulfillmentMethod = fulfillmentMethod,
                storeDetailItemUiModel = storeDetailItemUiModel,
                onClickStoreItem = onClickStoreItem,
                errorMessage = errorMessage,
                index = it,
            )
        },
        onClickTryAgain = { refreshRoute() },
    )
}

@Composable
fun ChangeStoreScreenContent(
    storeItemUiModel: LazyPagingItems<StoreItemUiModel>,
    onClickBack: () -> Unit,
    onClickSearch: () -> Unit,
    onClickItem: (Int) -> Unit,
    onClickTryAgain: () -> Unit,
) {
    Scaffold(
        topBar = { ChangeStoreTopAppBar(onClickBack = onClickBack, onClickSearch = onClickSearch) },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
            contentPadding = PaddingValues(bottom = innerPadding.calculateBottomPadding()),
        ) {
            // Reading an index through the paging items also tells Paging which position is in
            // view, which is what prompts it to load further pages.
            items(storeItemUiModel.itemCount) { index ->
                val item = storeItemUiModel[index]
                // A null item is a placeholder for a position that has not loaded yet, so nothing
                // is drawn for it.
                if (item != null) {
                    Column(
                        modifier = Modifier
                            .clickable(onClick = { onClickItem(index) })
                            .padding(
                                start = AppTheme.dimensions.spacingLarge,
                                top = AppTheme.dimensions.spacingSmall,
                                end = AppTheme.dimensions.spacingLarge,
                            ),
                    ) {
                        StoreItem(
                            uiModel = item,
                            tagStyles = item.storeStatus.getTagStyles(),
                            modifier = Modifier
                                .padding(bottom = AppTheme.dimensions.spacingMedium),
                        )
                        // Draws a divider under every loaded row except the last; with 5 items,
                        // rows 0 to 3 get one and row 4 does not.
                        if (index < storeItemUiModel.itemSnapshotList.size - 1) {
                            HorizontalDivider()
                        }
                    }
                }
            }

            // Trailing item that reflects the paging load state
            val refreshState = storeItemUiModel.loadState.refresh
            val appendState = storeItemUiModel.loadState.append
            // The first matching branch wins, so at most one trailing item is added and refresh
            // state outranks append state; if nothing matches, such as an idle append with more
            // pages left, no trailing item appears.
            when {
                // Fills the visible area with a spinner during an initial or repeated refresh.
                refreshState is LoadState.Loading -> {
                    item {
                        Box(
                            modifier = Modifier.fillParentMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
                // A failed refresh with nothing to show becomes a full placeholder: the primary
                // action refetches and the secondary one goes back.
                refreshState is LoadState.Error && storeItemUiModel.itemCount == 0 -> {
                    item {
                        val errorStyle = AppErrorPlaceholderDefaults.styles().copy(
                            headerColor = AppTheme.colors.text.primary,
                        )
                        AppErrorPlaceholder(
                            modifier = Modifier.fillParentMaxSize(),
                            onPrimaryClick = onClickTryAgain,
                            onSecondaryClick = onClickBack,
                            styles = errorStyle,
                        )
                    }
                }
                // When a refresh fails but earlier rows remain, those rows stay visible and only a
                // footer reports the error.
                refreshState is LoadState.Error && storeItemUiModel.itemCount != 0 -> {
                    item { ChangeStoreErrorFooter() }
                }
                // A page is being appended, so a spinner only as wide as the list sits below the
                // loaded rows.
                appendState is LoadState.Loading -> {
                    item {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
                appendState is LoadState.Error -> {
                    item { ChangeStoreErrorFooter() }
                }
                // Shown only when no more pages exist; the text depends on whether any store
                // loaded at all.
                appendState.endOfPaginationReached -> {
                    item {
                        val text = if (storeItemUiModel.itemSnapshotList.isNotEmpty()) {
                            stringResource(R.string.no_more_stores)
                        } else {
                            "No store near you"
                        }
                        val textStyle = AppTheme.typography.body.regular().withTextAlign(TextAlign.Center)
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = AppTheme.dimensions.spacingExtraLarge),
                            text = text,
                            color = AppTheme.colors.text.secondary,
                            style = textStyle,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shared by the refresh-with-rows and append error branches and drawn in the theme's error color.
 */
@Composable
private fun ChangeStoreErrorFooter(modifier: Modifier = Modifier) {
    val textStyle = AppTheme.typography.body.regular().withTextAlign(TextAlign.Center)
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = AppTheme.dimensions.spacingExtraLarge),
        text = "Loading next page error",
        color = AppTheme.colors.status.error,
        style = textStyle,
    )
}

/**
 * Shows the title from resources and a back arrow that calls onClickBack.
 */
@Composable
private fun ChangeStoreTopAppBar(
    onClickBack: () -> Unit,
    onClickSearch: () -> Unit,
) {
    AppCenterTopAppBar(
        title = stringResource(R.string.change_store),
        styles = AppTopAppBarDefaults.styles().copy(
            titleTextStyle = AppTheme.typography.title.semiBold().withColor(AppTheme.colors.text.primary),
        ),
        navigationIcon = {
            IconButton(onClick = onClickBack) {
                // The null content description leaves the icon without a spoken label.
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )

}

// A delivery store the selected address is out of range for opens a dialog instead of being selected
private fun onStoreItemClicked(
    storeItemUiModel: LazyPagingItems<StoreItemUiModel>,
    config: AppConfig,
    fulfillmentMethod: FulfillmentMethod,
    storeDetailItemUiModel: LazyPagingItems<StoreDetailModel>,
    onClickStoreItem: (StoreDetailModel) -> Unit,
    errorMessage: MutableState<String?>,
    index: Int,
) {
    // A click on a row whose item is still null is ignored.
    val item = storeItemUiModel[index] ?: return

    // Null when no address is selected.
    val addressId = config.selectedAddress?.id
    // For a method where isDelivery() is false, the range check is skipped and the store is always
    // passed on.
    if (fulfillmentMethod.isDelivery() && !item.canDeliverTo(addressId)) {
        // Opens the dialog with the store's name and returns before onClickStoreItem, so the
        // selection does not change.
        setErrorMessage(errorMessage, item.name)
        return
    }

    // If the detail stream has not loaded this index yet, the click does nothing.
    val storeDetailItem = storeDetailItemUiModel[index] ?: return
    onClickStoreItem(storeDetailItem)
}

/**
 * Reading State.value during composition subscribes the caller, so the screen recomposes when the
 * selected store changes.
 */
private fun currentStoreState(state: State<FulfillmentOption?>): FulfillmentOption? {
    return state.value
}

/**
 * Starts at null, so no dialog shows on first display.
 */
private fun createErrorState(): MutableState<String?> {
    return mutableStateOf(null)
}

private fun getErrorMessage(errorMessage: MutableState<String?>): String? {
    return errorMessage.value
}

/**
 * Writing the value recomposes readers, which opens or closes the dialog.
 */
private fun setErrorMessage(errorMessage: MutableState<String?>, message: String?) {
    errorMessage.value = message
}

/**
 * Setting null is what closes the dialog.
 */
private fun clearErrorMessage(errorMessage: MutableState<String?>) {
    setErrorMessage(errorMessage, null)
}

/**
 * Passed as the search callback, so that action does nothing.
 */
private fun noOp() {}

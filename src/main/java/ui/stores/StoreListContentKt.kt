/*
 * Renders a paged list of stores, choosing the whole screen from the Paging refresh state: a
 * full-screen spinner while loading, an error placeholder on failure, or a LazyColumn once loaded.
 * The loaded list is built by LazyListScope extensions in a fixed order: optional header, title
 * row, one row per store, then a footer that follows the append state. Row callbacks pass from
 * StoreListContent down to each StoreItem unchanged, so the caller owns navigation and favorite
 * handling. A preview feeds two fixed stores through a flow of PagingData.
 */
package ui.stores

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.CardState
import app.ui.components.SearchErrorPlaceHolder
import app.theme.AppTheme
import app.errors2.BadArgumentException as SearchException
import kotlinx.collections.immutable.immutableListOf
import kotlinx.coroutines.flow.flowOf
import app.store3.StoreItemUiModel
import app.store3.storeId
import app.store3.StoreHours
import java.time.DayOfWeek
import java.time.LocalTime
import app.store3.getTagStyles
import app.theme.bold
import app.theme.normal as regular
import app.theme.withTextAlign as withAlign
import app.theme.withColor
import app.theme3.RensavelTheme

/**
 * Stateless entry point driven entirely by the LazyPagingItems passed in. modifier and state apply
 * only to the loaded list, not to the spinner or error states. emptyContent and headerContent each
 * become a single lazy item when given.
 */
@Composable
fun StoreListContent(
    title: String,
    stores: LazyPagingItems<StoreItemUiModel>,
    paddingValues: PaddingValues,
    onClickBack: () -> Unit,
    onClickTryAgain: () -> Unit,
    onFavoriteCheckedChange: (Boolean) -> Unit,
    onClickDirections: (String) -> Unit,
    onClickItem: (String) -> Unit,
    onClickOrderNow: (StoreItemUiModel) -> Unit,
    onClickViewMenu: (StoreItemUiModel) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    emptyContent: (@Composable LazyItemScope.() -> Unit)? = null,
    headerContent: (@Composable LazyItemScope.() -> Unit)? = null,
) {
    // Only the refresh state picks the screen. Failures or loading of later pages come through the
    // append state and are drawn inside the list by addLoadStateItem, so rows already loaded stay
    // visible.
    when (val loadState = stores.loadState.refresh) {
        LoadState.Loading -> {
            AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxSize())
        }

        is LoadState.Error -> {
            // A BadArgumentException, imported here as SearchException, shows the invalid-keyword
            // search card. Every other error shows the generic store placeholder with back and
            // retry actions. Both retry through onClickTryAgain.
            when (loadState.error) {
                is SearchException -> SearchErrorPlaceHolder(
                    error = CardState.InvalidKeyword(),
                    modifier = Modifier.fillMaxSize(),
                    onClick = onClickTryAgain,
                )

                else -> StoresErrorPlaceholder(
                    onClickTryAgain = onClickTryAgain,
                    onClickBack = onClickBack,
                    modifier = Modifier.padding(paddingValues)
                )
            }
        }

        is LoadState.NotLoading -> {
            // Only the bottom part of paddingValues becomes content padding, so the last rows can
            // scroll clear of the bottom inset. Top padding is not applied here.
            LazyColumn(
                contentPadding = PaddingValues(bottom = paddingValues.calculateBottomPadding()),
                state = state,
                modifier = modifier,
            ) {
                // With zero items only emptyContent is emitted, or nothing if it is null. Header,
                // title and footer are skipped, so an empty result never shows the end-of-list
                // text.
                if (stores.itemCount == 0) {
                    emptyContent?.let { item(content = it) }
                } else {
                    headerContent?.let { item(content = it) }
                    titleItem(title)
                    storeListItems(
                        stores = stores,
                        onFavoriteCheckedChange = onFavoriteCheckedChange,
                        onClickDirections = onClickDirections,
                        onClickItem = onClickItem,
                        onClickOrderNow = onClickOrderNow,
                        onClickViewMenu = onClickViewMenu,
                    )
                    // The footer is added after the store rows, so it always sits at the bottom of
                    // the loaded pages.
                    addLoadStateItem(stores)
                }
            }
        }
    }
}

/**
 * Adds one full-width bold title row above the store rows.
 */
private fun LazyListScope.titleItem(title: String) {
    item {
        Text(
            text = title,
            style = AppTheme.typography.title.bold().withColor(AppTheme.colors.text.primary),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimensions.paddingSmall, horizontal = AppTheme.dimensions.paddingLarge)
        )
    }
}

private fun LazyListScope.storeListItems(
    stores: LazyPagingItems<StoreItemUiModel>,
    onFavoriteCheckedChange: (Boolean) -> Unit,
    onClickDirections: (String) -> Unit,
    onClickItem: (String) -> Unit,
    onClickOrderNow: (StoreItemUiModel) -> Unit,
    onClickViewMenu: (StoreItemUiModel) -> Unit,
) {
    items(
        count = stores.itemCount,
    ) { index ->
        val item = stores[index]
        // Indexing stores lets Paging see which positions are being read, which can trigger
        // loading of the next page. A null entry, such as a placeholder not yet loaded, renders
        // nothing for that slot.
        item?.let {
            Column(
                modifier = Modifier.clickable { onClickItem(it.storeId) }
            ) {
                // The top gap depends on whether the store has images. With one image URL the gap
                // is paddingSmall; with an empty list it is the larger paddingMedium.
                Spacer(
                    modifier = Modifier.height(
                        if (it.storeImageUrlList.isNotEmpty()) {
                            AppTheme.dimensions.paddingSmall
                        } else {
                            AppTheme.dimensions.paddingMedium
                        }
                    )
                )
                // Tag styling for the row is derived from the store's status value, such as a day
                // schedule or an unavailable schedule.
                val tagStyles = it.storeStatus.getTagStyles()
                // StoreItem's address click goes to onClickDirections and its directions click to
                // onClickViewMenu. The order click passes the whole model to onClickOrderNow,
                // while the row click above passes only storeId.
                StoreItem(
                    uiModel = it,
                    tagStyles = tagStyles,
                    onFavoriteChange = onFavoriteCheckedChange,
                    onAddressClick = onClickDirections,
                    onDirectionsClick = { onClickViewMenu(it) },
                    onOrderClick = { onClickOrderNow(it) },
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingSmall))
                // Divider between items, none after the last one
                if (index < stores.itemSnapshotList.lastIndex) {
                    // If three items are loaded, lastIndex is 2, so rows 0 and 1 get a divider.
                    // Once another page appends, row 2 gains one too, because lastIndex grows.
                    HorizontalDivider()
                }
            }
        }
    }
}

private fun LazyListScope.addLoadStateItem(
    stores: LazyPagingItems<StoreItemUiModel>,
) {
    // The append state maps to the footer. An error gives a text-only footer, loading gives a
    // padded spinner, and a finished list gives the end message. NotLoading with more pages still
    // available adds no item.
    when (val loadState = stores.loadState.append) {
        is LoadState.Error -> {
            item {
                StoresErrorFooter(
                    modifier = Modifier.padding(AppTheme.dimensions.paddingLarge),
                )
            }
        }

        LoadState.Loading -> {
            item {
                AppPrimaryCircularProgressIndicator(
                    modifier = Modifier.padding(AppTheme.dimensions.paddingLarge)
                )
            }
        }

        is LoadState.NotLoading -> {
            // The end message appears only when Paging reports that no further pages exist.
            if (loadState.endOfPaginationReached) {
                item {
                    Text(
                        text = "No more stores found",
                        style = AppTheme.typography.body.regular()
                            .withColor(AppTheme.colors.text.primary),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppTheme.dimensions.paddingLarge)
                    )
                }
            }
        }
    }
}

/**
 * Wraps AppErrorPlaceholder so that the primary action retries and the secondary action goes back.
 * It starts from the default styles and overrides only the header and caption colors.
 */
@Composable
fun StoresErrorPlaceholder(
    onClickTryAgain: () -> Unit, onClickBack: () -> Unit, modifier: Modifier = Modifier
) {
    AppErrorPlaceholder(
        modifier = modifier,
        onPrimaryClick = onClickTryAgain,
        onSecondaryClick = onClickBack,
        styles = AppErrorPlaceholderDefaults.styles().copy(
            headerColor = AppTheme.colors.text.emphasis, captionColor = AppTheme.colors.text.primary
        )
    )
}

/**
 * Footer for a failed next-page load, shown in the error color. It has no click handler, so
 * retrying has to come from elsewhere.
 */
@Composable
private fun StoresErrorFooter(
    modifier: Modifier = Modifier
) {
    Text(
        text = "Loading next page error",
        style = AppTheme.typography.body.regular()
            .withAlign(TextAlign.Center)
            .withColor(AppTheme.colors.feedback.error),
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = AppTheme.dimensions.paddingMedium)
    )
}

/**
 * Design-time preview inside the app theme with no-op callbacks and zero padding.
 */
@Preview(showBackground = true)
@Composable
private fun StoreListContentPreview(
    @PreviewParameter(
        provider = MapPreviewProvider::class
    ) item: MapPreviewProvider.MapArgument
) {
    RensavelTheme {
        // A single static PagingData wrapped in a flow gives the list two fixed stores with no
        // source for further pages. Both stores have image URLs, so both rows use the smaller top
        // gap.
        val storeList = flowOf(
            value = PagingData.from(
                listOf(
                    StoreItemUiModel(
                        id = "1",
                        name = "Store 1",
                        storeStatus = StoreHours.DaySchedule(DayOfWeek.MONDAY, LocalTime.of(21, 0), false),
                        distanceInMeters = 1.5 * 1000,
                        address = "",
                        isFavorite = true,
                        storeImageUrlList = immutableListOf("https://example.com/store1.jpg"),
                        isDeliveryAvailable = true,
                        location = null,
                        selectedFulfillmentMethod = null,
                        estimatedDurationInMinutes = null,
                    ),
                    StoreItemUiModel(
                        id = "2",
                        name = "Store 2",
                        storeStatus = StoreHours.ScheduleUnavailable(DayOfWeek.TUESDAY, LocalTime.of(9, 0)),
                        distanceInMeters = 2.0 * 1000,
                        address = "",
                        isFavorite = false,
                        storeImageUrlList = immutableListOf("https://example.com/store2.jpg"),
                        isDeliveryAvailable = true,
                        location = null,
                        selectedFulfillmentMethod = null,
                        estimatedDurationInMinutes = null,
                    )
                )
            )
        )
        // Only the required arguments and a full-size modifier are set. Without emptyContent or
        // headerContent, the list starts directly with the title row.
        StoreListContent(
            title = "Top picks near you",
            stores = storeList.collectAsLazyPagingItems(),
            onClickTryAgain = {},
            onClickBack = {},
            paddingValues = PaddingValues(0.dp),
            onFavoriteCheckedChange = {},
            onClickDirections = {},
            onClickItem = {},
            onClickOrderNow = {},
            onClickViewMenu = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}

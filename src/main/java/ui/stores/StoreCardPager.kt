/*
 * Shows a horizontally swipeable row of store cards, or a single placeholder card when the list is
 * empty. The pager tracks transitions of its scroll-in-progress flag and reports a page change as
 * a store change only when a user scroll has just started. Each card lays out name, status and
 * hours, distance and delivery text, address and action buttons. Each card forwards clicks to the
 * caller's callbacks, passing the whole item, the store id or the address.
 */
package ui.stores

import app.store3.StoreItemUiModel
import app.store3.storeId
import app.store3.storeName
import app.store3.createDistanceAndEstimatedDeliveryTimeString
import ui.address.AddressPreviewProvider
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.theme.normal as asCardBody
import app.theme.bold as asCardTitle
import app.typography.plus
import ecommerce.menu.store.StoreStatusAndServiceHours
import app.resources.R.string as AppStrings

/**
 * The callers' callbacks are the only outputs. onStoreChange fires when a swipe settles on a new
 * page, and the others are forwarded unchanged to each StoreCard. A caller may pass its own
 * PagerState to control or observe the page.
 */
@Composable
fun StoreCardPager(
    itemList: List<StoreItemUiModel>,
    onStoreChange: (StoreItemUiModel) -> Unit,
    onFavoriteCheckedChange: (StoreItemUiModel, Boolean) -> Unit,
    onClickDirections: (String) -> Unit,
    onClickOrderNow: (StoreItemUiModel) -> Unit,
    onClickViewMenu: (StoreItemUiModel) -> Unit,
    onClickViewDetails: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: PagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f
    ) {
        // The page count is read from itemList, so a page index is always a valid index into the
        // list it came from.
        itemList.size
    }
) {
    // Holds each value the scroll flag has taken since the last reported store change, oldest
    // first. For example, [false, true] means the pager was at rest and a scroll has begun.
    var interactions by remember {
        mutableStateOf(listOf<Boolean>())
    }
    // derivedStateOf means the effect below restarts only when isScrollInProgress actually flips,
    // not on every scroll frame.
    val scrollStatus by remember {
        derivedStateOf {
            state.isScrollInProgress
        }
    }

    // This runs on first composition and on every flip of the flag, so the list alternates false
    // and true entries as scrolls start and stop.
    LaunchedEffect(key1 = scrollStatus) {
        interactions = interactions.toMutableList().apply { add(scrollStatus) }
    }

    // Neither the page-change effect nor the pager is set up for an empty list, so
    // currentItemList[page] is only read while items exist.
    if(itemList.isNotEmpty()) {

        // The effect outlives a new list or callback while the pager state stays, so it reads the
        // latest of both.
        val currentItemList by rememberUpdatedState(itemList)
        val currentOnStoreChange by rememberUpdatedState(onStoreChange)

        // The effect is keyed on the pager state, so it keeps one collector per state instead of
        // restarting on every recomposition. Trace: the list is [false], a drag makes it [false,
        // true], and currentPage then moves to 2. The check passes, so itemList[2] is reported and
        // the list is cleared. When the scroll stops, the list becomes [false] again.
        LaunchedEffect(key1 = state) {
            snapshotFlow { state.currentPage }.collect { page ->
            if(interactions.size > 1
                    && interactions[interactions.lastIndex] 					// current
                    && !interactions[interactions.lastIndex - 1] 				// swipe started
            ) {
                // The page change is only forwarded while a scroll that began from rest is still
                // running. A page change without that start-then-scroll pair is not reported.
                currentOnStoreChange(currentItemList[page])
                // Clearing the list stops further page changes in the same scroll from reporting
                // again until the flag goes false and then true once more.
                interactions = emptyList()
            }
        }}

        // Horizontal content padding lets neighbouring cards peek in at the edges, and pageSpacing
        // sets the gap between them.
        HorizontalPager(
            state = state,
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                horizontal = AppTheme.dimensions.horizontalPadding,
                vertical = 0.dp
            ),
            pageSpacing = AppTheme.dimensions.itemSpacing,
            verticalAlignment = Alignment.CenterVertically,
            pageContent = { page ->
                StoreCard(
                    item = itemList[page],
                    onFavoriteCheckedChange = onFavoriteCheckedChange,
                    onClickDirections = onClickDirections,
                    onClickOrderNow = onClickOrderNow,
                    onClickViewMenu = onClickViewMenu,
                    onClickViewDetails = onClickViewDetails,
                )
            }
        )
    } else {
        // The same modifier is used here as on the pager, so the placeholder takes the pager's
        // place in the caller's layout.
        EmptyStoreCard(modifier)
    }

}

/**
 * Uses the same horizontal padding and bottom spacing as the pager cards, so the placeholder lines
 * up with where a card would sit.
 */
@Composable
private fun EmptyStoreCard(
    modifier: Modifier = Modifier,
) {
    val shape = AppTheme.shapes.materialShapes.medium
    Surface(
        modifier = modifier.padding(
            start = AppTheme.dimensions.horizontalPadding,
            end = AppTheme.dimensions.horizontalPadding,
            top = 0.dp,
            bottom = AppTheme.dimensions.itemSpacing
        ),
        shape = shape,
        content = { EmptyCardContent() }
    )
}

/** The card shown while no store is listed: the no-store icon and title. */
@Composable
private fun EmptyCardContent() {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier.padding(AppTheme.dimensions.cardPadding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(app.resources.R.drawable.noStoreIcon),
            contentDescription = null,
        )
        Text(stringResource(AppStrings.noStoreTitle), style = AppTheme.typography.body.asCardBody())
    }
}

/**
 * A tap anywhere on the card reports item.storeId to onClickViewDetails. The buttons in
 * StoreActions report through the other callbacks.
 */
@Composable
private fun StoreCard(
    item: StoreItemUiModel,
    onFavoriteCheckedChange: (StoreItemUiModel, Boolean) -> Unit,
    onClickDirections: (String) -> Unit,
    onClickOrderNow: (StoreItemUiModel) -> Unit,
    onClickViewMenu: (StoreItemUiModel) -> Unit,
    onClickViewDetails: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .padding(bottom = AppTheme.dimensions.itemSpacing)
            .clickable { onClickViewDetails.invoke(item.storeId) },
        shape = AppTheme.shapes.materialShapes.medium,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            //Left aligned stuff
            Column(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = AppTheme.dimensions.cardPadding
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The outer column has no horizontal padding, so the title sets its own. Its start
                // value is cardPadding on either layout direction, because the padding is
                // symmetric. Its end uses titleEndPadding, and a long name is cut to one line with
                // an ellipsis.
                Text(
                    modifier = Modifier.padding(
                        start = PaddingValues(horizontal = AppTheme.dimensions.cardPadding)
                            .calculateLeftPadding(LocalLayoutDirection.current),
                        end = AppTheme.dimensions.titleEndPadding
                    ),
                    text = item.storeName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1, softWrap = false,
                    style = AppTheme.typography.title.asCardTitle() + AppTheme.colors.colorScheme.onSurface
                )

                Spacer(Modifier.height(AppTheme.dimensions.smallSpacing))

                Column(
                    modifier = Modifier.padding(PaddingValues(horizontal = AppTheme.dimensions.cardPadding)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    StoreStatusAndServiceHours(item.storeStatus)
                    Spacer(Modifier.height(AppTheme.dimensions.smallSpacing))

                    // The localized label is resolved here in composition and handed to the item's
                    // extension, which builds the combined distance and delivery string.
                    val distanceTime = item.createDistanceAndEstimatedDeliveryTimeString(
                        stringResource(AppStrings.estimatedDelivery)
                    )

                    // With softWrap false, text breaks only at explicit line breaks in
                    // distanceTime. Any single line that is too long is ellipsized, and at most
                    // two lines show.
                    Text(
                        distanceTime,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        minLines = 1,
                        style = AppTheme.typography.body.asCardBody() + AppTheme.colors.colorScheme.onSurfaceVariant,
                        softWrap = false
                    )
                    Text(
                        item.address,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body.asCardBody() + AppTheme.colors.colorScheme.primary,
                        softWrap = false
                    )
                    Spacer(Modifier.height(AppTheme.dimensions.cardPadding))
                    // The order button passes the whole item to onClickOrderNow, and the details
                    // button passes it to onClickViewMenu. Directions passes only the address
                    // string, and the store status is passed through for the actions to use.
                    StoreActions(
                        storeHours = item.storeStatus,
                        onNavigate = { onClickOrderNow.invoke(item) },
                        onDetails = { onClickViewMenu.invoke(item) },
                        onDirections = { onClickDirections.invoke(item.address) },
                    )
                }
            }//Left aligned stuff
        }
    }

}


//region Preview Content
@Preview
@Composable
private fun StoreCardPagerPreview(
    @PreviewParameter(provider = AddressPreviewProvider::class) storePreviewParams: AddressPreviewProvider.StorePreviewParams
) {
    // The preview wraps its content in the theme and a gray Surface. The provider parameter is
    // received but not read.
    RensavelTheme {
        Surface(
            color = Color.Gray
        ) {
            throw NullPointerException()
        }
    }
}
//end region Preview Content

/*
 * Renders location search results in a lazily scrolled list, showing a loading placeholder, an
 * error placeholder or clickable result rows. LocationSearchResultContent hosts a LazyColumn with
 * scroll state supplied by the caller and hands its contents to buildLocationList.
 * buildLocationList picks one branch from the UI state, the result list and the error card state.
 * When a result row is tapped, its model is turned into an AddressModel and passed to the caller's
 * callback, so selection handling stays outside this code.
 */
package ui.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.ui.components.AppLocationItem
import app.ui.components.AppLocationItemDefaults
import app.ui.components.CardState
import app.ui.components.SearchErrorPlaceHolder

import app.brand.LocationItemUiModel
import app.brand.toAddressModel

import com.dalnotec.template.core.model.AddressModel

import app.state3.UiState

/**
 * The caller owns lazyListState, so it can keep or observe the scroll position; every choice of
 * which items appear is made in buildLocationList.
 */
@Composable
fun LocationSearchResultContent(
    lazyListState: LazyListState,
    searchResultUiState: UiState,
    searchError: CardState,
    searchResultLocationList: List<LocationItemUiModel>,
    onClickLocationItem: (AddressModel) -> Unit,
    onClickTryAgain: () -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        state = lazyListState
    ) {
        buildLocationList(
            searchResultUiState = searchResultUiState,
            searchResultLocationList = searchResultLocationList,
            searchError = searchError,
            onClickTryAgain = onClickTryAgain,
            onClickLocationItem = onClickLocationItem
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun LocationSearchResultContentPreview(
    @PreviewParameter(AddressPreviewProvider::class) previewParameter: AddressPreviewProvider.AddressPreview
) {
    RensavelTheme {
        Modifier.fillMaxSize()
        rememberLazyListState()
        throw NullPointerException()
    }
}

/**
 * Draws one result in a top-start Column, with a fixed leading drawable and a padded divider below
 * the item.
 */
@Composable
private fun SearchResultItem(
    locationItem: LocationItemUiModel,
    onClickLocationItem: (AddressModel) -> Unit
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val painter = painterResource(DrawableIds.ImageIdStartGps)
        val values = AppLocationItemDefaults
        // The default styles are copied and only the colors, the description style and a one-line
        // description limit are overridden.
        AppLocationItem(
            locationItemUiModel = locationItem,
            leadingIcon = painter,
            onClick = { onClickLocationItem(locationItem.toAddressModel()) },
            styles = values.styles().copy(
                titleTextColor = AppTheme.colors.text.primary,
                descriptionTextStyle = AppTheme.typography.bodyMedium,
                descriptionTextColor = AppTheme.colors.text.secondary,
                descriptionTextMaxLines = 1,
                noteTextColor = AppTheme.colors.text.secondary
            )
        )
        HorizontalDivider(
            modifier = Modifier.padding(
                horizontal = AppTheme.dimensions.pageHorizontalPadding
            )
        )
    }
}

/**
 * The branches take precedence in order: loading first, then an empty list, then the results.
 */
private fun LazyListScope.buildLocationList(
    searchResultUiState: UiState,
    searchResultLocationList: List<LocationItemUiModel>,
    searchError: CardState,
    onClickTryAgain: () -> Unit,
    onClickLocationItem: (AddressModel) -> Unit,
) {
    // Loading wins even when an older list is still non-empty, so starting a new search replaces
    // the shown results with the placeholder.
    if (searchResultUiState is UiState.Loading) {
        item(content = LocationSearchResultLambdas.loadingPlaceholderLambda)
    } else if (searchResultLocationList.isEmpty()) {
        // An empty list with CardState.None adds no items at all, which leaves the column blank.
        if (searchError != CardState.None) {
            item {
                // fillParentMaxSize makes the placeholder fill the LazyColumn's viewport, and its
                // retry action calls onClickTryAgain.
                SearchErrorPlaceHolder(
                    searchError,
                    Modifier.fillParentMaxSize(),
                    onClickTryAgain
                )
                HorizontalDivider(
                    modifier = Modifier.padding(
                        horizontal = AppTheme.dimensions.pageHorizontalPadding
                    )
                )
            }
        }
    } else {
        // A non-empty list is shown even if searchError is set, because the error only appears in
        // the empty-list branch.
        items(searchResultLocationList) { locationItem ->
            SearchResultItem(locationItem, onClickLocationItem)
        }
    }
}

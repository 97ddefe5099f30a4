/*
 * Wraps a caller-built paged lazy list with optional pull-to-refresh and picks at most one status
 * item (initial loader, full-screen error, append progress, append error, empty or end-reached)
 * from the Paging load states. The content slot receives a LazyListScope builder that the caller
 * must run inside its own lazy list for that item to appear. A local refreshing flag is set by the
 * pull gesture, passed out through onRefreshingChange and cleared when isRefreshing turns false. A
 * refresh error takes over the screen only when there is no data; otherwise the error is passed to
 * showError and the list stays.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui.contentcard

import app.theme.AppTheme
import app.theme.ComposeTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.storehours.toLoadState
import app.storehours.showError
import app.state3.UiState

/**
 * isDataNotEmpty and isListNotEmpty share the same default but serve different checks: the first
 * decides whether a refresh error replaces the list, the second whether the end-reached footer is
 * shown.
 */
@Composable
fun <T: Any> ScreenPagingDataContent(
    dataList: LazyPagingItems<T>,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshState? = null,
    isRefreshing: Boolean = dataList.toLoadState() is UiState.Loading,
    isDataNotEmpty: () -> Boolean = { dataList.itemCount > 0 },
    isListNotEmpty: () -> Boolean = { dataList.itemCount > 0 },
    isPullToRefreshEnabled: Boolean = true,
    onRetry: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onRefreshingChange: (Boolean) -> Unit = {},
    loadingContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillParentMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    },
    progressContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    },
    errorContent: @Composable LazyItemScope.() -> Unit = {
        AppErrorPlaceholder(
            modifier = Modifier.fillParentMaxSize(),
            onPrimaryClick = onRetry,
            onSecondaryClick = onClickBack,
            styles = AppErrorPlaceholderDefaults.styles().copy(
                headerColor = AppTheme.colors.placeholder.iconColor,
                captionColor = AppTheme.colors.placeholder.messageColor
            )
        )
    },
    appendErrorContent: @Composable () -> Unit = {},
    endReachedContent: @Composable () -> Unit = {},
    emptyContent: @Composable LazyItemScope.() -> Unit,
    content: @Composable (LazyListScope.() -> Unit) -> Unit,
){
    val context = LocalContext.current
    // Tracks only refreshes started by the pull gesture, so a load the caller starts on its own
    // does not drive the indicator.
    var refreshing by remember {
        mutableStateOf(false)
    }

    // Reset the local pull flag once the caller reports that loading has finished.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing == false){
            refreshing = false
        }
    }

    // Also runs on first composition, so onRefreshingChange(false) is called once before any pull.
    LaunchedEffect(refreshing) {
        onRefreshingChange.invoke(refreshing)
    }

    // Example: refresh is Error with 0 items, so this is true and errorContent fills the screen;
    // with 5 items it is false, the list stays and the error goes to showError.
    val refreshFailed = dataList.loadState.refresh is LoadState.Error && isDataNotEmpty().not()

    // The gesture is removed while the full-screen error shows, so retrying there goes through
    // errorContent's primary action (onRetry).
    val refreshModifier = if (state != null && isPullToRefreshEnabled && !refreshFailed){
        modifier.pullToRefresh(
            isRefreshing = refreshing,
            state = state
        ) {
            // Set before onRefresh so the indicator keeps spinning until the caller reports
            // isRefreshing as false.
            refreshing = true
            onRefresh()
        }
    } else {
        modifier
    }


    Box(
        modifier = refreshModifier,
        contentAlignment = Alignment.TopStart
    ){

        // A failed refresh that still has items to show is only reported, not shown in place of the list.
        LaunchedEffect(dataList.loadState.refresh) {
            // Uses the refreshFailed value from the composition in which the refresh state
            // changed, so an error already shown full-screen is not reported again.
            if (refreshFailed.not()){
                (dataList.loadState.refresh as? LoadState.Error)?.error?.let { error ->
                    error.showError(context)
                }
            }
        }

        content {
            // The branches are checked in order and at most one item is added. The !refreshing
            // check keeps the full-size loader from appearing under the pull indicator when a
            // pulled refresh has no items yet.
            if (dataList.loadState.refresh is LoadState.Loading && dataList.itemCount == 0 && !refreshing) {
                item { loadingContent() }
            } else if (refreshFailed) {
                item { errorContent() }
            } else if (dataList.loadState.append is LoadState.Loading) {
                item { progressContent() }
            } else if (dataList.loadState.append is LoadState.Error) {
                item { appendErrorContent() }
            } else if (dataList.loadState.append.endOfPaginationReached) {
                // With 0 items emptyContent is shown. With items present but isListNotEmpty false,
                // no status item is added.
                if (dataList.itemCount == 0) {
                    item { emptyContent() }
                } else if (isListNotEmpty()) {
                    item { endReachedContent() }
                }
            }
        }

        // Same condition as refreshModifier, so the indicator appears only when the gesture is
        // attached.
        if (state != null && isPullToRefreshEnabled && !refreshFailed) {

            // Driven by refreshing, not isRefreshing.
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                color = AppTheme.colors.material.primary,
                containerColor = AppTheme.colors.material.surface
            )
        }
    }
}

@Composable
@Preview
private fun ScreenPagingDataContentPreview(
    @PreviewParameter(ScreenPagingDataContentPreviewProvider::class)
    data: ScreenPagingDataContentPreviewProvider.PreviewData
){
    ComposeTheme {
        Surface {

            // Supplies only the required loadingContent and emptyContent slots; every other
            // parameter keeps its default.
            ScreenPagingDataContent<Any>(
                onClickBack = { },
                dataList = TODO(""),
                loadingContent = {

                },
                emptyContent = {

                }
            ) {

            }
        }
    }
}

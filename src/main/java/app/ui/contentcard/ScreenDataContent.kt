/*
 * Renders one screen from a UiState: nothing for Init, a loading view, an error view, or the
 * caller's content, with optional pull-to-refresh around the content. A local pullRefreshLoading
 * flag is set when the user pulls and cleared when isLoading turns false, so a pull-triggered
 * reload keeps the content visible instead of switching to the loading view. When content is shown
 * for an Error state, its throwable is reported through showError each time the state changes.
 */
package app.ui.contentcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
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

import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.state3.UiState
import app.storehours.showError

/**
 * isLoading defaults to whether uiState is Loading, but callers may pass their own value; only its
 * switch to false ends a pull refresh.
 */
@Composable
fun ScreenDataContent(
    uiState: UiState,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier,
    pullToRefreshState: (PullToRefreshState)? = null,
    isLoading: Boolean = uiState is UiState.Loading,
    // Returning true shows the content instead of the error placeholder.
    showContentOnError: () -> Boolean = { false },
    pullToRefreshEnabled: Boolean = true,
    onRetry: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onLoadingChanged: (Boolean) -> Unit = {},
    loadingContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    },
    errorContent: @Composable () -> Unit = {
        AppErrorPlaceholder(
            onPrimaryClick = onRetry,
            onSecondaryClick = onClickBack,
            styles = AppErrorPlaceholderDefaults.styles().copy(
                headerColor = AppTheme.colors.text.primary,
                captionColor = AppTheme.colors.text.secondary
            )
        )
    },
    content: @Composable (state: UiState) -> Unit
) {
    val context = LocalContext.current
    // remember keeps the flag across recompositions; it is true only between a pull and the next
    // time isLoading is false.
    var pullRefreshLoading by remember { mutableStateOf(false) }

    // The effect restarts on every change of isLoading, and a change to true does nothing here; it
    // also runs on first composition, so an initial false reports onLoadingChanged(false) once.
    LaunchedEffect(isLoading) {
        if (!isLoading) {
            pullRefreshLoading = false
            onLoadingChanged(false)
        }
    }

    when {
        // Init draws nothing, not even the pull indicator.
        uiState is UiState.Init -> {}

        // While a pull-to-refresh reload runs, the content stays visible.
        uiState is UiState.Loading && !pullRefreshLoading -> loadingContent()

        // If showContentOnError returns true, an Error falls through to the else branch: content
        // is drawn and the throwable is reported below.
        uiState is UiState.Error && !showContentOnError() -> errorContent()

        else -> {
            val contentModifier =
                if (pullToRefreshState != null && pullToRefreshEnabled) {
                    // The flag is set before onRefresh, so the Loading state that follows keeps
                    // the content instead of showing loadingContent.
                    modifier.pullToRefresh(
                        isRefreshing = pullRefreshLoading,
                        state = pullToRefreshState,
                        onRefresh = {
                            pullRefreshLoading = true
                            onLoadingChanged(true)
                            onRefresh()
                        }
                    )
                } else modifier

            Box(
                modifier = contentModifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Keyed on uiState, so the error is reported again only when a state unequal to
                // the previous one arrives.
                LaunchedEffect(uiState) {
                    if (uiState is UiState.Error) {
                        uiState.throwable?.let { it.showError(context) }
                    }
                }

                content(uiState)

                // Drawn after the content, so the indicator sits above it at the top centre of the
                // Box.
                if (pullToRefreshState != null && pullToRefreshEnabled) {
                    PullToRefreshDefaults.Indicator(
                        state = pullToRefreshState,
                        isRefreshing = pullRefreshLoading,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = AppTheme.colors.colorScheme.surface,
                        color = AppTheme.colors.colorScheme.primary
                    )
                }
            }
        }
    }

}

@Preview
@Composable
private fun ScreenDataContentPreview(
    @PreviewParameter(AddressInfoPreviewProvider::class)
    addrInfo: AddressInfoPreviewProvider.AddressInfo
) {
    ComposeTheme {
        Surface {
            throw NullPointerException()
        }
    }
}

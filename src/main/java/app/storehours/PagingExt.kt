/*
 * Maps a paging list's load state to UiState and supplies a list state that keeps the scroll
 * position while the paged items are briefly empty. While the list is empty, a saved index records
 * the last first-visible item; once items return, the list scrolls back there once.
 */
package app.storehours

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.launch
import app.state3.UiState

private inline fun createIndexState() = mutableIntStateOf(0)

// Remembers the first visible index and restores a state at the previous position
private fun restoreScrollState(index: MutableIntState, previous: LazyListState): LazyListState {
    index.intValue = previous.firstVisibleItemIndex
    return LazyListState(previous.firstVisibleItemIndex, previous.firstVisibleItemScrollOffset)
}

/**
 * Refresh outranks append: append is read only when refresh is neither loading nor failed, and
 * prepend is never checked.
 */
fun LazyPagingItems<*>.toLoadState() =
    when (val refresh = loadState.refresh) {
        is LoadState.Loading -> UiState.Loading
        is LoadState.Error -> UiState.Error(refresh.error)
        else -> when (val append = loadState.append) {
            is LoadState.Loading -> UiState.Loading
            is LoadState.Error -> UiState.Error(append.error)
            else -> UiState.Success
        }
    }

@Composable
fun <T : Any> LazyPagingItems<T>.rememberLazyListState(): LazyListState {
    val previous = androidx.compose.foundation.lazy.rememberLazyListState()

    val index = rememberSaveable { createIndexState() }
    val scope = rememberCoroutineScope()

    val state = if (itemCount == 0) {
        rememberSaveable(
            saver = LazyListState.Saver,
        ) { restoreScrollState(index, previous) }
    } else {
        // Index 0 needs no scroll, and an index at or past itemCount has no item yet; for example,
        // a saved 15 with 20 items scrolls to item 15.
        if (index.intValue in 1..<itemCount) {
            LaunchedEffect(Unit) {
                scope.launch {
                    previous.animateScrollToItem(index.intValue, previous.firstVisibleItemScrollOffset)
                    // Reset so that later recompositions do not scroll again.
                    index.intValue = 0
                }
            }
        }

        previous
    }

    return state
}

/*
 * Jumps a lazy list to its first item without animation, so it must be called from a coroutine.
 */
package app.orders.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun loadStateScrollEffect(state: LazyListState) {
    state.scrollToItem(0)
}

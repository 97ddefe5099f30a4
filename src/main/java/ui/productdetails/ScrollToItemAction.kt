/*
 * A suspending action that animates the given LazyListState to bring the item at the stored index
 * into view.
 */
package ui.productdetails

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToItemAction(
    private val state: LazyListState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the scroll animation finishes.
        state.animateScrollToItem(index)
    }
}

package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * LazyColumn item for Most Popular section.
 */
private class MostPopularListItem(
    private val items: kotlin.collections.List<HashMap<String?, Any?>>,
    private val onItemClick: (HashMap<String?, Any?>) -> kotlin.Unit,
) {
    @Composable
    fun invoke(p0: LazyItemScope) {
            // Passes the items and the click callback through as they are; the scope parameter
            // goes unused.
            MostPopularList(
                items = items,
                onItemClick = onItemClick
            )
        }
}

package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * LazyColumn item for Categories section.
 */
private class CategoryListItem(
    private val items: kotlin.collections.List<HashMap<String?, Any?>>,
    private val onItemClick: (HashMap<String?, Any?>) -> kotlin.Unit,
    private val onMoreClick: () -> kotlin.Unit,
) {
    @Composable
    fun invoke(p0: LazyItemScope) {
            // Passes the items and both callbacks through unchanged; the lazy item scope parameter
            // is not used.
            CategoryItemList(
                items = items,
                onItemClick = onItemClick,
                onMoreClick = onMoreClick
            )
        }
}

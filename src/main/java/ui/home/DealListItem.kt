package ui.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.resources.R.string as ResourceIds
import app.util.openScreen

/**
 * LazyColumn item for Deals section (full-width).
 */
private class DealListItem(
    private val items: kotlin.collections.List<Map<String, Any?>>,
    private val onItemClick: (Map<String, Any?>) -> kotlin.Unit,
    private val context: android.content.Context,
) {
    @Composable
    fun invoke(p0: LazyItemScope) {
            DealList(
                items = items,
                onItemClick = onItemClick,
                onViewAll = {
                    openDeals(context)
                },
            )
        }

    /**
     * Opens the all-deals screen through the context captured at construction, not one read during
     * composition.
     */
    private fun openDeals(context: Context) {
        context.openScreen(ResourceIds.allDeals)
    }
}

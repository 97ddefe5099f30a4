package ui.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.resources.R.string as ResourceIds
import app.util.showToast as openScreen
import app.store3.DealUiModel

/**
 * LazyColumn item for Deals section (full-width).
 */
internal class DealListItem(
    private val items: kotlin.collections.List<DealUiModel>,
    private val onItemClick: (DealUiModel) -> kotlin.Unit,
    private val context: android.content.Context,
) {
    @Composable
    fun invoke(p0: LazyItemScope) {
            DealList(
                dealUiModels = items,
                onClickDealItem = onItemClick,
                onClickViewAll = {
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

package ui.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.resources.R.string as ResourceIds
import app.util.showToast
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
     * DealList shows no view-all action, so nothing calls this, and no all-deals screen exists: it
     * only names the deals in a toast, through the context captured at construction.
     */
    private fun openDeals(context: Context) {
        context.showToast(ResourceIds.allDeals)
    }
}

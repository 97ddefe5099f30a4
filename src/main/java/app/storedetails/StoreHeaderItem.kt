/*
 * Renders the store header row by passing the whole StoreDetailUiModel to showStoreInfo.
 */
package app.storedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.StoreDetailUiModel

private class StoreHeaderItem (
    private val storeDetail: StoreDetailUiModel
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        showStoreInfo(storeDetail = storeDetail)
    }
}

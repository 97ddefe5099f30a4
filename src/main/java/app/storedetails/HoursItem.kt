/*
 * Renders a lazy-list row with the store's status and its service hour list, both taken from the
 * given StoreDetailUiModel.
 */
package app.storedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.StoreDetailUiModel

private  class HoursItem(
    private val storeDetail: StoreDetailUiModel
    ) {
        @Composable
        operator fun invoke(item: LazyItemScope) {
            showStoreDetailOpeningHours(storeDetail.storeStatus, serviceList = storeDetail.serviceHourList)
        }
    }

/*
 * Renders one lazy-list row that shows the store's address and its formatted distance, and tapping
 * the address sends the store's map URL to onMapClick.
 */
package app.storedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.StoreDetailUiModel
import app.util.formatDistance

private class DistanceItem(
    private val storeDetail: StoreDetailUiModel,
    private val onMapClick: (String) -> Unit
    ) {
        @Composable
        operator fun invoke(item: LazyItemScope) {
            // If distanceInMeters is null, distanceText stays null and formatDistance is not
            // called.
            val distanceText = storeDetail.distanceInMeters?.let { meters -> formatDistance(meters) }
            val displayedAddress = storeDetail.address
           showStoreAddress(
                distance = distanceText,
                address = displayedAddress,
                onClickAddress = { onMapClick(storeDetail.mapUrl) }
            )
        }
    }

/*
 * Store row for search results. The distance may be null, and model keeps the source store.
 */
package app.cart2

import android.location.Location
import app.brand.TimeRange
import com.dalnotec.template.core.model.StoreModel

data class SearchStoreUiModel(
    val address: String,
    val distanceInMeters: Double?,
    val id: String,
    val isFavourited: Boolean,
    val location: Location?,
    val name: String,
    val storeStatus: TimeRange,
    val model: StoreModel?,
)

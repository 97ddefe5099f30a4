/*
 * Builds a search store row from a store model. It derives the open status from the opening hours
 * for the chosen fulfillment method and computes the distance from the caller's location.
 */
package app.cart2

import android.location.Location
import app.storehours.getStoreStatus
import app.storehours.toServiceHours
import app.util.distanceMeters
import app.util.isTrue
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreModel
import com.dalnotec.template.core.model.extension.createLocationFromLatLong

fun StoreModel.toSearchStoreUiModel(method: FulfillmentMethod?, location: Location?): SearchStoreUiModel {
    val storeHoursStatus = getStoreStatus(
        openingHours?.toServiceHours(method),
        isAvailable.isTrue()
    )
    // The distance is null when no caller location is given. Here this.location is the store's own
    // location, because the parameter shadows it, and isFavourited always starts false.
    return SearchStoreUiModel(
        id = id.orEmpty(),
        name = name.orEmpty(),
        storeStatus = storeHoursStatus,
        distanceInMeters = location?.distanceMeters(
            latitude,
            longitude
        ),
        address = this.location?.address.orEmpty(),
        isFavourited = false,
        location = createLocationFromLatLong(latitude, longitude),
        model = this,
    )
}

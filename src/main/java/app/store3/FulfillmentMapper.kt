package app.store3

import android.location.Location
import app.storehours.getStoreStatus
import app.typography.getAddressSummary
import app.typography.getDisplayName
import app.typography.toServiceHours
import app.util.distanceMeters
import app.util.isTrue
import app.util.unboxOrZero
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel

/**
 * Produces delivery info. distanceInMeters is null when no device location is passed, and a missing
 * remark becomes an empty string.
 */
fun AddressModel.fromAddress(location: Location?): StoreDistanceInfo {
    return StoreDistanceInfo.DeliveryInfo(
        title = getDisplayName(),
        address = getAddressSummary(),
        distanceInMeters = location?.distanceMeters(latitude.unboxOrZero(), longitude.unboxOrZero()),
        remark = this.remark ?: ""
    )
}

/**
 * The location parameter shadows the store's own location, so address reads this.location
 * explicitly. storeStatus is null when openingHours is null or cannot be turned into service
 * hours.
 */
fun StoreDetailModel.fromStore(location: Location?, fulfillmentMethod: FulfillmentMethod): StoreDistanceInfo {
    return StoreDistanceInfo.PickupInfo(
        title = name.orEmpty(),
        address = this.location?.address.orEmpty(),
        distanceInMeters = location?.distanceMeters(latitude.unboxOrZero(), longitude.unboxOrZero()),
        storeStatus = openingHours
            ?.toServiceHours()
            ?.let { getStoreStatus(it, isAvailable.isTrue())}
            ?.let { it.toStoreStatus()}
    )
}

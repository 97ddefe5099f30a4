package app.typography

import app.storehours.getStoreStatus
import app.storehours.toServiceHours
import app.store3.StoreHours
import app.store3.toStoreStatus
import app.util.isTrue
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel

/**
 * Determines if a store is currently open for the given fulfillment method
 *
 * @param fulfillmentMethod the fulfillment method whose service hours are checked
 * @return true if store is open and available for orders
 */
fun StoreDetailModel.isOpenForMethod(fulfillmentMethod: FulfillmentMethod?): Boolean {
    // Get service hours for the specified method
    val serviceHours = openingHours?.toServiceHours(fulfillmentMethod)

    // Missing opening hours or no hours for the method leave the status null, which counts as
    // closed.
    val storeStatus = serviceHours?.let { getStoreStatus(it, isStoreAvailable = isAvailable.isTrue()) }
    // Only a DaySchedule status means open; every other status returns false.
    return storeStatus?.toStoreStatus() is StoreHours.DaySchedule
}

/*
 * Builds an estimated route time: delivery adds the buffer to the route's minutes, and other
 * methods get only the buffer.
 */
package app.typography

import com.dalnotec.template.core.model.EstimatedRouteTimeModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.RouteModel
import com.dalnotec.template.core.model.isDelivery
import kotlin.math.roundToInt

fun RouteModel.estimateRouteTime(
    method: FulfillmentMethod?,
    buffer: Int,
    addressId: String,
    storeId: String,
): EstimatedRouteTimeModel = if (method.isDelivery) {
    // 1530 s is 25.5 min, which rounds to 26, and a buffer of 10 gives 36; a null duration yields
    // just the buffer.
    val durationMinutes = ((durationInSeconds ?: 0.0) / 60).roundToInt() + buffer
    EstimatedRouteTimeModel.Delivery(durationMinutes, storeId, distanceInKilometers ?: 0.0, addressId)
} else {
    EstimatedRouteTimeModel.Pickup(
        durationInMinutes = buffer,
        storeId = storeId,
    )
}

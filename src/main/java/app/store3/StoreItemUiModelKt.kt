/*
 * Maps store domain models to StoreItemUiModel, replacing missing values with empty defaults. It
 * also builds the combined distance and delivery-time line shown under a store. The list mapper
 * hands the same user location, fulfillment method and route estimate to every store. The route
 * estimate is attached only to the store whose id matches it.
 */
package app.store3

import android.location.Location
import androidx.compose.runtime.Composable
import app.storehours.getStoreStatus
import app.typography.toServiceHours
import app.util.distanceMeters
import app.util.isTrue
import com.dalnotec.template.core.model.EstimatedRouteTimeModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreModel
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import com.dalnotec.template.core.model.isDelivery

fun StoreModel.toStoreItemUiModel(
    location: Location?,
    fulfillmentMethod: FulfillmentMethod?,
    estimatedRouteTime: EstimatedRouteTimeModel? = null,
): StoreItemUiModel {
    // The store status chain falls back to ScheduleUnavailable(null, null) when opening hours are
    // missing or any step yields null, so the UI model always has a status.
    return StoreItemUiModel(
        id = id ?: "",
        name = name ?: "",
        storeStatus = openingHours?.toServiceHours()
            ?.let { getStoreStatus(it, isAvailable.isTrue) }
            ?.toStoreStatus()
            ?: StoreHours.ScheduleUnavailable(null, null),
        distanceInMeters = location?.let { location.distanceMeters(latitude, longitude) },
        address = this.location?.address.orEmpty().trim(),
        isFavorite = false,
        storeImageUrlList = storeImageUrlList ?: emptyList(),
        isDeliveryAvailable = fulfillmentMethodList?.any { it.isDelivery }.isTrue,
        location = createLocationFromLatLong(
            latitude = latitude,
            longitude = longitude,
        ),
        selectedFulfillmentMethod = fulfillmentMethod,
        estimatedDurationInMinutes = estimatedRouteTime
            ?.takeIf { it.storeId == this.id }
            ?.durationInMinutes,
    )
}

fun List<StoreModel>.toStoreItemUiModels(
    location: Location?,
    fulfillmentMethod: FulfillmentMethod?,
    estimatedRouteTime: EstimatedRouteTimeModel? = null,
): List<StoreItemUiModel> {
    return this.map {
        it.toStoreItemUiModel(
            location = location,
            fulfillmentMethod = fulfillmentMethod,
            estimatedRouteTime = estimatedRouteTime,
        )
    }
}

@Composable
fun StoreItemUiModel.createDistanceAndEstimatedDeliveryTimeString(separator: String): String {
    val storeInfo = mutableListOf<String>()
    val estimatedDistance = getEstimatedDistance()
    if (!estimatedDistance.isNullOrBlank()) {
        storeInfo.add(
            element = estimatedDistance,
        )
    }

    val deliveryTime = getDeliveryTime()
    if (!deliveryTime.isNullOrBlank()) {
        storeInfo.add(
            element = deliveryTime,
        )
    }

    return storeInfo.joinToString(separator = "  $separator  ")
}

/**
 * Read-only aliases for id and name.
 */
val StoreItemUiModel.storeId: String get() = id

val StoreItemUiModel.storeName: String get() = name

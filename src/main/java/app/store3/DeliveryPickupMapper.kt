/*
 * Builds the checkout detail models from the chosen fulfillment option. Delivery supplies the
 * destination's display name and address summary, while pickup supplies the store address, opening
 * status, method label resource and distance from the user. Both pass the order schedule through,
 * and both take their minutes from the estimated route time. Missing store or address text becomes
 * empty.
 */
package app.store3

import android.location.Location
import app.storehours.getStoreStatus
import app.storehours.fulfillmentMethodRes
import app.typography.getAddressSummary
import app.typography.getDisplayName
import app.typography.toServiceHours
import app.util.distanceMeters
import app.util.formatDistance
import app.util.isTrue

fun FulfillmentOption.Delivery.toDeliveryDetailsUiModel(): CheckoutDetailsUiModel.DeliveryDetailsUiModel {
    return CheckoutDetailsUiModel.DeliveryDetailsUiModel(
        storeName = store?.name.orEmpty(),
        destinationName = address?.getDisplayName().orEmpty(),
        destinationAddress = address?.getAddressSummary().orEmpty(),
        orderSchedule = orderSchedule,
        estimatedTimeInMinutes = estimatedRouteTime?.durationInMinutes,
    )
}

fun FulfillmentOption.Pickup.toPickupDetailsUiModel(
    currentPosition: Location?,
): CheckoutDetailsUiModel.PickupDetailsUiModel {
    // The store status is null when the store has no opening hours. Distance is null when there is
    // no current position or when distanceMeters returns null, and is formatted otherwise.
    return CheckoutDetailsUiModel.PickupDetailsUiModel(
        storeName = store?.name.orEmpty(),
        storeAddress = store?.location?.address.orEmpty(),
        storeStatus = store?.openingHours?.toServiceHours()
            ?.let { serviceHour -> getStoreStatus(serviceHour, store?.isAvailable.isTrue()) }
            ?.toStoreStatus(),
        orderSchedule = orderSchedule,
        fulfillmentMethodNameResId = fulfillmentMethod.fulfillmentMethodRes(),
        storeDistance = currentPosition?.let { position ->
            position.distanceMeters(store?.latitude, store?.longitude)
                ?.let { formatDistance(it) }
        },
        preparationTimeInMinutes = estimatedRouteTime?.durationInMinutes,
    )
}

/*
 * Turns an order details model into the tracking screen's UI model. buildOrderDetailsState gets
 * the tracking type by passing the order's status, delivery status, fulfillment method, payment
 * status and schedule flag to resolveDisplayStatus, and fills the other fields from the model, the
 * store and the address. resolveDisplayStatus branches first on the method: DELIVERY uses the
 * delivery progress steps, and every other method, null included, uses the pickup steps. Raw
 * statuses that were not parsed go to resolveUnsupportedStatus, which recognises two of them.
 */
package app.store3

import app.brand.AddressItemUiModel
import app.store3.OrderTrackingType.DeliveryProgress
import app.store3.OrderTrackingType.PickupProgress
import app.storehours.isScheduled
import app.typography.isTerminal
import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.FulfillmentModel
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentStatus
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.isDelivery
import rider.model.RiderUiModel

/**
 * Yields null where no branch matches. For example, Cart maps to PendingPayment on a delivery
 * order but to null on a pickup order.
 */
internal fun OrderStatus.resolveDisplayStatus(
    deliveryStatus: DeliveryStatus?,
    method: FulfillmentMethod?,
    paymentStatus: PaymentStatus?,
    requiresConfirmation: Boolean,
    isScheduledOrder: Boolean
) = when (method) {
    FulfillmentMethod.DELIVERY -> when (this) {
        is OrderStatus.Pending -> when {
            // Required confirmation is checked before payment, so a pending order with a pending
            // payment still shows Confirming when confirmation is required; PendingPayment appears
            // only without that flag.
            requiresConfirmation -> OrderTrackingType.DeliveryProgress.Confirming
            paymentStatus == PaymentStatus.PENDING -> OrderTrackingType.PendingPayment
            else -> OrderTrackingType.DeliveryProgress.Confirming
        }

        is OrderStatus.Accepted -> when {
            // The schedule is checked first, so a scheduled order shows OrderForLater whatever its
            // delivery status. An unscheduled order whose delivery status is neither Queueing nor
            // Allocating gets null.
            isScheduledOrder -> DeliveryProgress.OrderForLater
            deliveryStatus == DeliveryStatus.Queueing -> OrderTrackingType.DeliveryProgress.Confirming
            deliveryStatus == DeliveryStatus.Allocating -> OrderTrackingType.DeliveryProgress.FindingRider
            else -> null
        }

        is OrderStatus.InProgress, is OrderStatus.ReadyForPickup ->
            OrderTrackingType.DeliveryProgress.Preparing

        is OrderStatus.Delivering -> OrderTrackingType.DeliveryProgress.OutForDelivery
        is OrderStatus.Completed -> OrderTrackingType.DeliveryProgress.Delivered
        is OrderStatus.Canceled -> OrderTrackingType.Canceled

        is OrderStatus.UnsupportedStatus -> {
            resolveUnsupportedStatus(isDeliveryOrder = true)
        }

        is OrderStatus.Cart -> OrderTrackingType.PendingPayment
        else -> null
    }

    else -> when (this) {
        is OrderStatus.Pending -> when {
            // Same precedence as the delivery branch: required confirmation outranks a pending
            // payment.
            requiresConfirmation -> PickupProgress.Confirming
            paymentStatus == PaymentStatus.PENDING -> OrderTrackingType.PendingPayment
            else -> PickupProgress.Confirming
        }

        is OrderStatus.Accepted -> PickupProgress.Confirming
        is OrderStatus.InProgress -> PickupProgress.Preparing
        is OrderStatus.ReadyForPickup, is OrderStatus.Delivering -> PickupProgress.ReadyForPickup
        is OrderStatus.Completed -> PickupProgress.PickedUp
        is OrderStatus.Canceled -> OrderTrackingType.Canceled
        is OrderStatus.UnsupportedStatus -> {
            resolveUnsupportedStatus(isDeliveryOrder = false)
        }

        else -> null
    }
}

/*
 * Maps the `confirmed` and `delivering` values of `originalStatus`
 * onto the existing tracking types
 */
private fun OrderStatus.UnsupportedStatus.resolveUnsupportedStatus(
    isDeliveryOrder: Boolean
): OrderTrackingType = when (originalStatus) {
    "confirmed" -> if (isDeliveryOrder) DeliveryProgress.Preparing else PickupProgress.Preparing
    "delivering" -> if (isDeliveryOrder) DeliveryProgress.OutForDelivery else PickupProgress.ReadyForPickup
    else -> OrderTrackingType.Unknown(readableStatus)
}

/**
 * Every field falls back to an empty string, although the caller only reaches this after a null
 * check on the driver.
 */
private fun FulfillmentModel.Driver?.toDriverInfo() = RiderUiModel(
    name = this?.name.orEmpty(),
    phone = this?.phone.orEmpty(),
    vehicleBrand = this?.vehicle?.brand.orEmpty(),
    vehicleNumber = this?.vehicle?.number.orEmpty()
)

/**
 * isOrderDelayed needs the manual relay flag and a status that isTerminal reports as false, so a
 * null status gives false. isRecalled holds only for the Cart status. The estimated window takes
 * the range's first two entries, each null when missing.
 */
internal fun OrderDetailsModel.buildOrderDetailsState(
    countryCode: String,
    storeDetailModel: StoreDetailModel,
    addressItem: AddressItemUiModel?,
    requiresConfirmation: Boolean
) = OrderTrackingUiModel(
    orderTrackingType = orderStatus?.let {
        // Runs only when a status is present; otherwise the tracking type is null. A missing
        // fulfillment passes a null method, which takes the pickup branch.
        it.resolveDisplayStatus(
            deliveryStatus = deliveryStatus,
            method = fulfillment?.method,
            paymentStatus = paymentStatus,
            requiresConfirmation = requiresConfirmation,
            isScheduledOrder = fulfillment?.schedule.isScheduled()
        )
    },
    estimatedTimeStart = estimatedTimeRange?.firstOrNull(),
    estimatedTimeEnd = estimatedTimeRange?.getOrNull(1),
    orderDetailsUiModel = toOrderDetails(
        countryCode = countryCode,
        storeDetailModel = storeDetailModel,
        addressUiModel = addressItem
    ),
    isDelivery = fulfillment?.method.isDelivery(),
    isRecalled = orderStatus == OrderStatus.Cart,
    riderUiModel = fulfillment
        ?.driver
        ?.toDriverInfo(),
    orderSchedule = fulfillment?.schedule,
    fulfillmentMethod = fulfillment?.method,
    isOrderDelayed = isManualRelay && orderStatus?.isTerminal() == false,
    isImmediateOrder = isImmediateOrder,
    isAccepted = isAccepted(),
    acceptedAt = acceptedAt,
    paymentMethod = paymentMethod,
    paymentStatus = paymentStatus
)

/*
 * Converts an OrderModel into an OrderUiModel by filling nullable nested fields with defaults and
 * working out one UiOrderStatus. toOrderUiModel computes the order type once. It then passes that
 * type, the payment status, the delivery status and a scheduled flag to toUiOrderStatus, which
 * picks a UI status by matching the OrderStatus subtype. Raw values arrive as UnsupportedStatus
 * and go through mapUnsupportedStatus, which matches on their original string. A null result means
 * no UI status was chosen.
 */
package app.store3

import app.util.isTrue
import app.util.orZero
import app.storehours.isScheduled
import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.OrderModel
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus

/**
 * The store, id, total and quantity fields fall back through orEmpty and orZero, so the non-null
 * UI fields are filled even from a partial order.
 */
fun OrderModel.toOrderUiModel(): OrderUiModel {

    // This is computed once so the same order type feeds both the stored field and the status
    // mapping.
    val orderType = fulfillment?.method?.toOrderType()

    // Quantity sums the line items, so quantities 2 and 3 give 5. The estimated start and end are
    // the first and last entries of estimatedTimeRange, so a one-entry range gives equal start and
    // end.
    return OrderUiModel(
        id = id.orEmpty(),
        storeName = store?.name.orEmpty(),
        storeId = store?.id.orEmpty(),
        orderType = orderType,
        quantity = lineItemModelList?.sumOf { it.quantity.orZero() }.orZero(),
        orderSubmittedDateTime = submittedAt,
        totalCost = totals?.total.orZero(),
        uiOrderStatus = orderStatus?.toUiOrderStatus(
            orderType = orderType,
            // A cash order is paid on handover, so its pending payment does not hold it back.
            paymentStatus = paymentStatus.takeUnless { paymentMethod == PaymentMethod.CASH },
            deliveryStatus = deliveryStatus,
            isScheduled = fulfillment?.schedule?.isScheduled().isTrue
        ),
        fulfillmentMethod = fulfillment?.method,
        orderSchedule = fulfillment?.schedule,
        estimatedTimeStart = estimatedTimeRange?.firstOrNull(),
        estimatedTimeEnd = estimatedTimeRange?.lastOrNull(),
        itemList = lineItemModelList,
        paymentMethod = paymentMethod,
        paymentStatus = paymentStatus
    )
}

/**
 * The raw string decides the result: confirmed shows as preparing, delivering depends on the order
 * type, and any other value becomes UnknownStatus carrying its readable text.
 */
private fun mapUnsupportedStatus(
    status: OrderStatus.UnsupportedStatus,
    orderType: OrderType?
): UiOrderStatus {
    return when (status.originalStatus) {
        "confirmed" -> UiOrderStatus.PreparingYourFoodStatus
        "delivering" -> {
            // A null order type counts as not delivery, so a delivering order of unknown type
            // shows as ready for pickup.
            if (orderType?.isDelivery().isTrue) {
                UiOrderStatus.OutForDeliveryStatus
            } else {
                UiOrderStatus.ReadyForPickupStatus
            }
        }

        else -> {
            UiOrderStatus.UnknownStatus(name = status.readableStatus)
        }
    }
}

/**
 * Each OrderStatus subtype maps on its own, and payment, delivery and schedule inputs only matter
 * for the subtypes that read them.
 */
fun OrderStatus.toUiOrderStatus(
    orderType: OrderType?,
    paymentStatus: PaymentStatus?,
    deliveryStatus: DeliveryStatus?,
    isScheduled: Boolean
): UiOrderStatus? {

    val isDelivery = orderType?.isDelivery().isTrue

    return when (this) {

        is OrderStatus.Pending -> {
            // Payment status is only checked while the order is pending. A null payment status,
            // which is what cash orders pass, falls through to confirming.
            when (paymentStatus) {
                PaymentStatus.PENDING -> UiOrderStatus.PendingPaymentStatus
                PaymentStatus.FAILED -> UiOrderStatus.PaymentFailedStatus
                else -> UiOrderStatus.ConfirmingYourOrderStatus
            }
        }

        is OrderStatus.Accepted -> when {
            // The order of checks matters: a scheduled order shows as scheduled before its
            // delivery state is looked at.
            isScheduled -> UiOrderStatus.ScheduledOrderStatus
            isDelivery -> {
                // For an accepted delivery order only Queueing and Allocating map to a status. Any
                // other or null delivery status makes the result null.
                when (deliveryStatus) {
                    is DeliveryStatus.Queueing ->
                        UiOrderStatus.ConfirmingYourOrderStatus

                    is DeliveryStatus.Allocating ->
                        UiOrderStatus.FindingRiderStatus

                    else -> null
                }
            }

            else -> UiOrderStatus.ConfirmingYourOrderStatus
        }

        is OrderStatus.InProgress ->
            UiOrderStatus.PreparingYourFoodStatus

        is OrderStatus.Delivering ->
            UiOrderStatus.OutForDeliveryStatus

        is OrderStatus.ReadyForPickup -> when {
            // A delivery order marked ready is shown as preparing, not as ready for pickup.
            isDelivery -> UiOrderStatus.PreparingYourFoodStatus
            else -> UiOrderStatus.ReadyForPickupStatus
        }

        is OrderStatus.Completed ->
            UiOrderStatus.CompletedStatus

        is OrderStatus.Canceled ->
            UiOrderStatus.CanceledStatus

        is OrderStatus.UnsupportedStatus ->
            mapUnsupportedStatus(status = this, orderType = orderType)

        else -> null
    }
}

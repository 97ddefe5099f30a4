/*
 * Turns a raw order status, plus fulfillment, payment and delivery state, into the tracking status
 * shown for an order. The fulfillment method picks the delivery or the pickup branch first; the
 * order status, and for some states the payment or delivery status, then picks the step. Any
 * combination not listed falls back to UnsupportedStatus, which carries all three inputs.
 */
package com.dalnotec.template.core.model.extension

import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus
import com.dalnotec.template.core.model.isDelivery
import com.dalnotec.template.core.model.order.OrderTrackingStatus

fun OrderStatus.mapOrderTrackingStatus(
    fulfillmentMethod: FulfillmentMethod?,
    paymentMethod: PaymentMethod?,
    deliveryStatus: DeliveryStatus?,
    paymentStatus: PaymentStatus?,
): OrderTrackingStatus {
    // A null payment method is treated as cash, so a pending order without one shows
    // ConfirmingOrder rather than WaitingForPayment.
    val isCash = (PaymentMethod.CASH == paymentMethod) || (paymentMethod == null)
    fun isDelivery() = fulfillmentMethod.isDelivery()
    val isPending = paymentStatus == PaymentStatus.PENDING
    val isProcessing = paymentStatus == PaymentStatus.PROCESSING

    return if (isDelivery()) {
        // Accepted and InProgress delivery orders also depend on the delivery status, and a null
        // or unlisted one is unsupported; Delivering, Completed and Canceled map directly, and
        // ReadyForPickup has no delivery case.
        when (this) {
            is OrderStatus.Pending -> when {
                // The checks run in order, so cash wins: a cash order whose payment is PENDING
                // still shows ConfirmingOrder.
                isCash -> OrderTrackingStatus.Ongoing.Delivery.ConfirmingOrder
                isPending -> OrderTrackingStatus.Ongoing.Delivery.WaitingForPayment
                // A COMPLETED payment has no case in this branch, so a pending non-cash delivery
                // order with it becomes UnsupportedStatus.
                isProcessing -> OrderTrackingStatus.Ongoing.Delivery.ConfirmingOrder
                else -> OrderTrackingStatus.UnsupportedStatus(orderStatus = this, deliveryStatus = deliveryStatus, paymentStatus = paymentStatus)
            }
            is OrderStatus.Accepted -> when (deliveryStatus) {
                is DeliveryStatus.Queueing -> OrderTrackingStatus.Ongoing.Delivery.ConfirmedOrder
                is DeliveryStatus.Allocating -> OrderTrackingStatus.Ongoing.Delivery.FindingRider
                else -> OrderTrackingStatus.UnsupportedStatus(orderStatus = this, deliveryStatus = deliveryStatus, paymentStatus = paymentStatus)
            }
            is OrderStatus.InProgress -> when (deliveryStatus) {
                is DeliveryStatus.PendingPickup, is DeliveryStatus.PickingUp -> OrderTrackingStatus.Ongoing.Delivery.PreparingOrder
                else -> OrderTrackingStatus.UnsupportedStatus(orderStatus = this, deliveryStatus = deliveryStatus, paymentStatus = paymentStatus)
            }
            is OrderStatus.Delivering -> OrderTrackingStatus.Ongoing.Delivery.OutForDelivery
            is OrderStatus.Completed -> OrderTrackingStatus.Completed.Delivery
            is OrderStatus.Canceled -> OrderTrackingStatus.Canceled.Delivery
            else -> OrderTrackingStatus.UnsupportedStatus(orderStatus = this, deliveryStatus = deliveryStatus, paymentStatus = paymentStatus)
        }
    } else {
        // Pickup never looks at the delivery status; each order status other than Pending maps
        // straight to one step.
        when (this) {
            is OrderStatus.Pending -> when {
                isCash -> OrderTrackingStatus.Ongoing.Pickup.ConfirmingOrder
                isPending -> OrderTrackingStatus.Ongoing.Pickup.WaitingForPayment
                isProcessing -> OrderTrackingStatus.Ongoing.Pickup.ConfirmingOrder
                // Here a pending order with a COMPLETED payment still shows ConfirmingOrder; any
                // other payment status, including null with a non-cash method, is unsupported.
                paymentStatus == PaymentStatus.COMPLETED -> OrderTrackingStatus.Ongoing.Pickup.ConfirmingOrder
                else -> OrderTrackingStatus.UnsupportedStatus(orderStatus = this, deliveryStatus = deliveryStatus, paymentStatus = paymentStatus)
            }
            is OrderStatus.Accepted -> OrderTrackingStatus.Ongoing.Pickup.ConfirmedOrder
            is OrderStatus.InProgress -> OrderTrackingStatus.Ongoing.Pickup.PreparingOrder
            is OrderStatus.ReadyForPickup -> OrderTrackingStatus.Ongoing.Pickup.ReadyForPickup
            is OrderStatus.Completed -> OrderTrackingStatus.Completed.Pickup
            is OrderStatus.Canceled -> OrderTrackingStatus.Canceled.Pickup
            else -> OrderTrackingStatus.UnsupportedStatus(orderStatus = this, deliveryStatus = deliveryStatus, paymentStatus = paymentStatus)
        }
    }
}

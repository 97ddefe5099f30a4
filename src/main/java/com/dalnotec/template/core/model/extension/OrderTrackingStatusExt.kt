/*
 * Groups tracking statuses into the cases callers react to; each check accepts null and returns
 * false for it, since an is-check on null fails.
 */
package com.dalnotec.template.core.model.extension

import com.dalnotec.template.core.model.order.OrderTrackingStatus

fun OrderTrackingStatus?.isCanceled(): Boolean =
    this is OrderTrackingStatus.Canceled
fun OrderTrackingStatus?.isCompletedOrCanceled(): Boolean =
    this is OrderTrackingStatus.Completed || this is OrderTrackingStatus.Canceled
fun OrderTrackingStatus?.isPendingPayment(): Boolean =
    this is OrderTrackingStatus.Ongoing.Delivery.WaitingForPayment || this is OrderTrackingStatus.Ongoing.Pickup.WaitingForPayment
/**
 * Refreshing is not offered once the order has finished or while it waits for payment.
 */
fun OrderTrackingStatus?.isRefreshable(): Boolean = when {
    isCompletedOrCanceled() -> false
    isPendingPayment() -> false
    else -> true
}
fun OrderTrackingStatus?.isConfirmed(): Boolean {
    return this is OrderTrackingStatus.Ongoing.Delivery.ConfirmedOrder
            || this is OrderTrackingStatus.Ongoing.Pickup.ConfirmedOrder
}

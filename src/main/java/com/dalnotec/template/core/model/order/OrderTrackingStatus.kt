/*
 * Models an order's tracking state as a sealed hierarchy, so a `when` over it can cover every
 * case. Ongoing, Completed and Canceled each split into pickup and delivery variants. Each of the
 * three also has a companion invoke that yields a private group-only member. Every subtype
 * inherits its group's value string, while All and UnsupportedStatus carry null.
 */
package com.dalnotec.template.core.model.order

import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentStatus

/**
 * Every subtype shares its group's value, so Ongoing.Pickup.ReadyForPickup and
 * Ongoing.Delivery.FindingRider both report "ongoing".
 */
sealed class OrderTrackingStatus(val value: String?) {
    data object All : OrderTrackingStatus(null)

    sealed class Ongoing : OrderTrackingStatus("ongoing") {
        companion object {
            /**
             * Writing Ongoing() gives a group-level status; Other is private, so this is the only
             * way to obtain it.
             */
            operator fun invoke(): Ongoing = Other
        }

        private data object Other : Ongoing() {
            /**
             * Replaces the data object's default text, which would be its name, Other.
             */
            override fun toString(): String = "OrderTrackingStatus"
        }

        sealed class Pickup : Ongoing() {
            data object ConfirmingOrder : Pickup()
            data object ConfirmedOrder : Pickup()
            data object PreparingOrder : Pickup()
            data object ReadyForPickup : Pickup()
            data object WaitingForPayment : Pickup()
        }

        sealed class Delivery : Ongoing() {
            data object ConfirmingOrder : Delivery()
            data object ConfirmedOrder : Delivery()
            data object PreparingOrder : Delivery()
            data object FindingRider : Delivery()
            data object OutForDelivery : Delivery()
            data object WaitingForPayment : Delivery()
        }
    }

    sealed class Completed : OrderTrackingStatus("completed") {
        companion object {
            operator fun invoke(): Completed = Other
        }

        private data object Other : Completed() {
            override fun toString(): String = "OrderTrackingStatus"
        }
        data object Pickup : Completed()
        data object Delivery : Completed()
    }
    data object Reorderable : OrderTrackingStatus("reorderable")

    sealed class Canceled : OrderTrackingStatus("canceled") {
        companion object {
            operator fun invoke(): Canceled = Other
        }

        private data object Other : Canceled() {
            override fun toString(): String = "OrderTrackingStatus"
        }
        data object Pickup : Canceled()
        data object Delivery : Canceled()
    }

    /**
     * Keeps the raw statuses for combinations that map to no tracking state.
     */
    data class UnsupportedStatus(
        val orderStatus: OrderStatus?,
        val deliveryStatus: DeliveryStatus?,
        val paymentStatus: PaymentStatus?,
    ) : OrderTrackingStatus(null)
}

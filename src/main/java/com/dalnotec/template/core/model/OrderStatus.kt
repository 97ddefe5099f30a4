/*
 * Lists an order's lifecycle states as singletons, plus UnsupportedStatus, which keeps an
 * unrecognised raw status together with a readable form.
 */
package com.dalnotec.template.core.model

sealed class OrderStatus {

    // Cart
    data object Cart : OrderStatus()

    // Pending
    data object Pending : OrderStatus()

    data object Canceled : OrderStatus()

    // Accepted
    data object Accepted : OrderStatus()

    data object InProgress : OrderStatus()

    data object ReadyForPickup : OrderStatus()

    data object Delivering : OrderStatus()

    // completed
    data object Completed : OrderStatus()

    data class UnsupportedStatus(val originalStatus: String, val readableStatus: String) : OrderStatus()
}

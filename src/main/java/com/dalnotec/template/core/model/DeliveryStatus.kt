/*
 * Closed set of delivery states: data objects cover the known ones, and any other status keeps
 * both its raw and its readable text.
 */
package com.dalnotec.template.core.model

sealed class DeliveryStatus {
    data object Pending : DeliveryStatus()

    data object Queueing : DeliveryStatus()

    data object Allocating : DeliveryStatus()

    data object PendingPickup : DeliveryStatus()

    data object PickingUp : DeliveryStatus()

    data object Delivering : DeliveryStatus()

    data object Completed : DeliveryStatus()

    data class UnsupportedStatus(
        val originalStatus: String,
        val readableStatus: String,
    ) : DeliveryStatus()
}
